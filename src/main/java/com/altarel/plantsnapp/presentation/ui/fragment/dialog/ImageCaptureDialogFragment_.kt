/*
 * Subclass that makes ImageCaptureDialogFragment work at runtime: it creates the fragment with its
 * arguments, inflates the layout, fills snappType and binds the two buttons. FragmentBuilder_
 * stores snappType in the argument Bundle. onCreate copies it into the field and then overwrites
 * it from saved state, if there is any, and onSaveInstanceState writes it back under the same key.
 * Once the view exists, onViewCreated triggers onViewChanged, which finds both buttons in
 * contentView_, attaches their click handlers and calls afterView.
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

class ImageCaptureDialogFragment_ : ImageCaptureDialogFragment(), HasViews, OnViewChangedListener {

    companion object {
        /**
         * One key serves both the fragment argument and the saved-state entry, so both paths read
         * and write the same slot.
         */
        const val SNAPP_TYPE_ARG = "snappType"

        @JvmStatic
        fun builder() = FragmentBuilder_()
    }

    private var contentView_ : View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installs this fragment's notifier as the current one while init_ and super.onCreate run,
        // so registerOnViewChangedListener attaches to it. The previous notifier is put back
        // afterwards.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is null then.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return contentView_?.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view from the superclass is preferred; only when it is null is the layout inflated
        // here, unattached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
                contentView_ = inflater?.inflate(R.layout.fragment_dialog_media, container, false)
            }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are read first and saved state second, so when both hold a snappType the saved
        // one is kept.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Notifying after super.onViewCreated means the view hierarchy is complete when the
        // buttons are looked up.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * A missing button is skipped instead of failing, and afterView still runs once per view
     * creation.
     */
    override fun onViewChanged(hasViews: HasViews?) {
        val view_cameraButton = hasViews?.internalFindViewById<View>(R.id.cameraButton)
        val view_galleryButton = hasViews?.internalFindViewById<View>(R.id.galleryButton)
        if (view_cameraButton != null) {
            view_cameraButton.setOnClickListener { cameraButtonClick() }
        }
        if (view_galleryButton != null) {
            view_galleryButton.setOnClickListener { galleryButtonClick() }
        }
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            // The containsKey check leaves the field unchanged when the key is absent, instead of
            // setting it to null.
            if (args_.containsKey(SNAPP_TYPE_ARG)) {
                snappType = args_.getString(SNAPP_TYPE_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SNAPP_TYPE_ARG, this.snappType)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // On first creation there is no saved state, so the argument value stays.
        if ((savedInstanceState) == null) return
        // getString returns null for a missing key, which would replace the argument value.
        snappType = savedInstanceState.getString(SNAPP_TYPE_ARG)
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ImageCaptureDialogFragment>() {
        override fun build(): ImageCaptureDialogFragment {
            val fragment_ = ImageCaptureDialogFragment_()
            // snappType is read from these arguments in onCreate, so they must be set before the
            // fragment is added.
            fragment_.arguments = args
            return fragment_
        }
        fun snappType(snappType: String?): FragmentBuilder_ {
            // Returns the builder so calls can be chained before build.
            args.putString(SNAPP_TYPE_ARG, snappType)
            return this
        }
    }
}
