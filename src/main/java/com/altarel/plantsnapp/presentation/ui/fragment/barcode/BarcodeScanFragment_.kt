/*
 * Subclass of the scan fragment that carries out its annotations: it inflates the layout, saves
 * and restores the isFirstDetectionReceived flag, binds the close button and calls afterViews once
 * the view exists. onCreate registers this fragment with its own view-change notifier.
 * onViewCreated fires that notifier, which leads to onViewChanged. Instances are made through
 * builder(), which passes arguments on.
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

public class BarcodeScanFragment_ : BarcodeScanFragment(), HasViews, OnViewChangedListener  {
    private var contentView_: View? = null

    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration in init_ goes to whichever notifier is current, so this fragment's own
        // notifier is swapped in first and the previous one is put back afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates fragment_barcode_scan only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_barcode_scan, container, false)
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
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Only the close button is wired, and only if it is present; afterViews then looks up the
     * scanner child fragment.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val closeImageView = hasViews.internalFindViewById<View>(R.id.closeImageView)
        if (closeImageView != null) {
            closeImageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    this@BarcodeScanFragment_.closeImageViewClick()
                }
            })
        }
        afterViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read back in restoreSavedInstanceState_.
        outState.putBoolean("isFirstDetectionReceived", isFirstDetectionReceived)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // A missing key reads as false.
        isFirstDetectionReceived = savedInstanceState.getBoolean("isFirstDetectionReceived")
    }

    public class FragmentBuilder_() : FragmentBuilder<FragmentBuilder_, BarcodeScanFragment>() {
        /**
         * Creates this subclass rather than the base class, so the wiring above applies, and
         * attaches the builder's arguments.
         */
        public override fun build(): BarcodeScanFragment {
            val fragment_ = BarcodeScanFragment_()
            fragment_.setArguments(args)
            return fragment_
        }
    }

    public override fun <T : android.view.View?> internalFindViewById(id: Int): T? {
        return (if (contentView_ == null) null else contentView_!!.findViewById<T>(id)) as T?
    }

    companion object {
        @JvmStatic public fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

}
