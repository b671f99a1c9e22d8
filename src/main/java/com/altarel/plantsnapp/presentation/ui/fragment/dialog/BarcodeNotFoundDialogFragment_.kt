/*
 * Subclass that adds view wiring and argument handling to the barcode dialog. init_ runs during
 * onCreate, before the parent's onCreate. It registers for view changes, then sets isPromoCode
 * first from the arguments and then from saved state, so a restored value replaces the original
 * argument. onViewChanged attaches the two button handlers and calls afterViews, which reads
 * isPromoCode to choose the paragraph. onSaveInstanceState writes the flag under the key that
 * restore reads, and FragmentBuilder_ puts it into the arguments.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class BarcodeNotFoundDialogFragment_ : BarcodeNotFoundDialogFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun <T : View?> internalFindViewById(id: Int): T {
        return contentView_?.findViewById(id) as T
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater?.inflate(R.layout.fragment_dialog_barcode_not_found, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are read first and saved state second. On recreation the saved value
        // overwrites the argument; on first creation savedInstanceState is null and the argument
        // stays.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_contactUsButton = hasViews.internalFindViewById<View>(R.id.contactUsButton)
        val view_okButton = hasViews.internalFindViewById<View>(R.id.okButton)
        if (view_contactUsButton != null) {
            view_contactUsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    contactUsButtonClick()
                }
            })
        }
        if (view_okButton != null) {
            view_okButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    okButtonClick()
                }
            })
        }
        afterViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in restoreSavedInstanceState_. It equals
        // IS_PROMO_CODE_ARG but is written as a literal.
        outState?.putSerializable("isPromoCode", isPromoCode)
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            // containsKey separates a missing argument from one passed as null. If the key is
            // absent, the field keeps its current value, which is null on a new fragment.
            if (args.containsKey(IS_PROMO_CODE_ARG)) {
                isPromoCode = args.getSerializable(IS_PROMO_CODE_ARG) as Boolean?
            }
        }
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Read without a containsKey check, so a saved state that lacks the key sets the flag to
        // null.
        isPromoCode = savedInstanceState.getSerializable("isPromoCode") as Boolean?
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, BarcodeNotFoundDialogFragment>() {
        fun isPromoCode(isPromoCode: Boolean?): FragmentBuilder_ {
            // Stored as Serializable so that a null Boolean can be passed. For example,
            // isPromoCode(true) later makes afterViews show the promo paragraph.
            args.putSerializable(IS_PROMO_CODE_ARG, isPromoCode)
             return this
         }

        override fun build(): BarcodeNotFoundDialogFragment {
             val fragment_ = BarcodeNotFoundDialogFragment_()
             // Always builds the subclass, so the button wiring and argument injection above are
             // present.
             fragment_.arguments = args
             return fragment_
        }
     }

    companion object {
        const val IS_PROMO_CODE_ARG = "isPromoCode"

        @JvmStatic fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
