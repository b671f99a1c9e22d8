/*
 * Extends PlansDialogFragment to supply its layout, button click listeners and the hasMoreRoute
 * value. onCreate swaps in this fragment's own notifier while init_ registers the fragment, reads
 * the fragment arguments and then any saved state, so a restored value replaces the argument
 * value. onCreateView keeps the view in contentView_, which internalFindViewById searches.
 * onViewCreated then fires onViewChanged, which attaches the click handlers and calls afterView.
 * The nested builder stores hasMoreRoute in the argument bundle under HAS_MORE_ROUTE_ARG, and
 * onSaveInstanceState writes under the same key.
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

class PlansDialogFragment_ : PlansDialogFragment(), HasViews, OnViewChangedListener {

    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The static notifier is replaced so that the registration inside init_ lands on
        // onViewChangedNotifier_. The previous notifier is put back once super.onCreate returns.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        return if (contentView_ == null) {
            null
        } else contentView_!!.findViewById<View>(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view returned by the parent is kept; fragment_dialog_plans is inflated only when the
        // parent returns null, and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_plans, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps later lookups from reaching a destroyed view hierarchy.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Notifying only here means the buttons can already be found through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val monthButton = hasViews.internalFindViewById<View>(R.id.monthButton)
        val quarterButton = hasViews.internalFindViewById<View>(R.id.quarterButton)
        val annumButton = hasViews.internalFindViewById<View>(R.id.annumButton)
        val plans = hasViews.internalFindViewById<View>(R.id.moreButton)
        val nothing = hasViews.internalFindViewById<View>(R.id.cancelButton)
        // A listener is attached only when its id exists in the layout, so a missing button is
        // skipped rather than failing.
        if (monthButton != null) {
            monthButton.setOnClickListener { monthButtonClick() }
        }
        if (quarterButton != null) {
            quarterButton.setOnClickListener { quarterButtonClick() }
        }
        if (annumButton != null) {
            annumButton.setOnClickListener { annumButtonClick() }
        }
        if (plans != null) {
            plans.setOnClickListener { moreButtonClick() }
        }
        if (nothing != null) {
            nothing.setOnClickListener { cancelButtonClick() }
        }
        // afterView runs after every listener that could be attached is in place.
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            // Without the key, hasMoreRoute keeps its current value; a key stored with null sets
            // it to null.
            if (args_.containsKey(HAS_MORE_ROUTE_ARG)) {
                hasMoreRoute = args_.getSerializable(HAS_MORE_ROUTE_ARG) as Boolean?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(HAS_MORE_ROUTE_ARG, this.hasMoreRoute)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Bundle.getSerializable returns null for an absent key. onSaveInstanceState always writes
        // this key, so a bundle saved by this class carries the stored value.
        this.hasMoreRoute = savedInstanceState.getSerializable(HAS_MORE_ROUTE_ARG) as Boolean?
    }

    open class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, PlansDialogFragment>() {

        override fun build(): PlansDialogFragment {
            val fragment_ = PlansDialogFragment_()
            // Arguments collected by hasMoreRoute are attached before the fragment is returned.
            fragment_.setArguments(args)
            return fragment_
        }

        fun hasMoreRoute(hasMoreRoute: Boolean?): FragmentBuilder_ {
            args.putSerializable(PlansDialogFragment_.HAS_MORE_ROUTE_ARG, hasMoreRoute)
            return this
        }
    }

    companion object {

        const val HAS_MORE_ROUTE_ARG = "hasMoreRoute"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
