/*
 * View helpers that show or hide the soft keyboard, toggle visibility and make a TextView's links
 * clickable. Focus is requested at once, but the keyboard is shown 200 ms later through a posted
 * runnable. validateTextView reuses updateVisibility to show an error label only while input is
 * invalid.
 */
package com.altarel.plantsnapp.presentation.util.ext

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.altarel.plantsnapp.presentation.util.customtabs.LinkTransformationMethod

inline fun View.requestFocusWithKeyboard() {
    requestFocus()
    // The show request runs 200 ms later from the view's message queue, after requestFocus has
    // already returned.
    postDelayed({
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 200)
}

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    // If no view has focus, currentFocus is null and a null window token is passed.
    inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

/**
 * The receiver may be null. In that case the manager lookup yields null and nothing happens.
 */
fun View?.hideKeyboard() {
    val inputMethodManager =
        this?.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(this?.windowToken, 0)
}

inline fun View.updateVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

inline fun TextView.validateTextView(
    isValid: Boolean,
    errorMessage: String?
) {
    // The label shows only when invalid. Text is written only then, so a valid state hides the old
    // message without clearing it.
    updateVisibility(!isValid)
    if (!isValid)
        text = errorMessage
}

inline fun TextView.linkifyCustomTab(
    noinline onClick: (() -> Unit)? = null,
    noinline onLongClick: (() -> Unit)? = null
) {
    setTransformationMethod(LinkTransformationMethod())
    movementMethod = LinkMovementMethod.getInstance()
    // Clears tag on each ACTION_DOWN and returns false, so the touch still reaches the link
    // movement method and the click listeners.
    setOnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            tag = null
        }

        false
    }
    setOnClickListener { onClick?.invoke() }
    // Returning true consumes the long press, so no ordinary click fires after it.
    setOnLongClickListener {
        onLongClick?.invoke()
        true
    }
}
