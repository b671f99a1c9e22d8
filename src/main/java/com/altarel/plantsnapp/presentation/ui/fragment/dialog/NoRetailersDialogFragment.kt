/*
 * Full-screen, untitled dialog with a single retry button. A click posts a RetailersRetryClicked
 * event on RxBus and closes the dialog, so whatever subscribes to that event performs the retry.
 * NoRetailersDialogFragment_ binds the button.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IProductsViewNavigator
import com.altarel.plantsnapp.presentation.util.bus.RetailersRetryClicked
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_dialog_no_retailers)
open class NoRetailersDialogFragment : BaseComponentDialogFragment<IProductsViewNavigator>() {

    companion object {
        const val SCREEN_NAME = "NoRetailersDialogFragmentScreen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created to take effect, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window once it exists so the dialog fills the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Click(R.id.retryButton)
    protected fun retryButtonClick() {
        // The event is posted before dismiss, so listeners are notified even though the dialog
        // then closes.
        RxBus.sendEvent(RetailersRetryClicked())
        dismiss()
    }
}
