/*
 * Callbacks for social sign-in taps, successful registration and completed authorization.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface IAccountViewNavigator : IBaseNavigatorView {
    fun onFacebookSignInClick()
    fun onTwitterSignInClick()
    fun onRegistrationSuccessful()
    fun onAuthorized()
}
