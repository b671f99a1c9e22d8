/*
 * Subclass of SelectRetailerDialogFragment that injects its barcode and binds its view listeners.
 * In onCreate, it makes this instance's notifier current and registers itself on it. It then loads
 * the barcode from the arguments, lets any saved state overwrite it, and restores the previous
 * notifier. onCreateView keeps the root view, using the super view if there is one and inflating
 * the dialog layout otherwise. onViewCreated then fires onViewChanged, which finds views through
 * that root, attaches the click, editor-action and text-change handlers, and calls afterViews
 * last. FragmentBuilder_ creates this subclass with the barcode stored in its arguments, so this
 * wiring runs.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Barcode
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SelectRetailerDialogFragment_ : SelectRetailerDialogFragment(), HasViews, OnViewChangedListener {

    /**
     * Root view that internalFindViewById searches. It is null before onCreateView and after
     * onDestroyView, so any lookup in those windows returns null.
     */
    private var contentView_: View? = null
    /**
     * Per-instance notifier. Only listeners registered while it is swapped in during onCreate land
     * here.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current before the swap. It is restored
        // after init_, so this fragment's registration goes only to onViewChangedNotifier_ and
        // other instances are left untouched.
        val onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
    }

    override fun <T : android.view.View> internalFindViewById(id: Int): T? {
        // Returns null when there is no root view or no view has this id. onViewChanged skips any
        // binding whose view comes back null.
        return contentView_?.findViewById<T>(id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view from super takes precedence. The layout is inflated only when super returns null,
        // with attachToRoot false so the container is not modified here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_select_retailer, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the root after super's teardown stops later lookups from reaching views that
        // were destroyed.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are read before saved state, so on re-creation the restored barcode replaces
        // the argument value.
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment was registered as a listener in init_, so this call runs onViewChanged
        // with the fragment itself as the HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Each binding is guarded by its own null check, so a layout missing one id still gets its
     * other handlers. afterViews runs only after all handlers are attached.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val view = hasViews.internalFindViewById<View?>(R.id.selectOtherButton)
        val editText = hasViews.internalFindViewById<TextView?>(R.id.retailerEditText)
        if (view != null) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@SelectRetailerDialogFragment_.selectOtherButtonClick()
                }
            })
        }
        if (editText != null) {
            editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Always returns true, so every editor action is reported as consumed,
                    // whatever actionId or event it carries.
                    this@SelectRetailerDialogFragment_.retailerEditTextEditorAction(textView, actionId)
                    return true
                }
            })
        }
        // The same id is looked up a second time, so the edit text ends up with both the
        // editor-action listener and this text watcher.
        val textView = hasViews.internalFindViewById<TextView?>(R.id.retailerEditText)
        if (textView != null) {
            textView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Only afterTextChanged forwards to the fragment; the other two watcher
                    // callbacks do nothing.
                    this@SelectRetailerDialogFragment_.retailerEditTextAfterTextChange()
                }

                override fun beforeTextChanged(editable: CharSequence?, i: Int, i2: Int, i3: Int) {
                }

                override fun onTextChanged(editable: CharSequence?, i: Int, i2: Int, i3: Int) {
                }
            })
        }
        afterViews()
    }

    private fun injectFragmentArguments_() {
        // Arguments are null when the fragment was created without the builder. In that case the
        // barcode keeps its current value.
        val arguments = getArguments()
        if (arguments != null) {
            // The containsKey check lets a missing key leave the barcode unchanged. A key that is
            // present but holds null still sets it to null.
            if (arguments.containsKey(BARCODE_ARG)) {
                barcode = arguments.getParcelable(BARCODE_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the argument, so restoreSavedInstanceState_ can read it
        // back.
        outState.putParcelable(BARCODE_ARG, this.barcode)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // With no containsKey check, a bundle lacking the key sets the barcode to null.
        barcode = savedInstanceState.getParcelable(BARCODE_ARG)
    }

    companion object {

        const val BARCODE_ARG = "barcode"

        /**
         * JvmStatic exposes builder() as a static method on the class for Java callers.
         */
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SelectRetailerDialogFragment>() {

        override fun build(): SelectRetailerDialogFragment {
            // Instantiating the subclass, not the base class, is what makes the argument injection
            // and view binding run.
            val fragment_ = SelectRetailerDialogFragment_()
            fragment_.arguments = args
            return fragment_
        }

        fun barcode(barcode: Barcode?): FragmentBuilder_ {
            // Stores the barcode under BARCODE_ARG, where injectFragmentArguments_ finds it during
            // onCreate. Returns the builder so calls can be chained.
            args.putParcelable(BARCODE_ARG, barcode)
            return this
        }
    }
}
