/*
 * Shows one AlertDialog at a time from an Alert description and closes it on request. The
 * alertDialog field is shared, so a new alert replaces the one on screen. dismissDialog clears the
 * field, so later calls find nothing to close.
 */
package com.altarel.plantsnapp.presentation.util.alert

import android.content.Context
import android.support.v7.app.AlertDialog
import com.altarel.plantsnapp.R

class AlertDialogHelper(private val context: Context) {

    var doOnDismiss: (() -> Unit)? = null

    private var alertDialog: AlertDialog? = null

    fun showAlertDialog(message: String, doOnError: (() -> Unit)?) {
        showAlertDialog(
            Alert.newBuilder()
                .setMessage(message)
                .setDoOnError(doOnError)
                .create()
        )
    }

    fun showAlertDialog(alert: Alert) {
        if (alertDialog != null) {
            // Detaching the listener first stops the replaced dialog from firing its doOnError and
            // doOnDismiss callbacks.
            alertDialog?.setOnDismissListener(null)
            alertDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(context)
        // Types 0 and 1 get fixed warning and success titles; any other type uses alert.title.
        when (alert.type) {
            0L -> builder.setTitle(R.string.warning)
            1L -> builder.setTitle(R.string.success)
            else -> builder.setTitle(alert.title)
        }
        if (alert.message != null) {
            builder.setMessage(alert.message)
        }
        // This runs on every dismissal, including after a button press, so doOnError follows
        // doOnSuccess or doOnCancel as well.
        builder.setOnDismissListener {
            alert.doOnError?.invoke()
            doOnDismiss?.invoke()
        }
        builder.setPositiveButton(alert.successText ?: context.getString(R.string.ok)) { _, _ ->
            alert.doOnSuccess?.invoke()
        }
        // The negative button appears only when a cancel callback is given.
        if (alert.doOnCancel != null) {
            builder.setNegativeButton(alert.cancelText
                    ?: context.getString(R.string.cancel)) { _, _ ->
                alert.doOnCancel?.invoke()
            }
        }
        if (alert.isCancelable != null) {
            builder.setCancelable(alert.isCancelable ?: false)
        }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun dismissDialog(isActivityDestroy: Boolean) {
        if (alertDialog == null) return
        // On destroy the listener is removed so that neither doOnError nor doOnDismiss runs.
        if (isActivityDestroy) {
            alertDialog?.setOnDismissListener(null)
        }
        dismissDialog()
    }

    fun dismissDialog() {
        if (alertDialog == null) return
        if (alertDialog?.isShowing == true) alertDialog?.dismiss()
        alertDialog = null
    }

}
