/*
 * Contract for the sign-in screen. The presenter reports the email and password checks, each with
 * an optional error, and signals a completed sign-in.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * Methods declared here default to OneExecutionStateStrategy, so each result is queued for one
 * delivery.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ISignInView : IView {

    fun onValidateEmail(isValid: Boolean, errorMessage: String?)

    fun onValidatePassword(isValid: Boolean, errorMessage: String?)

    fun onSignedIn()
}
