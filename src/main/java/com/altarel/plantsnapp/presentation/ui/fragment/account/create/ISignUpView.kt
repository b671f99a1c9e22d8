/*
 * Declares the sign-up screen's view contract: per-field validation results with an optional error
 * message, region changes, sign-up completion and loaded zip codes, on top of the shared IView
 * operations.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * With this annotation on the interface, OneExecutionStateStrategy is the strategy for every
 * method here that does not name its own.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ISignUpView : IView {

    fun onValidateEmail(isValid: Boolean, errorMessage: String?)

    fun onValidateFirstName(isValid: Boolean, errorMessage: String?)

    fun onValidateLastName(isValid: Boolean, errorMessage: String?)

    fun onValidatePassword(isValid: Boolean, errorMessage: String?)

    fun onValidateRegion(isValid: Boolean, errorMessage: String?)

    fun onValidateZipCode(isValid: Boolean, errorMessage: String?)

    fun changeRegion(region: String)

    fun onSignedUp()

    fun onZipCodesLoaded(zipcodes: List<ZipCode>)

}
