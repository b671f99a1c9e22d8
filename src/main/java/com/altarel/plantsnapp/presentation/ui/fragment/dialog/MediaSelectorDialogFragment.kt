/*
 * Shows a full-screen dialog offering the camera or the gallery as a media source for a chat. The
 * camera button calls onCameraClick on the navigator. The gallery button calls
 * onGalleryMultipleClick when isPremium is true and onGallerySingleClick otherwise, null included.
 * Each button dismisses the dialog after calling the navigator.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IChatViewNavigator
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_media)
open class MediaSelectorDialogFragment : BaseComponentDialogFragment<IChatViewNavigator>() {

    companion object {
        const val SCREEN_NAME = "MediaSelectorDialogFragmentScreen"
    }

    /**
     * Read only by galleryButtonClick; filled from arguments and from saved state.
     */
    @JvmField
    @FragmentArg @InstanceState
    protected var isPremium: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, when the dialog window exists; the ?. skips sizing if there is none.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }


    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }


    @Click(R.id.cameraButton)
    protected fun cameraButtonClick() {
        navigableActivity.onCameraClick()
        dismiss()
    }


    @Click(R.id.galleryButton)
    protected fun galleryButtonClick() {
        // Example: isPremium true gives multiple selection, while false or null gives single
        // selection.
        if (isPremium == true) {
            navigableActivity.onGalleryMultipleClick()
        } else {
            navigableActivity.onGallerySingleClick()
        }
        dismiss()
    }

}
