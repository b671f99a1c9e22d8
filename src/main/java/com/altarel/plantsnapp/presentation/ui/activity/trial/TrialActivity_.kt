/*
 * Launches the trial screen and wires it up. The companion's intent functions return an
 * IntentBuilder_ that stores retailerGroupId as an extra. When the activity starts, onCreate
 * registers it as a listener on its private notifier, reads the extra and any saved state, runs
 * the base onCreate, and then sets the layout. Each setContentView override fires the notifier,
 * whose callback onViewChanged attaches the three click handlers. One key carries retailerGroupId
 * through the builder, the extras and the saved state, so all three stay in step.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Subclass of TrialActivity that wires views, click handlers and extras by hand; launch this class
 * rather than TrialActivity, or none of the wiring runs.
 */
class TrialActivity_ : TrialActivity(), HasViews, OnViewChangedListener {

    /**
     * One per activity. Every setContentView call fires it, so onViewChanged runs each time the
     * content view is set.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The private notifier is swapped in only for init_ and super.onCreate, so the listener
        // registered there attaches to this activity alone.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // Runs before super.onCreate, so the presenter is built with the injected extra.
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier right after super.onCreate keeps later registrations off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Set after super.onCreate, so onViewChanged fires only once the base setup has run and
        // the three views exist to be bound.
        setContentView(R.layout.activity_trial)
    }

    /**
     * Lets onViewChanged look views up through the HasViews interface. It returns null when the id
     * is not in the current content view.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Must run while the private notifier is installed; otherwise this listener would land on
        // whichever notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        // Saved state is read after the extras, so after recreation the saved value wins.
        restoreSavedInstanceState_(savedInstanceState)
    }

    /**
     * All three setContentView overloads notify after the view is in place, so the handlers are
     * bound whichever overload a caller uses. Setting the content again binds them again on the
     * new views.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    // A view missing from the layout just gets no handler.
    override fun onViewChanged(hasViews: HasViews) {
        val startTrialButton = hasViews.internalFindViewById<View>(R.id.startTrialButton)
        val backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val noThanksTextView = hasViews.internalFindViewById<View>(R.id.noThanksTextView)
        if (startTrialButton != null) {
            startTrialButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@TrialActivity_.startTrialButtonClick()
                }
            })
        }
        if (backImageView != null) {
            backImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@TrialActivity_.closeClick()
                }
            })
        }
        // Same handler as backImageView: both ways of dismissing go through closeClick.
        if (noThanksTextView != null) {
            noThanksTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@TrialActivity_.closeClick()
                }
            })
        }
    }

    // The field is set only when its key is present, so an absent key leaves the current value.
    private fun injectExtras_() {
        // A launch with no extras at all leaves retailerGroupId as it was.
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey(RETAILER_GROUP_ID_EXTRA)) {
                retailerGroupId = extras_.getString(RETAILER_GROUP_ID_EXTRA)
            }
        }
    }

    /**
     * Replacing the intent also refreshes retailerGroupId from the new intent's extras.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the extra's key, which restoreSavedInstanceState_ reads back; a null id is
        // saved as null.
        outState.putString(RETAILER_GROUP_ID_EXTRA, retailerGroupId)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Unlike injectExtras_, there is no containsKey check here. A saved bundle without the key
        // sets retailerGroupId to null.
        retailerGroupId = savedInstanceState.getString(RETAILER_GROUP_ID_EXTRA)
    }

    /**
     * Builds the launch intent; retailerGroupId is stored under the key injectExtras_ reads.
     */
    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by whichever constructor was used, and
         * startForResult checks them in that order.
         */
        private var fragmentSupport_: android.support.v4.app.Fragment? = null
        private var fragment_: Fragment? = null

        constructor(context: Context) : super(context, TrialActivity_::class.java)

        constructor(fragment: Fragment) : super(fragment.activity, TrialActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, TrialActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        /**
         * Starts from the support fragment first, then the framework fragment, then an Activity
         * context; any other context starts the activity with no result.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                // The result is delivered to that activity's onActivityResult with the same
                // requestCode.
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        /**
         * Returns the builder for chaining; a null id is passed on as it is.
         */
        fun retailerGroupId(retailerGroupId: String?): IntentBuilder_ {
            return super.extra(RETAILER_GROUP_ID_EXTRA, retailerGroupId)
        }
    }

    companion object {
        /**
         * A single key shared by the builder, injectExtras_, onSaveInstanceState and
         * restoreSavedInstanceState_.
         */
        const val RETAILER_GROUP_ID_EXTRA = "retailerGroupId"

        /**
         * Entry point for launching from any Context. JvmStatic lets Java callers write
         * TrialActivity_.intent(context).
         */
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        /**
         * For framework fragments; startForResult then starts the activity from that fragment.
         */
        @JvmStatic
        fun intent(fragment: Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        /**
         * For support fragments, which startForResult tries before any other option.
         */
        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }
}
