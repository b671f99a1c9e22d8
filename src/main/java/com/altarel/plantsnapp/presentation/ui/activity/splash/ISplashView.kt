/*
 * Splash screen view contract that adds no members of its own to IView.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash

import com.altarel.plantsnapp.presentation.presenter.IView

interface ISplashView : IView
