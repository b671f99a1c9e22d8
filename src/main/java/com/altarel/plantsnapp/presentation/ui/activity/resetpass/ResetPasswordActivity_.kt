/*
 * Carries out the activity's annotations. During onCreate it reads the email extra and saved
 * state; once the content view is set it binds the click and text-change handlers, and it saves
 * email when state is saved. onCreate swaps in this instance's OnViewChangedNotifier so that init_
 * registers the activity as its listener, then puts the previous notifier back. Each
 * setContentView override then fires onViewChanged, which wires the buttons and the email field
 * before calling afterViews. IntentBuilder_ and the companion's intent methods build the Intent
 * that starts this class with an optional email extra.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ResetPasswordActivity_ : ResetPasswordActivity(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // attaches to whichever notifier replaceNotifier installed; the old one is restored right
        // after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Setting the layout here, after the notifier holds its listener, triggers onViewChanged,
        // so email is already known when afterViews runs.
        setContentView(R.layout.activity_reset_password)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        // Extras are read first and saved state second, so on recreation the saved email, even a
        // null one, overrides the launch extra.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageButton = hasViews.internalFindViewById<View>(R.id.backImageButton)
        val view_submitButton = hasViews.internalFindViewById<View>(R.id.submitButton)
        // A view missing from the layout is skipped, so its handler is simply never bound.
        if (view_backImageButton != null) {
            view_backImageButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    backImageButtonClick()
                }
            })
        }
        if (view_submitButton != null) {
            view_submitButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    submitButtonClick()
                }
            })
        }
        val view_emailEditText = hasViews.internalFindViewById<TextView>(R.id.emailEditText)
        if (view_emailEditText != null) {
            view_emailEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    emailEditTextEditTextAfterTextChange()
                }

                override fun beforeTextChanged(s : CharSequence, start : Int, count : Int, after : Int ) {}

                override fun onTextChanged(s : CharSequence, start : Int, before : Int, count : Int) {}
            })
        }
        // Runs last, so the text watcher is already attached when afterViews sets the field text.
        afterViews()
    }

    private fun injectExtras_() {
        val args = intent.extras
        if (args != null) {
            // When the extra is absent, email keeps its current value.
            if (args.containsKey(EMAIL_EXTRA)) {
                email = args.getString(EMAIL_EXTRA)
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // Re-reads the extra so that a newly set intent updates email; the field text is not
        // changed here.
        injectExtras_()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EMAIL_EXTRA, email)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        email = savedInstanceState.getString(EMAIL_EXTRA)
    }

    class IntentBuilder_ : ActivityIntentBuilder<ResetPasswordActivity_.IntentBuilder_> {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, ResetPasswordActivity_::class.java) {
        }

        constructor(fragment: Fragment) : super(fragment.activity, ResetPasswordActivity_::class.java) {
            this.fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, ResetPasswordActivity_::class.java) {
            this.fragmentSupport_ = fragment
        }

        /**
         * Starts from the support fragment if one was given, else the platform fragment, else the
         * context. Only an Activity context gets a result back; any other context starts the
         * activity plainly and requestCode goes unused.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                (fragment_!!).startActivityForResult(intent, requestCode, lastOptions)
            } else {
                if (context is Activity) {
                    val activity : Activity = context as Activity
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions)
                } else {
                    context.startActivity(intent, lastOptions)
                }
            }
            return PostActivityStarter(context)
        }

        /**
         * Uses the same key that injectExtras_ reads as EMAIL_EXTRA.
         */
        fun email(email: String?) : ResetPasswordActivity_.IntentBuilder_ {
            return super.extra("email", email)
        }

    }

    companion object {
        const val EMAIL_EXTRA = "email"

        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        fun intent(fragment: Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }

}
