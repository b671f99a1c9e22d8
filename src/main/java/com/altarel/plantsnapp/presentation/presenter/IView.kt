/*
 * Calls every screen view supports, so presenters can show alerts, errors and progress and follow
 * the screen lifecycle without knowing the screen's class.
 */
package com.altarel.plantsnapp.presentation.presenter

import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.arellomobile.mvp.MvpView

/**
 * What every screen offers its presenter: alerts, errors, progress and lifecycle forwarding.
 */
interface IView : MvpView {

    fun setAlertDismissListener(doOnDismiss: (() -> Unit)?)

    fun handleError(error: Throwable)

    fun showAlertDialog(message: String)

    fun showAlertDialog(alert: Alert)

    fun hideAlertDialog()

    fun showProgressDialog(message: String?)

    fun hideProgressDialog()

    /**
     * A listener registered here receives start, resume, pause, stop and activity-result calls
     * until it is removed.
     */
    fun setLifecycleListener(lifecycleListener: MvpLifecycleListener)

    fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener)
}
