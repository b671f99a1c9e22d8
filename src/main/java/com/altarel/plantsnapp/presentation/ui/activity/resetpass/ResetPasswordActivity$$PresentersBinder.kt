/*
 * Tells the MVP library how to attach a ResetPasswordPresenter to a ResetPasswordActivity. Its one
 * field entry asks the activity for a new presenter through provideResetPassPresenter, then writes
 * that presenter back into the activity's resetPassPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter

class `ResetPasswordActivity$$PresentersBinder` : PresenterBinder<ResetPasswordActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<ResetPasswordActivity>> =
            mutableListOf<PresenterField<ResetPasswordActivity>>().apply {
                add(resetPassPresenterBinder())
            }

    inner class resetPassPresenterBinder : PresenterField<ResetPasswordActivity>(
            "resetPassPresenter",
            PresenterType.LOCAL,
            null,
            ResetPasswordPresenter::class.java) {

        override fun bind(activity: ResetPasswordActivity, presenter: MvpPresenter<*>?) {
            // The cast holds as long as the presenter handed in is the one that providePresenter
            // made for this field.
            activity.resetPassPresenter = (presenter as ResetPasswordPresenter)
        }

        override fun providePresenter(activity: ResetPasswordActivity): MvpPresenter<*> =
                activity.provideResetPassPresenter()
    }
}
