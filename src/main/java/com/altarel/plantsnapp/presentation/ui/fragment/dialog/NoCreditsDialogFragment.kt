/*
 * Shows a full-screen, untitled dialog with a caller-supplied message and two buttons. The premium
 * button posts a bus event that switches the root tab to the premium screen inside the plants
 * container, then closes something; the back button only closes something. What gets closed
 * depends on screenName: the dialog itself for MessagesScreen, the host activity for ChatScreen.
 * NoCreditsDialogFragment_ fills message and screenName from arguments or saved state, binds the
 * buttons, and then calls afterView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_no_credits)
open class NoCreditsDialogFragment : BaseComponentDialogFragment<IBaseNavigatorView>() {

    companion object {
        const val SCREEN_NAME = "NoCreditsDialogFragmentScreen"
    }

    @JvmField
    @FragmentArg
    @InstanceState
    protected var message: String? = null

    /**
     * Selects what the buttons close; any value other than MessagesScreen or ChatScreen, including
     * null, matches no branch, so a click leaves the dialog open.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var screenName: Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so stretching it here makes the dialog fill the screen
        // instead of wrapping its content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @AfterViews
    protected fun afterView() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // view!! relies on afterView being called only after the view has been created; a null
        // message leaves the title text empty.
        view!!.findViewById<TextView>(R.id.noCreditsTitleTextView)
                .text = message
    }

    @Click(R.id.premiumButton)
    protected fun premiumButtonClick() {
        // The event goes out before the close step, so the root tab changes whichever branch below
        // runs.
        RxBus.sendEvent(RootTabScreenChanged(PlantsContainerScreen(PremiumScreen())))
        when(screenName) {
            is MessagesScreen -> dismiss()
            is ChatScreen -> activity?.finish()
        }
    }

    @Click(R.id.backButton)
    protected fun backButtonClick() {
        // Same close rules as the premium button, but with no tab change.
        when(screenName) {
            is MessagesScreen -> dismiss()
            is ChatScreen -> activity?.finish()
        }
    }
}
