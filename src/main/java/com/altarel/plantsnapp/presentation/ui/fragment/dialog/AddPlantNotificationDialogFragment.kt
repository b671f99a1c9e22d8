/*
 * Full-screen dialog that confirms a plant was added to my plants or the wish list, offers to
 * remove it, or shows a separate view group when type is ADD_TO_MY_PLANTS_NOT_LOGGED. type, plant
 * and userPlant arrive as fragment arguments and are kept across recreation, and afterView reads
 * them to set the image, the title and which view groups show. Continue and cancel only close the
 * dialog. OK sends the type back through the router before closing. Remove hands userPlant to the
 * presenter and closes only when the presenter calls onPlantRemoved.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.plant.AddPlantNotificationModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment.Companion.Type
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.IAddPlantNotificationView
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.util.ext.loadCirclePlantImage
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_dialog_add_plant_notification.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_add_plant_notification)
open class AddPlantNotificationDialogFragment : BaseComponentDialogFragment<IBaseNavigatorView>(),
    IAddPlantNotificationView {

    /**
     * Set by the presenter binder from provideAddPlantNotificationPresenter; reading it before
     * binding throws.
     */
    @InjectPresenter
    internal lateinit var plantAddPlantNotificationPresenter: AddPlantNotificationPresenter

    @ProvidePresenter
    protected fun provideAddPlantNotificationPresenter(): AddPlantNotificationPresenter {
        // Each call builds a new subcomponent with its own AddPlantNotificationModule.
        return AppInjector.fragmentComponent.plus(AddPlantNotificationModule()).provideAddPlantNotificationPresenter()
    }

    /**
     * Plain JVM fields let the annotated subclass assign these directly; ADD_TO_MY_PLANTS is kept
     * when no type argument is given.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var type: Type = Type.ADD_TO_MY_PLANTS

    @JvmField
    @FragmentArg
    @InstanceState
    protected var plant: Plant? = null

    @JvmField
    @FragmentArg
    @InstanceState
    protected var userPlant: UserPlant? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the dialog style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the size set here replaces the dialog's default
        // wrap-content size.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Prefer the user's own snapped photo, fall back to the plant's image
        plantImageView.let {
            it.loadCirclePlantImage(userPlant?.snappPhotoUrl ?: plant?.plantPhoto?.plantImage?.url)
        }

        // With no plant the title is set to null, which leaves the TextView empty.
        plantNameTextView.text = plant?.title

        // Every branch sets both the logged-in and not-logged-in groups, so exactly one of them is
        // visible; the NOT_LOGGED branch leaves the add and remove groups as the layout defines
        // them.
        when (type) {
            Type.ADD_TO_MY_PLANTS -> {
                loggedInViewGroup.visibility = View.VISIBLE
                notLoggedInViewGroup.visibility = View.GONE

                addPlantViewGroup.visibility = View.VISIBLE
                removePlantViewGroup.visibility = View.GONE
                subTitleTextView.text = getString(R.string.has_been_added_to_my_plants)
            }
            Type.ADD_TO_WISH_LIST -> {
                loggedInViewGroup.visibility = View.VISIBLE
                notLoggedInViewGroup.visibility = View.GONE

                addPlantViewGroup.visibility = View.VISIBLE
                removePlantViewGroup.visibility = View.GONE
                subTitleTextView.text = getString(R.string.has_been_added_to_wishlist)
            }
            // The remove texts take the plant title as a format argument, and that argument is
            // null when plant is missing.
            Type.REMOVE_FROM_MY_PLANT -> {
                loggedInViewGroup.visibility = View.VISIBLE
                notLoggedInViewGroup.visibility = View.GONE

                addPlantViewGroup.visibility = View.GONE
                removePlantViewGroup.visibility = View.VISIBLE
                subTitleRemoveTextView.text = getString(R.string.plant_detail_remove_from_plants, plant?.title)
            }
            Type.REMOVE_FROM_WISH_LIST -> {
                loggedInViewGroup.visibility = View.VISIBLE
                notLoggedInViewGroup.visibility = View.GONE

                addPlantViewGroup.visibility = View.GONE
                removePlantViewGroup.visibility = View.VISIBLE
                subTitleRemoveTextView.text = getString(R.string.plant_detail_remove_from_wishlist, plant?.title)
            }
            Type.ADD_TO_MY_PLANTS_NOT_LOGGED -> {
                loggedInViewGroup.visibility = View.GONE
                notLoggedInViewGroup.visibility = View.VISIBLE
            }
        }
    }

    @Click
    protected fun continueButtonClick() {
        dismiss()
    }

    @Click
    protected fun cancelButtonClick() {
        dismiss()
    }

    @Click
    protected fun okButtonClick() {
        // Passes the type with RESULT_CODE, so the receiver can tell which action was confirmed.
        navigableActivity.apply {
            router.sendResult(RESULT_CODE, type)
        }

        dismiss()
    }

    @Click
    protected fun removeButtonClick() {
        // Does not close the dialog here; it stays open until onPlantRemoved is called.
        plantAddPlantNotificationPresenter.removeMyPlant(userPlant)
    }

    /**
     * Presenter callback after removal finishes; this is the only path that closes the dialog
     * after remove.
     */
    override fun onPlantRemoved() {
        dismiss()
    }

    companion object {
        const val SCREEN_NAME = "AddPlantNotificationDialogFragmentScreen"
        const val RESULT_CODE = 101

        /**
         * Stored as a Serializable in the arguments and the saved state.
         */
        enum class Type {
            ADD_TO_MY_PLANTS,
            ADD_TO_WISH_LIST,
            REMOVE_FROM_MY_PLANT,
            REMOVE_FROM_WISH_LIST,
            ADD_TO_MY_PLANTS_NOT_LOGGED
        }
    }
}
