/*
 * View contract for the add-credits dialog: it receives the sign-up and monthly credit counts
 * alongside the IView calls.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.altarel.plantsnapp.presentation.presenter.IView

interface IAddCreditsView : IView {
    fun onCreditsLoaded(signUpCredits: Int, monthlyCredits: Int)
}
