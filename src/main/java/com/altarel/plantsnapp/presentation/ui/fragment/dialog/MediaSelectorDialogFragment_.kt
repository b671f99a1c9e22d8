/*
 * Runtime subclass of MediaSelectorDialogFragment that supplies argument handling, layout
 * inflation and button wiring. FragmentBuilder_ puts isPremium into the arguments as a
 * Serializable. onCreate copies it into the field and then lets saved state override it, and
 * onSaveInstanceState writes it back under the same key. Once onViewCreated runs, the notifier
 * calls onViewChanged, which finds cameraButton and galleryButton in contentView_, sets their
 * click listeners and calls afterView.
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

class MediaSelectorDialogFragment_ : MediaSelectorDialogFragment(), HasViews, OnViewChangedListener {

    companion object {
        /**
         * Used both as the argument key and as the saved-state key.
         */
        const val IS_PREMIUM_ARG = "isPremium"

        @JvmStatic
        fun builder() = FragmentBuilder_()
    }

    private var contentView_ : View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes this fragment's notifier current while init_ registers the listener and
        // super.onCreate runs, then restores the previous notifier.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_?.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates fragment_dialog_media only when the superclass returns no view, and does not
        // attach it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
                contentView_ = inflater?.inflate(R.layout.fragment_dialog_media, container, false)
            }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so internalFindViewById returns null from here on.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Saved state is applied after the arguments, so it wins when both exist.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the buttons are in place when onViewChanged looks
        // them up.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews?) {
        val view_cameraButton = hasViews?.internalFindViewById<View>(R.id.cameraButton)
        val view_galleryButton = hasViews?.internalFindViewById<View>(R.id.galleryButton)
        if (view_cameraButton != null) {
            view_cameraButton.setOnClickListener { cameraButtonClick() }
        }
        if (view_galleryButton != null) {
            // A missing button is skipped, and afterView still runs.
            view_galleryButton.setOnClickListener { galleryButtonClick() }
        }
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            // An absent key leaves isPremium at its initial null.
            if (args_.containsKey(IS_PREMIUM_ARG)) {
                isPremium = args_.getSerializable(IS_PREMIUM_ARG) as Boolean?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is written as-is, so a restored fragment gets null back rather than false.
        outState.putSerializable(IS_PREMIUM_ARG, this.isPremium)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if ((savedInstanceState) == null) return
        // The cast keeps a missing entry as null, which galleryButtonClick treats as not premium.
        isPremium = savedInstanceState.getSerializable(IS_PREMIUM_ARG) as Boolean?
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, MediaSelectorDialogFragment>() {
        override fun build(): MediaSelectorDialogFragment {
            val fragment_ = MediaSelectorDialogFragment_()
            // isPremium is read from these arguments in onCreate, so they must be set before the
            // fragment is added.
            fragment_.arguments = args
            return fragment_
        }
        fun isPremium(isPremium: Boolean?): FragmentBuilder_ {
            // Returns the builder so calls can be chained before build.
            args.putSerializable(IS_PREMIUM_ARG, isPremium)
            return this
        }
    }
}
