/*
 * Subclasses SplashActivity to wire its view callback and to offer intent builders. onCreate
 * installs this activity's own notifier while init_ and the base onCreate run, and init_ registers
 * the activity as a listener on it. Each setContentView overload then notifies that notifier,
 * which calls onViewChanged and so afterViews. The companion's intent functions return an
 * IntentBuilder_ bound to a context, a framework fragment or a support fragment. Which one was
 * used decides how startForResult launches the activity.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash

import android.app.Activity
import android.app.Fragment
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

/**
 * The launcher activity of the manifest: sets the splash layout, after which afterViews starts the
 * timer to the next screen.
 */
class SplashActivity_ : SplashActivity(), HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance. It calls only the listeners registered while it was the
     * installed notifier.
     */
    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier is installed only while init_ runs, so the listener registers with this
        // activity; the previous notifier is put back afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        // The base onCreate also runs while this notifier is installed, so any listener it
        // registers lands here as well.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Set after super.onCreate, so the presenter exists when afterViews asks it for the next
        // screen.
        setContentView(R.layout.activity_splash)
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        // An unchecked cast; it fails at the use site if T does not match the view's real type.
        return this.findViewById<View>(id) as T
    }

    private fun init_(savedInstanceState: Bundle?) {
        // Registers on whichever notifier is installed at this moment, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The notification comes after the layout is set, so afterViews can find its views. Every
        // setContentView call runs afterViews again, not only the first.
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
        afterViews()
    }

    companion object {
        @JvmStatic
        fun intent(context: Context): SplashActivity_.IntentBuilder_ {
            return SplashActivity_.IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): SplashActivity_.IntentBuilder_ {
            return SplashActivity_.IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): SplashActivity_.IntentBuilder_ {
            return SplashActivity_.IntentBuilder_(fragment)
        }
    }

    /**
     * Builds up the intent through ActivityIntentBuilder. Only one of the two fragment fields is
     * ever set, by whichever constructor was used.
     */
    class IntentBuilder_ : ActivityIntentBuilder<SplashActivity_.IntentBuilder_> {
        private var fragmentSupport_: android.support.v4.app.Fragment? = null
        private var fragment_: Fragment? = null

        constructor(context: Context) : super(
                context,
                SplashActivity_::class.java
        ) {
        }

        constructor(fragment: Fragment) : super(
                fragment.activity,
                SplashActivity_::class.java
        ) {
            this.fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(
                fragment.activity,
                SplashActivity_::class.java
        ) {
            this.fragmentSupport_ = fragment
        }

        /**
         * Starting from a fragment sends the result back to that fragment, with support fragments
         * checked first.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                // This call takes no options bundle, so lastOptions is dropped when starting from
                // a support fragment.
                fragmentSupport_?.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_?.startActivityForResult(
                        intent,
                        requestCode,
                        lastOptions
                )
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(
                        (context as Activity),
                        intent,
                        requestCode,
                        lastOptions
                )
            } else {
                // Without an Activity context no result can come back, so the activity is started
                // plainly.
                context.startActivity(intent, (lastOptions))
            }
            // The returned starter holds the context for any follow-up call the caller chains
            // after the start.
            return PostActivityStarter(context)
        }
    }
}
