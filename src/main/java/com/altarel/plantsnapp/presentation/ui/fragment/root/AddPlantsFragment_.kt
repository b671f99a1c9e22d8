/*
 * Extends AddPlantsFragment with the view and state plumbing its annotations rely on. onCreate
 * reads screenType from the arguments and then from saved state, and onCreateView keeps the
 * inflated layout for view lookups. onViewCreated triggers onViewChanged, which attaches the four
 * click handlers and then runs afterViews. onSaveInstanceState writes screenType back, and
 * FragmentBuilder_ builds an instance with the argument set.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment.Companion.ScreenType

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AddPlantsFragment_ : AddPlantsFragment(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    private var contentView_: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so that the listener registered in init_ attaches to
        // it; the old notifier is put back after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate, so screenType is already set when the base class starts.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = contentView_?.findViewById<T>(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses a view from the parent class if one is returned, and only otherwise inflates
        // fragment_add_plants without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_plants, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that internalFindViewById returns null once the view is gone.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        // Arguments are applied first and saved state second, so a restored value wins over the
        // argument; for example, an INITIAL argument with ADD in saved state ends as ADD.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val searchViewGroup = hasViews.internalFindViewById<View>(R.id.searchViewGroup)
        val identifyPlantViewGroup = hasViews.internalFindViewById<View>(R.id.identifyPlantViewGroup)
        val scanViewGroup = hasViews.internalFindViewById<View>(R.id.scanViewGroup)
        val pestViewGroup = hasViews.internalFindViewById<View>(R.id.pestViewGroup)
        // Missing views are skipped rather than failing, so a layout without one of these ids
        // still loads.
        if (searchViewGroup != null) {
            searchViewGroup.setOnClickListener { searchViewGroupClick() }
        }
        if (identifyPlantViewGroup != null) {
            identifyPlantViewGroup.setOnClickListener { identifyPlantViewGroupClick() }
        }
        if (scanViewGroup != null) {
            scanViewGroup.setOnClickListener { scanViewGroupClick() }
        }
        if (pestViewGroup != null) {
            pestViewGroup.setOnClickListener { pestViewGroupClick() }
        }
        afterViews()
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(SCREEN_TYPE_ARG)) {
                screenType = args.getSerializable(SCREEN_TYPE_ARG) as ScreenType
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SCREEN_TYPE_ARG, screenType)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // There is no bundle on first creation, so the value from the arguments stays.
        if (savedInstanceState == null) return
        screenType = savedInstanceState.getSerializable(SCREEN_TYPE_ARG) as ScreenType
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, AddPlantsFragment>() {
        fun screenType(screenType: ScreenType): FragmentBuilder_ {
            // The key literal matches SCREEN_TYPE_ARG, which injectFragmentArguments_ reads.
            args.putSerializable("screenType", screenType)
            return this
        }

        override fun build(): AddPlantsFragment {
            // Returns this subclass, so the plumbing above is in place for the built fragment.
            val fragment_ = AddPlantsFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {

        const val SCREEN_TYPE_ARG = "screenType"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
