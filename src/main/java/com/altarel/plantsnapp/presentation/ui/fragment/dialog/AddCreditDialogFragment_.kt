/*
 * Concrete fragment that puts the annotations of AddCreditDialogFragment into effect. onCreate
 * reads credits from the arguments, then from saved state, and registers this object for view
 * notifications. Once the view exists, onViewChanged attaches the two button click handlers and
 * runs both after-view methods. onSaveInstanceState writes credits back under the same key, and
 * FragmentBuilder_ creates instances that carry that key in their arguments.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AddCreditDialogFragment_ : AddCreditDialogFragment(), HasViews, OnViewChangedListener {
    /**
     * Root view returned by onCreateView. It is cleared in onDestroyView, so lookups made after
     * that return null.
     */
    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier sits in a shared slot, so it is swapped for this instance's own notifier.
        // That way the registration made in init_ lands on this instance's notifier.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // init_ runs before super.onCreate, so credits is already set when the base class's
        // onCreate runs.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        // The previous notifier is put back so that objects set up later register with their own
        // notifier, not with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return contentView_?.findViewById<T>(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // Falls back to inflating the dialog's own layout when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_add_credits, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers onViewChanged, the listener registered in init_, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_addTrialButton = hasViews.internalFindViewById<View>(R.id.addTrialButton)
        val view_cancelButton = hasViews.internalFindViewById<View>(R.id.cancelButton)
        // A listener is set only on buttons that the view actually contains.
        if (view_addTrialButton != null) {
            view_addTrialButton.setOnClickListener({ this.addTrialButtonClick() })
        }
        if (view_cancelButton != null) {
            view_cancelButton.setOnClickListener({ this.cancelButtonClick() })
        }
        // afterViews sets the texts before afterView adjusts the window.
        afterViews()
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            if (args_.containsKey(AddCreditDialogFragment_.Companion.CREDITS_ARG)) {
                // Reads the value as a Serializable, so a null stored by the builder comes back as
                // null.
                credits = args_.getSerializable(AddCreditDialogFragment_.Companion.CREDITS_ARG) as Int?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written even when credits is null, so saved state always contains it.
        outState.putSerializable(AddCreditDialogFragment_.Companion.CREDITS_ARG, credits)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // This runs after argument injection, so on recreation the saved value replaces the
        // argument value.
        credits = savedInstanceState.getSerializable(AddCreditDialogFragment_.Companion.CREDITS_ARG) as Int?
    }

    /**
     * credits() puts the count into the builder's args bundle. build() attaches that bundle to a
     * new AddCreditDialogFragment_ and returns it typed as the base class.
     */
    class FragmentBuilder_ : FragmentBuilder<AddCreditDialogFragment_.FragmentBuilder_, AddCreditDialogFragment>() {
        override fun build(): AddCreditDialogFragment {
            val fragment_ = AddCreditDialogFragment_()
            fragment_.arguments = args
            return fragment_
        }

        fun credits(credits: Int?): AddCreditDialogFragment_.FragmentBuilder_ {
            args.putSerializable(AddCreditDialogFragment_.Companion.CREDITS_ARG, credits)
            return this
        }
    }

    companion object {
        /**
         * Key shared by the builder, argument injection and saved state.
         */
        const val CREDITS_ARG = "credits"

        @JvmStatic
        fun builder(): AddCreditDialogFragment_.FragmentBuilder_ {
            return AddCreditDialogFragment_.FragmentBuilder_()
        }
    }
}
