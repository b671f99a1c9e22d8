/*
 * Shows a full-screen confirmation dialog with a photo loaded from imageUrl and a continue button.
 * When isFromMessages is true, continue leaves the current screen through the router and dismisses
 * the dialog. Otherwise it posts ChatSubmmitionClosed and a RootTabScreenChanged event targeting
 * MessagesScreen on RxBus, then exits through the router. Both fields come from fragment arguments
 * and are restored from saved state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.view.Window
import android.view.WindowManager
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IChatViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.util.bus.ChatSubmmitionClosed
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.ext.loadImageByUrl
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_image_sent)
open class ImageSentDialogFragment : BaseComponentDialogFragment<IChatViewNavigator>() {

    companion object {
        const val SCREEN_NAME = "ImageSentDialogFragmentScreen"
    }

    @JvmField
    @FragmentArg
    @InstanceState
    protected var imageUrl: String? = null

    /**
     * Nullable Boolean: null and false both take the non-messages branch in continueButtonClick.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var isFromMessages: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The lookup goes through the fragment's own view, which exists once afterView runs after
        // view creation.
        val imageView = view!!.findViewById<AppCompatImageView>(R.id.photoImageView)

        // Passes imageUrl, possibly null, to the loadImageByUrl extension.
        imageView.loadImageByUrl(imageUrl)
    }


    @Click(R.id.continueButton)
    protected fun continueButtonClick() {
        // Compared with true, so a null value counts the same as false.
        if (isFromMessages == true) {
            navigableActivity.router.exit()
            dismiss()
        } else {
            // The two events are sent in this order, submission closed first and the tab switch to
            // messages second, and the router exit follows them.
            RxBus.sendEvent(ChatSubmmitionClosed())
            RxBus.sendEvent(RootTabScreenChanged(MessagesScreen()))
            navigableActivity.router.exit()
        }
    }

}
