/*
 * Implements ActivityScreen for the password reset destination and returns a fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * email has no default, so callers must pass it, though it may be null.
 */
class ResetPasswordScreen(val email: String?) : ActivityScreen {
    override val screenKey: String
        get() = "ResetPasswordActivity"
}
