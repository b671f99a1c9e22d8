/*
 * Wires the profile screen's views to handler methods of ProfileFragment and offers a builder that
 * creates the fragment with arguments. During onCreate, this fragment's own OnViewChangedNotifier
 * is made current so that init_ can register the fragment as its listener. onCreateView keeps a
 * content view, taken from the superclass or inflated from fragment_profile, and
 * internalFindViewById searches only that view. When onViewCreated fires, the notifier calls
 * onViewChanged, which attaches click and text listeners and then calls afterViews; onDestroyView
 * drops the content view again.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ProfileFragment_ : ProfileFragment(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    private var contentView_: View? = null

    /**
     * The previous current notifier is saved and restored afterwards, so only registrations made
     * inside this call land on this fragment's notifier. init_ runs before super.onCreate so the
     * listener is already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Returns null whenever no content view is held, that is before onCreateView and after
     * onDestroyView, so callers must cope with a missing view.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return if (contentView_ == null) null else contentView_!!.findViewById<T>(id)
    }

    /**
     * A non-null view from the superclass takes precedence, and fragment_profile is inflated only
     * when it returns null. attachToRoot is false because the fragment framework adds the returned
     * view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile, container, false)
        }
        return contentView_
    }

    /**
     * Clearing the reference after super.onDestroyView releases the old view hierarchy, and
     * lookups return null until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    /**
     * The notification comes after super.onViewCreated, when the content view is already held and
     * its children can be found. It runs again for each new view, so listeners are rewired every
     * time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this@ProfileFragment_)
    }
    /**
     * Every lookup is null-safe, so an id missing from the layout simply gets no listener.
     * afterViews is called last, once all click and text listeners are attached.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val view_editTextView = hasViews.internalFindViewById<View>(R.id.editTextView)
        val view_editImageViewGroup = hasViews.internalFindViewById<View>(R.id.editImageViewGroup)

        view_backImageView?.setOnClickListener(object : View.OnClickListener {
             override fun onClick(view: View) {
                 this@ProfileFragment_.backImageViewClick()
             }
         })
        view_editTextView?.setOnClickListener(object : View.OnClickListener {
             override fun onClick(view: View) {
                 this@ProfileFragment_.editTextViewClick()
             }
         })
        view_editImageViewGroup?.setOnClickListener(object : View.OnClickListener {
             override fun onClick(view: View) {
                 this@ProfileFragment_.editImageViewGroupClick()
             }
         })
        // Of the three TextWatcher callbacks, only afterTextChanged forwards anything, and the
        // handler is called with no argument.
        hasViews.internalFindViewById<TextView>(R.id.nameEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.nameEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        hasViews.internalFindViewById<TextView>(R.id.emailEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.emailEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        hasViews.internalFindViewById<TextView>(R.id.userNameEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.userNameEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        hasViews.internalFindViewById<TextView>(R.id.cityEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.cityEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        hasViews.internalFindViewById<TextView>(R.id.regionEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.regionEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        hasViews.internalFindViewById<TextView>(R.id.zipCodeEditText)?.addTextChangedListener(object : TextWatcher {
             override fun afterTextChanged(editable: Editable) {
                 this@ProfileFragment_.zipCodeEditTextAfterTextChange()
             }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
         })
        afterViews()
    }

    /**
     * build creates the subclass rather than ProfileFragment itself, so the wiring above applies,
     * and hands it the builder's collected args as its arguments Bundle.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ProfileFragment>() {

        override fun build(): ProfileFragment {
            val fragment_ = ProfileFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {

        /**
         * JvmStatic lets Java code call ProfileFragment_.builder() directly without going through
         * the companion.
         */
        @JvmStatic
        public fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }

    }
}
