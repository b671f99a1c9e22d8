/*
 * Subclass that runs TutorialFirstFragment's afterViews once the layout is inflated. onCreate
 * installs this fragment's notifier and registers the fragment as its listener. onCreateView
 * inflates fragment_tutorial_first when the parent returns no view. onViewCreated then fires the
 * notifier, which calls onViewChanged and from there afterViews. contentView_ holds the inflated
 * view between onCreateView and onDestroyView and backs internalFindViewById. Instances come from
 * builder(), which copies the builder's arguments onto a new fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class TutorialFirstFragment_ : TutorialFirstFragment(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is swapped in only for the duration of init_ and super.onCreate, so the
        // registration in init_ lands on this fragment's own notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Restores whatever notifier was current before, leaving the shared static slot as it was
        // found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private var contentView_: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent's view wins if it supplies one; the layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutorial_first, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so lookups after the view is destroyed return null instead of reaching a
        // discarded hierarchy.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires after the view exists, so afterViews can find its children.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Returns null whenever no view is held, e.g. before onCreateView or after onDestroyView.
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    override fun onViewChanged(hasViews: HasViews) {
        afterViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, TutorialFirstFragment>() {

        override fun build(): TutorialFirstFragment {
            // The builder always creates this subclass, so the afterViews wiring is in place for
            // any fragment it builds.
            val fragment_ = TutorialFirstFragment_()
            fragment_.setArguments(args)
            return fragment_
        }
    }

    companion object {

        @JvmStatic
        fun builder(): TutorialFirstFragment_.FragmentBuilder_ {
            return TutorialFirstFragment_.FragmentBuilder_()
        }
    }

}
