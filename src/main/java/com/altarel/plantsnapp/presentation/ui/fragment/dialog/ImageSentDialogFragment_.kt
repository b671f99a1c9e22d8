/*
 * Runtime subclass of ImageSentDialogFragment that builds it with arguments, inflates its layout,
 * restores imageUrl and isFromMessages and binds the continue button. FragmentBuilder_ writes
 * imageUrl as a String and isFromMessages as a Serializable. onCreate reads both back and then
 * lets saved state override them, and onSaveInstanceState writes them under the same keys. After
 * the view is created, onViewChanged sets the click listener and calls afterView, which needs the
 * view in place to find the image view.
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

class ImageSentDialogFragment_ : ImageSentDialogFragment(), HasViews, OnViewChangedListener {

    companion object {
        /**
         * These keys name both the argument entries and the saved-state entries.
         */
        const val IS_FROM_MESSAGES_ARG = "isFromMessages"
        const val IMAGE_URL_ARG = "imageUrl"

        @JvmStatic
        fun builder() = FragmentBuilder_()
    }

    private var contentView_ : View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swaps in this fragment's notifier so the listener registered in init_ attaches to it,
        // then restores the previous notifier after super.onCreate.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // Returns null outside the span from onCreateView to onDestroyView.
        return contentView_?.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to inflating fragment_dialog_image_sent only when the superclass supplies no
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
                contentView_ = inflater?.inflate(R.layout.fragment_dialog_image_sent, container, false)
            }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments come first and saved state second, so when both exist the saved values are
        // kept.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires onViewChanged on the notifier this fragment registered with in init_.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews?) {
        val view_continueButton = hasViews?.internalFindViewById<View>(R.id.continueButton)
        if (view_continueButton != null) {
            view_continueButton.setOnClickListener { continueButtonClick() }
        }
        // afterView runs even if the continue button was not found.
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            if (args_.containsKey(IMAGE_URL_ARG)) {
                imageUrl = args_.getString(IMAGE_URL_ARG)
            }
            if (args_.containsKey(IS_FROM_MESSAGES_ARG)) {
                // The cast to Boolean? keeps a stored null as null, which continueButtonClick
                // treats as false.
                isFromMessages = args_.getSerializable(IS_FROM_MESSAGES_ARG) as Boolean?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IMAGE_URL_ARG, this.imageUrl)
        // Uses the same Serializable form as the builder and the restore step, so a null Boolean
        // round-trips.
        outState.putSerializable(IS_FROM_MESSAGES_ARG, this.isFromMessages)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // There is no saved state on first creation, so the argument values stand.
        if ((savedInstanceState) == null) return
        imageUrl = savedInstanceState.getString(IMAGE_URL_ARG)
        // For a missing key, getSerializable returns null and the cast keeps it null.
        isFromMessages = savedInstanceState.getSerializable(IS_FROM_MESSAGES_ARG) as Boolean?
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ImageSentDialogFragment>() {
        override fun build(): ImageSentDialogFragment {
            val fragment_ = ImageSentDialogFragment_()
            // The fragment reads these arguments in onCreate, so they must be set before it is
            // added.
            fragment_.arguments = args
            return fragment_
        }
        fun imageUrl(imageUrl: String?): FragmentBuilder_ {
            args.putString(IMAGE_URL_ARG, imageUrl)
            return this
        }
        fun isFromMessages(isFromMessages: Boolean?): FragmentBuilder_ {
            // Writes the boxed Boolean, or null, under the key injectFragmentArguments_ reads.
            args.putSerializable(IS_FROM_MESSAGES_ARG, isFromMessages)
            return this
        }
    }
}
