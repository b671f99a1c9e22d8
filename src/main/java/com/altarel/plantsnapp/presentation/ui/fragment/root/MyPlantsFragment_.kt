/*
 * Builds and wires the My Plants screen. builder() returns a FragmentBuilder_ whose build creates
 * this subclass with the collected arguments. onCreate registers the fragment as a listener on its
 * own notifier, and onCreateView keeps the view in contentView_. onViewCreated then fires the
 * notifier, so onViewChanged binds the five click handlers through internalFindViewById and
 * finally calls afterViews. contentView_ is cleared in onDestroyView, so every new view is bound
 * afresh.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Subclass of MyPlantsFragment that inflates R.layout.fragment_my_plants, binds its header and
 * empty-list clicks and then calls afterViews; create it through builder() so this wiring is
 * present.
 */
class MyPlantsFragment_ : MyPlantsFragment(), HasViews, OnViewChangedListener {
    /**
     * One per fragment, so view-change callbacks never reach another fragment's listener.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    /**
     * Holds the view from onCreateView until onDestroyView and is null outside that window.
     */
    private var contentView_: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is swapped in only around init_ so the listener registration lands on this
        // fragment's own notifier, then the previous one is restored.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // super.onCreate runs while this notifier is still installed, so any listener registered
        // there also binds to this fragment.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Returns null before onCreateView and after onDestroyView instead of touching a stale view.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout returned by the superclass takes precedence; fragment_my_plants is inflated
        // only when that is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_my_plants, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference also lets the old view tree be collected while the fragment lives
        // on, for example on the back stack.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fired after super.onViewCreated. Every view-creation pass, including one after the view
        // is recreated, rebinds the handlers and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // The lookups go through hasViews, which here resolves against this fragment's
        // contentView_.
        val settingsButtonImageView = hasViews.internalFindViewById<View>(R.id.settingsButtonImageView)
        val orderButtonImageView = hasViews.internalFindViewById<View>(R.id.orderButtonImageView)
        val editDoneButton = hasViews.internalFindViewById<View>(R.id.editDoneButton)
        val goPremiumTextView = hasViews.internalFindViewById<View>(R.id.goPremiumTextView)
        val explorePlantButton = hasViews.internalFindViewById<View>(R.id.explorePlantButton)
        // Each view is optional; a missing id just leaves that click unbound.
        if (settingsButtonImageView != null) {
            settingsButtonImageView.setOnClickListener { settingsButtonImageViewClick() }
        }
        if (orderButtonImageView != null) {
            // The clicked view is passed on, since the order menu is anchored to it.
            orderButtonImageView.setOnClickListener { view -> orderButtonImageViewClick(view) }
        }
        if (editDoneButton != null) {
            editDoneButton.setOnClickListener { editDoneButtonClick() }
        }
        if (goPremiumTextView != null) {
            goPremiumTextView.setOnClickListener { goPremiumTextViewClick() }
        }
        if (explorePlantButton != null) {
            explorePlantButton.setOnClickListener { explorePlantButtonClick() }
        }
        // Runs after all click listeners are set, so afterViews sees a fully bound view.
        afterViews()
    }

    /**
     * Each build call gives a new MyPlantsFragment_ with the builder's args as its arguments.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, MyPlantsFragment>() {
        override fun build(): MyPlantsFragment {
            val fragment_ = MyPlantsFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        /**
         * Java callers can write MyPlantsFragment_.builder().build().
         */
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
