/*
 * Shows a full-screen dialog with no title confirming that a plant was added. It displays the
 * plant's image (or a placeholder), its name, and a subtitle chosen by additionFlow. The continue
 * button first posts AddedToMyPlants on the event bus. When the dialog was opened from messages,
 * it then leaves the current screen and dismisses itself. Otherwise it posts a
 * chat-submission-closed event and a request to switch the root tab to messages before leaving the
 * current screen.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.util.bus.AddedToMyPlants
import com.altarel.plantsnapp.presentation.util.bus.ChatSubmmitionClosed
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.ext.loadImageByUrlWithCircleCrop

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_chat_approve_dialog)
open class AddPlantChatDialogFragment :
    BaseComponentDialogFragment<IBaseNavigatorView>() {

    companion object {
        const val SCREEN_NAME = "AddPlantChatDialogFragmentScreen"
    }

    /**
     * Selects the subtitle; afterView checks for the values 0 and 1.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var additionFlow: Int? = null
    /**
     * Image URL. When it is null, the placeholder drawable is shown instead.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var snappImage: String? = null

    @JvmField
    @FragmentArg
    @InstanceState
    protected var name: String? = null

    /**
     * Only true takes the from-messages path; null and false take the other path.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var isFromMessages : Boolean? = null

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog window exists, so that the dialog fills the
        // whole screen.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the dialog is created for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    @AfterViews
    protected fun afterView() {
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // The null check lets the non-null assertion below pass.
        if (snappImage !=null){
            view!!.findViewById<AppCompatImageView>(R.id.plantImageView).loadImageByUrlWithCircleCrop(snappImage!!)
        }else{
            view!!.findViewById<AppCompatImageView>(R.id.plantImageView).setImageResource(R.drawable.ic_big_placeholder)
        }

        // A null name leaves the text view blank.
        view!!.findViewById<TextView>(R.id.plantNameTextView).text = name
        // 0: added to my plants, 1: added to wishlist
        if (additionFlow == 0){
            view!!.findViewById<TextView>(R.id.subTitleTextView).text = getString(R.string.has_been_added_to_my_plants)
        }else if (additionFlow != null && additionFlow == 1){
            view!!.findViewById<TextView>(R.id.subTitleTextView).text = getString(R.string.has_been_added_to_wishlist)
        }
    }

    @Click(R.id.continueButton)
    protected fun continueButtonClick() {
        RxBus.sendEvent(AddedToMyPlants())

        // Comparing with true treats a null flag as false.
        if (isFromMessages == true){
            navigableActivity.router.exit()
            dismiss()
        }else{
            // On this path the root tab is asked to switch to messages before the router leaves
            // the current screen.
            RxBus.sendEvent(ChatSubmmitionClosed())
            RxBus.sendEvent(RootTabScreenChanged(MessagesScreen()))
            navigableActivity.router.exit()
        }
    }
}
