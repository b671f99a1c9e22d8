/*
 * Subclass of ChangePasswordFragment that supplies its layout and binds its click and text-change
 * handlers through AndroidAnnotations. onCreate registers this fragment with a notifier owned by
 * the instance. onCreateView keeps the root view in contentView_, and onViewCreated fires the
 * notifier, which calls onViewChanged to find the views and attach listeners. Instances are meant
 * to be made through builder(), which copies the builder's arguments onto a new
 * ChangePasswordFragment_.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChangePasswordFragment_ : ChangePasswordFragment(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The per-instance notifier must be current before init_ runs, so that the registration
        // lands in onViewChangedNotifier_ instead of another fragment's. The previous notifier is
        // put back afterwards, so any enclosing setup keeps its own.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is only
        // set between them.
        return contentView_?.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view returned by the superclass takes precedence. The layout is inflated only when the
        // superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_change_password, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops lookups from reaching a destroyed view and lets it be
        // freed.
        contentView_ = null
    }

    private var contentView_: View? = null

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires only after the view exists, so the lookups in onViewChanged can find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Each lookup may return null if the layout lacks that id; the checks below then skip
        // binding that handler instead of failing.
        val view_backImageViewClick = hasViews.internalFindViewById<View>(R.id.backImageView)
        val view_changePasswordButtonClick = hasViews.internalFindViewById<View>(R.id.changePasswordButton)
        val view_newPasswordEditTextAfterTextChange = hasViews.internalFindViewById<TextView>(R.id.newPasswordEditText)
        val view_confirmPasswordEditTextAfterTextChange = hasViews.internalFindViewById<TextView>(R.id.confirmPasswordEditText)
        //  @formatter:off
        if (view_backImageViewClick != null) {
            view_backImageViewClick.setOnClickListener { backImageViewClick() }
        }
        if (view_changePasswordButtonClick != null) {
            view_changePasswordButtonClick.setOnClickListener { changePasswordButtonClick() }
        }
        if (view_newPasswordEditTextAfterTextChange != null) {
            // Only afterTextChanged forwards to the fragment, so the handler runs once per edit
            // after the text has been updated. The other two callbacks are empty.
            view_newPasswordEditTextAfterTextChange.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(origin: CharSequence, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(origin: CharSequence, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(origin: Editable) {
                    newPasswordEditTextAfterTextChange()
                }
            })
        }
        if (view_confirmPasswordEditTextAfterTextChange != null) {
            view_confirmPasswordEditTextAfterTextChange.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(origin: CharSequence, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(origin: CharSequence, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(origin: Editable) {
                    confirmPasswordEditTextAfterTextChange()
                }
            })
        }
        //  @formatter:on
    }

    companion object {

        /**
         * Static for Java callers, so ChangePasswordFragment_.builder() works without going
         * through Companion.
         */
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ChangePasswordFragment>() {

        override fun build(): ChangePasswordFragment {
            val fragment_ = ChangePasswordFragment_()
            // args is the Bundle collected by FragmentBuilder's setters. Assigning it as arguments
            // lets the fragment recover the values after the system recreates it.
            fragment_.arguments = args
            return fragment_
        }
    }
}
