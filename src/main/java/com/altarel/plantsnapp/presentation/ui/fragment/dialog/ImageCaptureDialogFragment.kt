/*
 * Shows a full-screen, title-less dialog that lets the user pick the camera or the gallery as a
 * photo source. Either button asks the navigator to take a photo in the matching media mode. It
 * then posts a SelectedIdentifyType event on RxBus carrying snappType and dismisses the dialog.
 * snappType comes from the fragment arguments and is kept in saved state, so the event still
 * carries it after the fragment is recreated.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.presenter.media.IMediaView
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.SelectedIdentifyType
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_media)
open class ImageCaptureDialogFragment : BaseComponentDialogFragment<IRootViewNavigator>() {

    companion object {
        const val SCREEN_NAME = "ImageCaptureDialogFragmentScreen"
    }


    /**
     * Passed as-is into SelectedIdentifyType, so it is null when no argument was supplied.
     */
    @JvmField
    @FragmentArg @InstanceState
    protected var snappType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the style and no-title flag take effect.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the ?. skips sizing when there
        // is no window.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }


    @Click(R.id.cameraButton)
    protected fun cameraButtonClick() {
        // The order is photo request, then the RxBus event, then dismiss, and galleryButtonClick
        // keeps the same order.
        navigableActivity.takePhoto(IMediaView.MEDIA_MODE.MODE_CAMERA)
        RxBus.sendEvent(SelectedIdentifyType(snappType))
        dismiss()
    }


    @Click(R.id.galleryButton)
    protected fun galleryButtonClick() {
        navigableActivity.takePhoto(IMediaView.MEDIA_MODE.MODE_GALLERY)
        RxBus.sendEvent(SelectedIdentifyType(snappType))
        dismiss()
    }

}
