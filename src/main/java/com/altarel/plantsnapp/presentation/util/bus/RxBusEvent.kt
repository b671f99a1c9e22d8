/*
 * Sealed base of every bus event, so all subclasses must share this package and module.
 */
package com.altarel.plantsnapp.presentation.util.bus

sealed class RxBusEvent
