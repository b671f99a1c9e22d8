/*
 * Declares a screen with one nullable flag that is false when no argument is passed, though
 * callers may pass null.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class SignUpScreen(val isSocialUser: Boolean? = false) : FragmentScreen {
    override val screenKey: String
        get() = "SignUpFragment"
}
