/*
 * This subclass is the activity that actually runs and links the base class's annotations to the
 * views. onCreate swaps in its own OnViewChangedNotifier so that init_ registers this activity
 * there, then restores the previous one. Every setContentView overload fires that notifier.
 * onViewChanged then attaches the click listeners and calls afterViews. IntentBuilder_ starts this
 * class from a Context, a platform Fragment or a support Fragment.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications

import android.app.Activity
import android.content.Context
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

class NotificationsTourActivity_ : NotificationsTourActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current before. Registrations made from
        // here until the restore below go to onViewChangedNotifier_ and not to any other screen's
        // notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // super.onCreate runs while this notifier is still installed, so any listener registered
        // during it is also bound to this activity.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Called after the restore. The overridden setContentView notifies, which leads to
        // onViewChanged and afterViews.
        setContentView(R.layout.activity_notifications)
    }

    /**
     * Lets HasViews lookups use the activity's own findViewById; an id missing from the layout
     * gives null.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    /**
     * Every overload notifies. Setting content again attaches fresh listeners and runs afterViews
     * again, including another image load.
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

    override fun onViewChanged(hasViews: HasViews) {
        val view_skipTextView = hasViews.internalFindViewById<View>(R.id.skipTextView)
        val view_subscribeButton = hasViews.internalFindViewById<View>(R.id.subscribeButton)
        // Each listener is attached only if its id exists in the current layout. A missing view is
        // skipped silently, and afterViews still runs.
        if (view_skipTextView != null) {
            view_skipTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@NotificationsTourActivity_.skipTextViewClick()
                }
            })
        }
        if (view_subscribeButton != null) {
            view_subscribeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@NotificationsTourActivity_.subscribeButtonClick()
                }
            })
        }
        // Runs last, after both listeners are in place.
        afterViews()
    }

    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragmentSupport_: android.support.v4.app.Fragment? = null
        private var fragment_: android.app.Fragment? = null

        constructor(context: Context) : super(context, NotificationsTourActivity_::class.java) {
        }

        constructor(fragment: android.app.Fragment) : super(fragment.getActivity(), NotificationsTourActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, NotificationsTourActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        /**
         * Chooses the starter in a fixed order: support fragment first, then platform fragment,
         * then the context. Only the support fragment call omits lastOptions.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else {
                // A context that is not an Activity cannot receive results, so it uses a plain
                // startActivity and requestCode goes unused.
                if (context is Activity) {
                    ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
                } else {
                    context.startActivity(intent, lastOptions)
                }
            }
            // The returned starter wraps the builder's context whichever path started the
            // activity.
            return PostActivityStarter(context)
        }
    }

    companion object {


        /**
         * JvmStatic exposes these factories as static methods to Java callers, for example
         * NotificationsTourActivity_.intent(context).
         */
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: android.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }

}
