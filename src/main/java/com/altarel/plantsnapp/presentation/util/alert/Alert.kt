/*
 * Carries an alert's texts, cancel flag and callbacks as read-only values; nothing here shows a
 * dialog or invokes a callback. Every builder setter returns the builder itself, so calls chain,
 * and any field left unset stays null.
 */
package com.altarel.plantsnapp.presentation.util.alert

/**
 * What an alert dialog shows and does, built with [newBuilder]. No caller sets a type, so the
 * dialog shows [title].
 */
class Alert private constructor(
        val title: String?,
        val message: String?,
        val successText: String?,
        val cancelText: String?,
        val isCancelable: Boolean?,
        val doOnSuccess: (() -> Unit)?,
        val doOnCancel: (() -> Unit)?,
        val doOnError: (() -> Unit)?) {

    /**
     * Always null: no constructor parameter or setter assigns it.
     */
    val type: Long? = null

    /**
     * The constructor is internal, so code outside this module gets a builder only through
     * newBuilder.
     */
    class Builder internal constructor() {
        private var title: String? = null
        private var message: String? = null
        private var successText: String? = null
        private var cancelText: String? = null
        private var isCancelable: Boolean? = null
        private var doOnSuccess: (() -> Unit)? = null
        private var doOnCancel: (() -> Unit)? = null
        private var doOnError: (() -> Unit)? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }
        fun setSuccessText(successText: String?) = apply { this.successText = successText }
        fun setCancelText(cancelText: String?) = apply { this.cancelText = cancelText }
        fun setCancelable(isCancelable: Boolean?) = apply { this.isCancelable = isCancelable }
        fun setDoOnSuccess(doOnSuccess: (() -> Unit)?) = apply { this.doOnSuccess = doOnSuccess }
        fun setDoOnCancel(doOnCancel: (() -> Unit)?) = apply { this.doOnCancel = doOnCancel }
        /**
         * Runs whenever the dialog is dismissed.
         */
        fun setDoOnError(doOnError: (() -> Unit)?) = apply { this.doOnError = doOnError }

        /**
         * Copies the current values, so one builder can make several alerts, and later setter
         * calls do not change an alert already made.
         */
        fun create() = Alert(title, message, successText, cancelText, isCancelable,
                doOnSuccess, doOnCancel, doOnError)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
