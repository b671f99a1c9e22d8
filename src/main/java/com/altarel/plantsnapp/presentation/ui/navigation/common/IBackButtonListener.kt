/*
 * Declares a back-press callback that returns a Boolean to its caller.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.common

interface IBackButtonListener {
    fun onBackPressed(): Boolean
}
