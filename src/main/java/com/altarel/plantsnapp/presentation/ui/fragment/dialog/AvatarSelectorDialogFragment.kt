/*
 * Shows a full-screen, title-less dialog where the user picks a source for a new avatar: camera or
 * gallery. Each button posts its own event on RxBus and then closes the dialog. The dialog never
 * captures or picks an image itself, and it returns no result.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.util.bus.AvatarSelectedCamera
import com.altarel.plantsnapp.presentation.util.bus.AvatarSelectedGallery
import com.altarel.plantsnapp.presentation.util.bus.RxBus

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_dialog_select_avatar)
open class AvatarSelectorDialogFragment: BaseComponentDialogFragment<IRootViewNavigator>() {
    companion object {
        const val SCREEN_NAME = "AvatarSelectorDialogFragmentScreen"
    }

    // Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the title-less white
        // style is used when the window is created.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        // The window is stretched to fill the screen in onStart because the dialog and its window
        // exist by then.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Views and listeners

    @AfterViews
    protected fun afterViews() {
        val window = dialog!!.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    @Click(R.id.cameraButton)
    protected fun cameraButtonClick() {
        // The click sends the choice as an event and then closes the dialog.
        RxBus.sendEvent(AvatarSelectedCamera())
        dismiss()
    }

    @Click(R.id.galleryButton)
    protected fun galleryButtonClick() {
        RxBus.sendEvent(AvatarSelectedGallery())
        dismiss()
    }
}
