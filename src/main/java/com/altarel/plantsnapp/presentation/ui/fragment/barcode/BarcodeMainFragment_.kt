/*
 * Extends BarcodeMainFragment with view wiring. During onCreate it registers itself on its own
 * OnViewChangedNotifier, and in onCreateView it keeps the root view. onViewCreated then fires
 * onViewChanged, which attaches click listeners and calls afterViews. internalFindViewById
 * searches that kept root, which onDestroyView clears, and instances come from builder().
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class BarcodeMainFragment_ : BarcodeMainFragment(), HasViews, OnViewChangedListener {

    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment's own notifier is made current so that registering in init_ lands on it;
        // the previous notifier is restored after super.onCreate, so only this window is affected.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // This returns null before onCreateView or after onDestroyView, since contentView_ is null
        // then, and the unchecked cast defers a wrong T to the caller.
        return contentView_?.findViewById(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // When the superclass supplies no view, the layout is inflated here without being attached
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_barcode_main, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the old hierarchy and makes lookups return null until
        // the view is recreated.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val view_makeScanViewGroup = hasViews.internalFindViewById<View>(R.id.makeScanViewGroup)
        val view_nextViewGroup = hasViews.internalFindViewById<View>(R.id.nextViewGroup)

        // A layout lacking one of these ids simply gets no listener for it, and no crash occurs.
        if (view_backImageView != null) {
            view_backImageView.setOnClickListener { backImageViewClick() }
        }
        if (view_makeScanViewGroup != null) {
            view_makeScanViewGroup.setOnClickListener { makeScanViewGroupClick() }
        }
        if (view_nextViewGroup != null) {
            view_nextViewGroup.setOnClickListener { nextViewClick() }
        }
        // afterViews runs after the listeners are set and again on every view recreation, so the
        // adapter and group visibility are reapplied each time.
        afterViews()
    }

    companion object {

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, BarcodeMainFragment>() {

        override fun build(): BarcodeMainFragment {
            val fragment_ = BarcodeMainFragment_()
            // The args collected by the FragmentBuilder base are attached before the fragment is
            // returned.
            fragment_.setArguments(args)
            return fragment_
        }
    }

}
