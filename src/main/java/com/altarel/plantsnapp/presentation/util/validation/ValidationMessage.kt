/*
 * Mutable nullable title and message pair describing one validation failure.
 */
package com.altarel.plantsnapp.presentation.util.validation

data class ValidationMessage(var title: String?, var message: String?)
