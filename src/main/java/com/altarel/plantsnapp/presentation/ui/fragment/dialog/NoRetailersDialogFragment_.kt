/*
 * Instantiated subclass that supplies the dialog's view and connects the retry button to the base
 * handler. onCreate makes this fragment's own notifier the current one while it registers itself,
 * and onViewCreated fires that notifier so onViewChanged attaches the listener. There are no
 * arguments or saved fields here, so the builder only wraps the bundle.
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

class NoRetailersDialogFragment_ : NoRetailersDialogFragment(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()
    private var contentView_: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The swap routes the registration in init_ to this fragment's notifier; the previous
        // notifier is restored after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // Null before the view is created and after it is destroyed.
        return contentView_?.findViewById(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only when the base returns no view, and not attached, since the
        // fragment manager does that.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_no_retailers, container, false)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * A missing retryButton is skipped, leaving the dialog with no working action.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val retryButton = hasViews.internalFindViewById<View>(R.id.retryButton)
        if (retryButton != null) {
            retryButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@NoRetailersDialogFragment_.retryButtonClick()
                }
            })
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, NoRetailersDialogFragment>() {
        override fun build(): NoRetailersDialogFragment {
            // Returns this subclass so the click binding above is in place.
            val fragment_: NoRetailersDialogFragment = NoRetailersDialogFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
