/*
 * Base activity for the app's MVP screens. It drives Moxy's MvpDelegate from its own lifecycle:
 * created in onCreate, attached in onStart and onResume, and detached on save, stop and destroy.
 * Presenters are destroyed only when the activity is finishing, so they outlive a configuration
 * change. Presenters register MvpLifecycleListener objects through the view, and those receive
 * lifecycle and activity-result calls. Alerts go through AlertDialogHelper, and progress uses one
 * reused ProgressDialog.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.altarel.plantsnapp.presentation.util.alert.AlertDialogHelper
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.arellomobile.mvp.MvpDelegate

/**
 * Activity that drives its MvpDelegate by hand, forwards its lifecycle and activity results to the
 * presenters' listeners, and shows their alerts, errors and progress.
 */
abstract class BaseComponentActivity : AppCompatActivity(), IView {

    /**
     * Lazy, so the delegate is created on first use, which is onCreate at the latest.
     */
    val mvpDelegate: MvpDelegate<BaseComponentActivity> by lazy { MvpDelegate(this) }

    private val alertDialogHelper by lazy { AlertDialogHelper(this) }

    private var progressDialog: ProgressDialog? = null

    // Set to null in onDestroy, after which listeners are no longer kept or called.
    private var lifecycleListeners: MutableSet<MvpLifecycleListener>? = LinkedHashSet()

    /**
     * Height of the system status bar, 0 where the system names none.
     */
    val statusBarHeight: Int
        get() {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when no such resource exists. Example: an id of 0 gives a
            // height of 0 instead of a resource lookup that would throw.
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }

    /**
     * Names the visible screen for analytics.
     */
    abstract fun setScreenName(screenName: String?)

    fun hideKeyboard(view: View?) = view.hideKeyboard()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        lifecycleListeners?.toList()?.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        // onSaveInstanceState detaches the views. When the activity then resumes without being
        // stopped, only onResume runs, so it must attach again here.
        mvpDelegate.onAttach()
        lifecycleListeners?.toList()?.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        lifecycleListeners?.toList()?.forEach { it.onPause() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
        // Detaching right after saving makes later commands wait in the view state until the next
        // attach.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
        lifecycleListeners?.toList()?.forEach { it.onStop() }
    }

    override fun onDestroy() {
        // Dialogs are closed before detaching, so none stays tied to the window of a destroyed
        // activity.
        alertDialogHelper.dismissDialog(true)
        progressDialog?.dismiss()
        progressDialog = null
        mvpDelegate.onDetach()
        // On a rotation isFinishing is false, so presenters and their view states survive for the
        // new activity instance.
        if (isFinishing) mvpDelegate.onDestroy()
        lifecycleListeners?.clear()
        lifecycleListeners = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super, so the activity's fragments have been given the result before the
        // listeners see it.
        lifecycleListeners?.toList()?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        // A set, so adding the same listener twice keeps one entry and it is called once per
        // event, in the order listeners were first added.
        lifecycleListeners?.add(lifecycleListener)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        lifecycleListeners?.remove(lifecycleListener)
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        alertDialogHelper.doOnDismiss = doOnDismiss
    }

    /**
     * Shows the error's own message, or the general one when it has none.
     */
    override fun handleError(error: Throwable) {
        showAlertDialog(error.message ?: getString(R.string.error_io_exception))
    }

    override fun showAlertDialog(message: String) = alertDialogHelper.showAlertDialog(message, null)

    override fun showAlertDialog(alert: Alert) = alertDialogHelper.showAlertDialog(alert)

    override fun hideAlertDialog() = alertDialogHelper.dismissDialog()

    @Suppress("DEPRECATION")
    override fun showProgressDialog(message: String?) {
        // A finishing activity does not open a new dialog.
        if (isFinishing) return
        // One dialog is reused. Example: two calls in a row change the message of the dialog
        // already shown instead of stacking a second one. It is not cancelable, so only
        // hideProgressDialog or onDestroy closes it.
        val dialog = progressDialog ?: ProgressDialog(this).apply { setCancelable(false) }
        // A null message falls back to the loading string.
        dialog.setMessage(message ?: getString(R.string.loading))
        progressDialog = dialog
        if (!dialog.isShowing) dialog.show()
    }

    override fun hideProgressDialog() {
        // The dialog is dismissed but kept, so the next showProgressDialog reuses the same
        // instance.
        progressDialog?.dismiss()
    }
}
