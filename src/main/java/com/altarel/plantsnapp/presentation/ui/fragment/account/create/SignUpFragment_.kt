/*
 * Subclass of SignUpFragment that wires up the sign-up screen. It inflates the layout, attaches
 * click, editor-action and text-change listeners to the form views, and carries the isSocialUser
 * flag through the fragment arguments and saved state. In onCreate it installs its own
 * OnViewChangedNotifier as the current one so that init_ registers this fragment as a listener.
 * onViewCreated then fires that notifier, and onViewChanged finds the views, attaches the
 * listeners and finally calls afterViews. FragmentBuilder_ creates instances with the flag stored
 * in the arguments Bundle, which init_ reads back before any saved state replaces it.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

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

class SignUpFragment_ : SignUpFragment(), HasViews, OnViewChangedListener {
    /**
     * Root view, held only between onCreateView and onDestroyView. While it is null,
     * internalFindViewById returns null for every id.
     */
    private var contentView_: View? = null
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // registerOnViewChangedListener adds to whichever notifier is current. Swapping first
        // makes init_ register this fragment on onViewChangedNotifier_, and putting the returned
        // previous notifier back at the end leaves any outer notifier as it was.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // isSocialUser is set from the arguments or saved state before super.onCreate runs.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * The cast to T is unchecked. A null root or a missing id gives null, and a view of the wrong
     * type fails only where the caller uses the result as T.
     */
    override fun <T: View?>internalFindViewById(id: Int)
            = contentView_?.findViewById<View>(id) as T

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The base class may return its own view. fragment_sign_up is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released, and later lookups return
        // null.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Arguments are applied first and saved state second, so on recreation the restored flag
        // replaces the one passed to the builder.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, when contentView_ already holds the view from
        // onCreateView, so the lookups in onViewChanged can find the form fields.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // A lookup returns null when the id is not in the inflated layout. Each listener below is
        // attached only to a view that was found.
        val view_signUpButton = hasViews.internalFindViewById<View>(R.id.signUpButton)
        val view_backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val view_signInButton = hasViews.internalFindViewById<View>(R.id.signInButton)
        val view_regionEditText = hasViews.internalFindViewById<View>(R.id.regionEditText)
        val view_termsAndConditionsTextView = hasViews.internalFindViewById<View>(R.id.termsAndConditionsTextView)
        val view_passwordEditText = hasViews.internalFindViewById<TextView>(R.id.passwordEditText)
        if (view_signUpButton != null) {
            view_signUpButton.setOnClickListener { signUpButtonClick() }
        }
        if (view_backImageView != null) {
            view_backImageView.setOnClickListener { backImageViewClick() }
        }
        if (view_signInButton != null) {
            view_signInButton.setOnClickListener { signInButtonClick() }
        }
        if (view_regionEditText != null) {
            view_regionEditText.setOnClickListener { regionEditTextClick() }
        }
        if (view_termsAndConditionsTextView != null) {
            view_termsAndConditionsTextView.setOnClickListener { termsAndConditionsTextViewClick() }
        }
        if (view_passwordEditText != null) {
            // The lambda always returns true, so every editor action is reported as consumed and
            // the TextView's default action does not run. keyEvent is ignored.
            view_passwordEditText.setOnEditorActionListener { view, i, keyEvent ->
                this@SignUpFragment_.passwordEditTextEditorAction(view, i)
                true
            }
        }
        val view_emailEditText = hasViews.internalFindViewById<TextView>(R.id.emailEditText)
        if (view_emailEditText != null) {
            // Only afterTextChanged forwards the event, and it passes no text. The handler
            // therefore runs once per edit and must read the field itself.
            view_emailEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.emailEditTextEditTextAfterTextChange()
                }
            })
        }
        val view_firstNameEditText = hasViews.internalFindViewById<TextView>(R.id.firstNameEditText)
        if (view_firstNameEditText != null) {
            view_firstNameEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.firstNameEditTextAfterTextChange()
                }
            })
        }
        val view_lastNameEditText = hasViews.internalFindViewById<TextView>(R.id.lastNameEditText)
        if (view_lastNameEditText != null) {
            view_lastNameEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.lastNameEditTextAfterTextChange()
                }
            })
        }
        // The password field gets both the editor-action listener above and this text watcher.
        if (view_passwordEditText != null) {
            view_passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.passwordEditTextAfterTextChange()
                }
            })
        }
        // regionEditText is looked up again as a TextView. It already has a click listener, and
        // now it also gets a text watcher, so any change to its text, including one made in code,
        // calls regionEditTextAfterTextChange.
        val view_regionEditTextText = hasViews.internalFindViewById<TextView>(R.id.regionEditText)
        if (view_regionEditTextText != null) {
            view_regionEditTextText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.regionEditTextAfterTextChange()
                }
            })
        }
        val view_zipCodeEditText = hasViews.internalFindViewById<TextView>(R.id.zipCodeEditText)
        if (view_zipCodeEditText != null) {
            view_zipCodeEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    this@SignUpFragment_.zipCodeEditTextAfterTextChange()
                }
            })
        }
        // afterViews runs last, after every listener is in place, so text it sets in these fields
        // already reaches the handlers above.
        afterViews()
    }

    private fun injectFragmentArguments_() {
        // Arguments are null when the fragment was not created through the builder. In that case
        // isSocialUser is left unchanged.
        val args_ = arguments
        if (args_ != null) {
            if (args_.containsKey(IS_SOCIAL_USER_ARG)) {
                // The flag is stored as a Serializable, and an explicit null from the builder
                // stays null.
                isSocialUser = args_.getSerializable(IS_SOCIAL_USER_ARG) as Boolean?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is written even when it is null, so a recreated fragment always finds the key.
        outState.putSerializable(IS_SOCIAL_USER_ARG, isSocialUser)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // The value is read without a containsKey check, so a non-null Bundle that lacks the key
        // resets isSocialUser to null.
        isSocialUser = savedInstanceState.getSerializable(IS_SOCIAL_USER_ARG) as Boolean?
    }

    /**
     * Its setters write into the inherited args Bundle. build returns a new SignUpFragment_, which
     * reads those arguments back in init_ during onCreate.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SignUpFragment>() {

        override fun build(): SignUpFragment {
            val fragment_ = SignUpFragment_()
            fragment_.arguments = args
            return fragment_
        }

        fun isSocialUser(isSocialUser: Boolean?): FragmentBuilder_ {
            args.putSerializable(IS_SOCIAL_USER_ARG, isSocialUser)
            return this
        }
    }

    companion object {
        /**
         * One key serves both the fragment argument and the saved-state entry, so both paths read
         * and write the same name.
         */
        const val IS_SOCIAL_USER_ARG = "isSocialUser"
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
