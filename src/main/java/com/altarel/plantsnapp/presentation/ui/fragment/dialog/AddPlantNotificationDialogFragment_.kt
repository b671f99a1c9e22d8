/*
 * Subclass that wires the annotated parent at runtime. In onCreate it reads the fragment arguments
 * and then any saved state into type, plant and userPlant. onCreateView inflates the layout, and
 * onViewCreated triggers onViewChanged, which attaches click listeners to the four buttons and
 * then runs afterView. FragmentBuilder_ creates instances of this subclass with an argument
 * Bundle, so these steps run.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment.Companion.Type
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

public class AddPlantNotificationDialogFragment_ : AddPlantNotificationDialogFragment(), HasViews, OnViewChangedListener {

	/**
	 * Holds the inflated root from onCreateView until onDestroyView; view lookups return null
	 * outside that span.
	 */
	private var contentView_: View? = null

	private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes this fragment's notifier the current static one, so the registration in init_ goes
        // to it; the previous notifier is put back after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate so the fields are already set when the parent's onCreate and
        // the presenter setup run.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return contentView_?.findViewById(id)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the parent's view if there is one, otherwise inflates without attaching, because
        // the framework adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater?.inflate(R.layout.fragment_dialog_add_plant_notification, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes later lookups return null and stops a destroyed view from
        // being held.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        // Restores after reading arguments so saved values win; for example, a type argument of
        // ADD_TO_MY_PLANTS with a saved REMOVE_FROM_MY_PLANT yields REMOVE_FROM_MY_PLANT.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires only once the view exists, and passes this fragment as the source for view
        // lookups.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(views: HasViews?) {
        // An id missing from the layout gives null, and that button is simply left without a
        // listener.
        val continueButton = views?.internalFindViewById<View>(R.id.continueButton)
        val cancelButton = views?.internalFindViewById<View>(R.id.cancelButton)
        val okButton = views?.internalFindViewById<View>(R.id.okButton)
        val removeButton = views?.internalFindViewById<View>(R.id.removeButton)
        if (continueButton != null) {
            continueButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    continueButtonClick()
                }
            })
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    cancelButtonClick()
                }
            })
        }
        if (okButton != null) {
            okButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    okButtonClick()
                }
            })
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    removeButtonClick()
                }
            })
        }
        // Runs last, so afterView sees both the bound views and the injected fields.
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            // Each key is checked first, so missing arguments keep the parent's defaults.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getSerializable(TYPE_ARG) as Type
            }
            if (args_.containsKey(PLANT_ARG)) {
                plant = args_.getParcelable(PLANT_ARG)
            }
            if (args_.containsKey(USER_PLANT_ARG)) {
                userPlant = args_.getParcelable(USER_PLANT_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match the argument key strings used elsewhere in this file.
        outState?.putSerializable("type", type)
        outState?.putParcelable("plant", plant)
        outState?.putParcelable("userPlant", userPlant)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // On first creation there is no saved state, so the argument values stay in place.
        if (savedInstanceState == null) {
            return
        }
        type = savedInstanceState.getSerializable("type") as Type
        plant = savedInstanceState.getParcelable("plant")
        userPlant = savedInstanceState.getParcelable("userPlant")
    }

    /**
     * Chained setters fill the inherited args Bundle; build creates this subclass and attaches
     * that Bundle as its arguments.
     */
    public class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, AddPlantNotificationDialogFragment>() {

        public override fun build(): AddPlantNotificationDialogFragment {
            val fragment_ = AddPlantNotificationDialogFragment_()
            fragment_.arguments = args
            return fragment_
        }

        public fun type(type: Type?): FragmentBuilder_ {
            // Uses the same key constants that injectFragmentArguments_ reads.
            args.putSerializable(TYPE_ARG, type)
            return this
        }

        public fun plant(plant: Plant?): FragmentBuilder_ {
            args.putParcelable(PLANT_ARG, plant)
            return this
        }

        public fun userPlant(userPlant: UserPlant?): FragmentBuilder_ {
            args.putParcelable(USER_PLANT_ARG, userPlant)
            return this
        }
    }

    companion object {
        public const val PLANT_ARG = "plant"
        public const val TYPE_ARG = "type"
        public const val USER_PLANT_ARG = "userPlant"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

}
