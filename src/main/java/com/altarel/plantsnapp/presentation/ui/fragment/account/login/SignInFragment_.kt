/*
 * Supplies the view wiring for SignInFragment. It inflates fragment_sign_in, looks up views by id,
 * and attaches click, editor-action and text-change listeners that call the parent's annotated
 * handlers, then calls afterViews. In onCreate it swaps its own notifier in as the current one, so
 * init_ registers this fragment with it, and then puts the previous notifier back. onViewCreated
 * fires that notifier, which calls onViewChanged with this fragment as the source of views. The
 * nested builder creates instances with their arguments attached.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

public class SignInFragment_ : SignInFragment(), HasViews, OnViewChangedListener
{


    // Holds the listener registered during onCreate; it is fired in onViewCreated each time a view
    // is created.
    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    // Root view used for id lookups; it is null before onCreateView and after onDestroyView, and
    // lookups then return null.
    private var contentView_: View? = null

    override public fun onCreate(bundle: Bundle?) {
        // The swap must surround init_ so the registration lands in this fragment's notifier;
        // restoring it afterwards leaves the shared static notifier as it was found.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(bundle)
        super.onCreate(bundle)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override public fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the parent's view if it made one; otherwise it inflates the layout without
        // attaching it, because the framework adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_in, container, false)
        }

        return contentView_
    }

    override public fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the old view hierarchy and makes later lookups return
        // null.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override public fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override public fun <T : View> internalFindViewById(id: Int): T? {
        // Returns null when there is no current view or the id is not in it.
        return contentView_?.findViewById(id) as T?
    }

    override public fun onViewChanged(hasViews: HasViews) {
        // Each listener below is attached only when its view is found, so a layout without one of
        // these ids skips that handler without an error.
        val view_signInButton: View? = hasViews.internalFindViewById(R.id.signInButton)
        val view_twitterButtonViewGroup: View? = hasViews.internalFindViewById(R.id.twitterButtonViewGroup)
        val view_facebookButtonViewGroup: View? = hasViews.internalFindViewById(R.id.facebookButtonViewGroup)
        val view_forgotPasswordButton: View? = hasViews.internalFindViewById(R.id.forgotPasswordButton)
        val view_signUpButton: View? = hasViews.internalFindViewById(R.id.signUpButton)
        val view_makeScanViewGroup: View? = hasViews.internalFindViewById(R.id.makeScanViewGroup)
        val view_passwordEditText: TextView? = hasViews.internalFindViewById(R.id.passwordEditText) as TextView?
        if (view_signInButton != null) {
            view_signInButton.setOnClickListener {
                this@SignInFragment_.signInButtonClick()
            }
        }
        if (view_twitterButtonViewGroup != null) {
            view_twitterButtonViewGroup.setOnClickListener {
                this@SignInFragment_.signInTwitterViewGroupClick()
            }
        }
        if (view_facebookButtonViewGroup != null) {
            view_facebookButtonViewGroup.setOnClickListener {
                this@SignInFragment_.signInFacebookViewGroupClick()
            }
        }
        if (view_forgotPasswordButton != null) {
            view_forgotPasswordButton.setOnClickListener {
                this@SignInFragment_.forgotPasswordButtonClick()
            }
        }
        if (view_signUpButton != null) {
            view_signUpButton.setOnClickListener {
                this@SignInFragment_.signUpButtonClick()
            }
        }
        if (view_makeScanViewGroup != null) {
            view_makeScanViewGroup.setOnClickListener {
                this@SignInFragment_.makeScanViewGroupClick()
            }
        }
        if (view_passwordEditText != null) {
            view_passwordEditText.setOnEditorActionListener (object: TextView.OnEditorActionListener{
                override fun onEditorAction(textView: TextView, id: Int, keyEvent: KeyEvent?): Boolean {
                    this@SignInFragment_.passwordEditTextEditorAction(textView, id)
                    // Returning true marks every editor action as handled, including those
                    // passwordEditTextEditorAction ignores, so the keyboard's default handling
                    // never runs for this field.
                    return true
                }
            }
            )
        }
        val emailEditText: TextView? = hasViews.internalFindViewById(R.id.emailEditText) as TextView?
        if (emailEditText != null) {
            // Runs after every change, including the setText calls in onSignedIn, so the error and
            // button state follow changes made in code as well as typing.
            emailEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    this@SignInFragment_.emailEditTextEditTextAfterTextChange(
                    ) }
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
            )
        }
        // Looks up passwordEditText again, this time for its text watcher; its editor action
        // listener was attached above.
        val passwordEditText: TextView? = hasViews.internalFindViewById(R.id.passwordEditText) as TextView?
        if (passwordEditText != null) {
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    this@SignInFragment_.passwordEditTextAfterTextChange(
                    ) }
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
            )
        }
        // Called last, after every listener is in place, so afterViews works on views that are
        // already found and wired.
        afterViews()
    }

    public class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SignInFragment>()
    {


        override fun build(): SignInFragment {
            // Always builds this subclass, so the view wiring is present; the arguments come from
            // the FragmentBuilder base.
            val fragment_ = SignInFragment_()
            fragment_.setArguments(args)
            return fragment_
        }
    }

    companion object {


        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
