/*
 * Full-screen dialog that shows one of two first paragraphs, chosen by isPromoCode, and offers two
 * ways out. One button opens an email chooser with a preset subject and then closes. The other
 * only closes.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IBarcodeViewNavigator

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_barcode_not_found)
open class BarcodeNotFoundDialogFragment: BaseComponentDialogFragment<IBarcodeViewNavigator>() {
    companion object {
        const val SCREEN_NAME = "BarcodeNotFoundDialogFragmentScreen"
    }

    /**
     * Filled from the builder's arguments and restored from saved state after the fragment is
     * recreated.
     */
    @FragmentArg @InstanceState @JvmField protected var isPromoCode: Boolean? = null

    // Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Views and listeners

    @AfterViews
    protected fun afterViews() {
        // Compared with true because the value is nullable, so both null and false select the
        // plain paragraph.
        if (isPromoCode == true) {
            view!!.findViewById<TextView>(R.id.firstParagraphTextView).setText(R.string.not_a_smart_plant_paragraph_1_promo)
        } else {
            view!!.findViewById<TextView>(R.id.firstParagraphTextView).setText(R.string.not_a_smart_plant_paragraph_1)
        }
    }

    @Click(R.id.contactUsButton)
    protected fun contactUsButtonClick() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. The body
        // is left empty for the user to write.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Retailer recommendation")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        startActivity(Intent.createChooser(intent, "Send Email"))
        // The dialog is dismissed right after the chooser starts, so when the user comes back,
        // this dialog is gone.
        dismiss()
    }

    @Click(R.id.okButton)
    protected fun okButtonClick() {
        dismiss()
    }
}
