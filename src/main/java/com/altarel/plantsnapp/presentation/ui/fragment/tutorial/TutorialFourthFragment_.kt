/*
 * Subclass that attaches TutorialFourthFragment's click handlers and runs its afterViews. onCreate
 * installs this fragment's notifier while registering it as listener, then restores the previous
 * one. onCreateView inflates fragment_tutorial_fourth if the parent returns no view. onViewCreated
 * fires the notifier, and that leads to onViewChanged. There the three clickable views are looked
 * up, any that exist get listeners, and afterViews runs last. contentView_ backs
 * internalFindViewById and is cleared on onDestroyView. builder() creates this subclass with the
 * builder's arguments.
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

class TutorialFourthFragment_ : TutorialFourthFragment(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The static notifier slot is swapped only around init_ and super.onCreate, so
        // registration goes to this fragment's notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Puts the earlier notifier back, leaving the shared static slot as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    private var contentView_: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // Falls back to inflating the layout only when the parent supplied no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutorial_fourth, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so later lookups return null rather than touching a destroyed hierarchy.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs onViewChanged once the view exists, which binds clicks and then calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(resourceId: Int): T? {
        // Returns null before onCreateView and after onDestroyView.
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(resourceId)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Lookups may return null, for example when the layout lacks an id; each listener below is
        // attached only when its view was found.
        val view_scanViewGroup: View? = hasViews.internalFindViewById(R.id.scanViewGroup)
        val view_promoViewGroup: View? = hasViews.internalFindViewById(R.id.promoViewGroup)
        val view_signInTextView: View? = hasViews.internalFindViewById(R.id.signInTextView)
        if (view_scanViewGroup != null) {
            // Each listener just forwards to the matching handler in TutorialFourthFragment, which
            // does the navigation.
            view_scanViewGroup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    scanViewGroupClick()
                }
            })
        }
        if (view_promoViewGroup != null) {
            view_promoViewGroup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    promoViewGroupClick()
                }
            })
        }
        if (view_signInTextView != null) {
            view_signInTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    signInTextViewClick()
                }
            })
        }
        // Called after the listeners are set, so afterViews sees a fully wired view. It also
        // disables the promo group, so a promo click only reaches its handler after the presenter
        // has enabled the group.
        afterViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, TutorialFourthFragment>() {

        override fun build(): TutorialFourthFragment {
            // The builder always returns this subclass, so click binding and afterViews are always
            // wired.
            val fragment_ = TutorialFourthFragment_()
            fragment_.setArguments(args)
            return fragment_
        }
    }

    companion object {

        @JvmStatic
        fun builder(): TutorialFourthFragment_.FragmentBuilder_ {
            return TutorialFourthFragment_.FragmentBuilder_()
        }
    }

}
