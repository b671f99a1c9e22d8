/*
 * Concrete fragment that puts the annotations of AddPlantChatDialogFragment into effect. onCreate
 * fills additionFlow, snappImage, name and isFromMessages from the arguments, then from saved
 * state, and registers this object for view notifications. After the view is created,
 * onViewChanged wires the continue button and runs afterView. onSaveInstanceState writes all four
 * values under the same keys that the builder and the readers use, so a recreated dialog shows the
 * same content.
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

class AddPlantChatDialogFragment_ : AddPlantChatDialogFragment(), HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. It is set to null in onDestroyView, so internalFindViewById
     * returns null after that.
     */
    private var contentView_: View? = null
    /**
     * Per-instance notifier that receives this object's registration during onCreate.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is swapped into the shared slot so that the registration in init_ goes to
        // this instance's notifier.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // The fields are already filled when the base onCreate runs, because init_ comes first.
        super.onCreate(savedInstanceState)
        // The previous notifier is restored so that registrations made later go to their own
        // owners.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return contentView_?.findViewById<T>(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // Inflates the dialog's layout when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chat_approve_dialog, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Order matters: registration comes first, then arguments, then saved state, so saved
        // values win on recreation.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs onViewChanged once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_continueButton = hasViews.internalFindViewById<View>(R.id.continueButton)
        // The listener is attached only if the layout contains the button.
        if (view_continueButton != null) {
            view_continueButton.setOnClickListener({ this.continueButtonClick() })
        }
        // afterView runs after the click wiring, with the view already in place.
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        // Each field is taken only if its key is present. A missing argument leaves the field at
        // null, which afterView and continueButtonClick treat as the default case.
        if (args_ != null) {
            if (args_.containsKey(AddPlantChatDialogFragment_.Companion.ADDITION_FLOW_ARG)) {
                additionFlow = args_.getSerializable(AddPlantChatDialogFragment_.Companion.ADDITION_FLOW_ARG) as Int?
            }
            if (args_.containsKey(AddPlantChatDialogFragment_.Companion.SNAPP_IMAGE_ARG)) {
                // Strings use getString and putString, while the Int and the Boolean go through
                // getSerializable and putSerializable. Each read therefore matches the way the
                // builder wrote the value.
                snappImage = args_.getString(AddPlantChatDialogFragment_.Companion.SNAPP_IMAGE_ARG)
            }
            if (args_.containsKey(AddPlantChatDialogFragment_.Companion.NAME_ARG)) {
                name = args_.getString(AddPlantChatDialogFragment_.Companion.NAME_ARG)
            }
            if (args_.containsKey(AddPlantChatDialogFragment_.Companion.IS_FROM_MESSAGES_ARG)) {
                isFromMessages = args_.getSerializable(AddPlantChatDialogFragment_.Companion.IS_FROM_MESSAGES_ARG) as Boolean?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All four keys are written, nulls included, so restoreSavedInstanceState_ can read each
        // of them without a key check.
        outState.putSerializable(AddPlantChatDialogFragment_.Companion.ADDITION_FLOW_ARG, additionFlow)
        outState.putString(AddPlantChatDialogFragment_.Companion.SNAPP_IMAGE_ARG, snappImage)
        outState.putString(AddPlantChatDialogFragment_.Companion.NAME_ARG, name)
        outState.putSerializable(AddPlantChatDialogFragment_.Companion.IS_FROM_MESSAGES_ARG, isFromMessages)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // A key missing from the bundle would read back as null here, replacing any argument
        // value.
        additionFlow = savedInstanceState.getSerializable(AddPlantChatDialogFragment_.Companion.ADDITION_FLOW_ARG) as Int?
        snappImage = savedInstanceState.getString(AddPlantChatDialogFragment_.Companion.SNAPP_IMAGE_ARG)
        name = savedInstanceState.getString(AddPlantChatDialogFragment_.Companion.NAME_ARG)
        isFromMessages = savedInstanceState.getSerializable(AddPlantChatDialogFragment_.Companion.IS_FROM_MESSAGES_ARG) as Boolean?
    }

    /**
     * Each setter writes one value into the shared args bundle and returns the builder for
     * chaining. build() hands that bundle to a new AddPlantChatDialogFragment_.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, AddPlantChatDialogFragment>() {
        override fun build(): AddPlantChatDialogFragment {
            val fragment_ = AddPlantChatDialogFragment_()
            // The fragment reads these arguments in injectFragmentArguments_ during onCreate.
            fragment_.arguments = args
            return fragment_
        }

        /**
         * The value is stored as a Serializable so that a null survives.
         */
        fun additionFlow(additionFlow: Int?): FragmentBuilder_ {
            args.putSerializable(AddPlantChatDialogFragment_.Companion.ADDITION_FLOW_ARG, additionFlow)
            return this
        }

        fun snappImage(snappImage: String?): FragmentBuilder_ {
            args.putString(AddPlantChatDialogFragment_.Companion.SNAPP_IMAGE_ARG, snappImage)
            return this
        }

        fun name(name: String?): FragmentBuilder_ {
            args.putString(AddPlantChatDialogFragment_.Companion.NAME_ARG, name)
            return this
        }

        /**
         * When this setter is not called, the fragment takes the path that is not from messages.
         */
        fun isFromMessages(isFromMessages: Boolean?): FragmentBuilder_ {
            args.putSerializable(AddPlantChatDialogFragment_.Companion.IS_FROM_MESSAGES_ARG, isFromMessages)
            return this
        }
    }

    companion object {

        /**
         * The same key names the argument and the saved-state entry, so a mismatch here would lose
         * the value on recreation.
         */
        const val ADDITION_FLOW_ARG = "additionFlow"

        const val SNAPP_IMAGE_ARG = "snappImage"

        const val NAME_ARG = "name"

        const val IS_FROM_MESSAGES_ARG = "isFromMessages"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
