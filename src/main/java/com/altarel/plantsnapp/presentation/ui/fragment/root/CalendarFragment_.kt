/*
 * Subclass that carries out the fragment's annotations. onCreate registers it as a view listener,
 * onCreateView keeps the root view for lookups, and onViewCreated fires the notifier. That leads
 * to onViewChanged, which attaches the explore click handler and then calls afterViews. The
 * builder always creates this subclass, so the wiring always runs.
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

class CalendarFragment_ : CalendarFragment(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    private var contentView_: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's own notifier so that init_ registers the listener there, then
        // restores the previous notifier on the next step.
        val onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
    }

    /**
     * Returns null when no root view exists, whether before onCreateView or after onDestroyView,
     * or when the cast to T fails.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? = contentView_?.findViewById<View>(id) as? T

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (this.contentView_ == null) {
            // Inflates without attaching (false); the fragment's container adds the view itself.
            this.contentView_ = inflater?.inflate(R.layout.fragment_calendar, container, false)
        }
        return this.contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the root means later lookups find nothing instead of returning views that have
        // been destroyed.
        this.contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val exploreButton = hasViews.internalFindViewById<View>(R.id.exploreButton)

        // A layout without the button simply gets no click handler.
        if (exploreButton != null) {
            exploreButton.setOnClickListener({ exploreButtonClick() })
        }
        // Runs after the click wiring, once the views can be found.
        afterViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, CalendarFragment>() {

        override fun build(): CalendarFragment {
            val fragment_ = CalendarFragment_()
            // Any arguments collected by the builder become the fragment's arguments.
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return CalendarFragment_.FragmentBuilder_()
        }
    }
}
