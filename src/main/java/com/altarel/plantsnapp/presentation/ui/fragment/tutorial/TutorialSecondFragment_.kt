/*
 * Subclass that runs the lifecycle behind the @EFragment and @AfterViews annotations on
 * TutorialSecondFragment. onCreate registers this fragment with its own notifier. onCreateView
 * keeps the root view in contentView_, and onViewCreated fires the notifier, which calls
 * onViewChanged and so afterViews. onDestroyView drops the stored view, and the nested builder
 * creates instances that carry the builder's arguments.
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

class TutorialSecondFragment_ : TutorialSecondFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is swapped in globally only while init_ and super.onCreate run, so the
        // registration in init_ lands on this fragment's notifier; the previously active notifier
        // is then put back.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Gives null before onCreateView and after onDestroyView, because contentView_ is only set
     * between them.
     */
    override fun <T : View> internalFindViewById(id: Int) = contentView_?.findViewById<T>(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutorial_second, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view_: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view_, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    companion object {
        @JvmStatic
        fun builder() = FragmentBuilder_()
    }

    override fun onViewChanged(hasViews: HasViews) = afterViews()


    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, TutorialSecondFragment>() {
        override fun build(): TutorialSecondFragment {
            val fragment_ = TutorialSecondFragment_()
            // Whatever was collected in the builder's args becomes the fragment's arguments bundle
            // before it is returned.
            fragment_.arguments = args
            return fragment_
        }
    }
}
