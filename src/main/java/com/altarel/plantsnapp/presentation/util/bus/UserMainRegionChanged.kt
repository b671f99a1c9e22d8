/*
 * Payload-free bus event; subscribers react to its type alone.
 */
package com.altarel.plantsnapp.presentation.util.bus

class UserMainRegionChanged : RxBusEvent()
