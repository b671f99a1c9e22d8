/*
 * Subclasses TourActivity to inflate its layout, bind the skip and start clicks, and run
 * afterViews once the views exist; it also provides builders for starting the activity. In
 * onCreate, a per-instance notifier is swapped in so that init_ registers this activity with it,
 * and the previous notifier is restored after super.onCreate. Every setContentView override
 * notifies that notifier, which calls onViewChanged to look up the views, attach listeners that
 * call skipClick, and then run afterViews. The companion's intent functions return an
 * IntentBuilder_, whose startForResult picks how to launch based on what it was built from.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour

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

class TourActivity_ : TourActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The replaced notifier is returned so it can be put back. The swap must happen before
        // init_, because its registration goes to whichever notifier is current.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Inflating after super.onCreate is what triggers onViewChanged, so afterViews runs inside
        // onCreate.
        setContentView(R.layout.activity_tour)
    }

    override fun <T : View?> internalFindViewById(id: Int): T {
        // Unchecked cast: a view of the wrong type for T only fails where the caller uses it, and
        // a missing id yields null.
        return this.findViewById<View>(id) as T
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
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

    /**
     * Runs on each setContentView call, so a second call attaches the listeners again and reruns
     * afterViews, which adds another page listener.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val view_skipTextView =
                hasViews.internalFindViewById<View?>(R.id.skipTextView)
        val view_startButton =
                hasViews.internalFindViewById<View?>(R.id.startButton)
        // If the layout has no view with this id, that view simply gets no click handler.
        if (view_skipTextView != null) {
            view_skipTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@TourActivity_.skipClick()
                }
            })
        }
        if (view_startButton != null) {
            view_startButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@TourActivity_.skipClick()
                }
            })
        }
        afterViews()
    }

    companion object {
        @JvmStatic
        fun intent(context: Context): TourActivity_.IntentBuilder_ {
            return TourActivity_.IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): TourActivity_.IntentBuilder_ {
            return TourActivity_.IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): TourActivity_.IntentBuilder_ {
            return TourActivity_.IntentBuilder_(fragment)
        }
    }

    class IntentBuilder_ : ActivityIntentBuilder<TourActivity_.IntentBuilder_> {
        private var fragmentSupport_: android.support.v4.app.Fragment? = null
        private var fragment_: Fragment? = null

        constructor(context: Context) : super(
                context,
                TourActivity_::class.java
        ) {
        }

        constructor(fragment: Fragment) : super(
                fragment.activity,
                TourActivity_::class.java
        ) {
            this.fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(
                fragment.activity,
                TourActivity_::class.java
        ) {
            this.fragmentSupport_ = fragment
        }

        override fun startForResult(requestCode: Int): PostActivityStarter {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; only these three routes deliver a result back to the requester.
            if (fragmentSupport_ != null) {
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
                // A context that is not an Activity cannot receive a result, so this branch starts
                // the activity plainly and requestCode is dropped.
                context.startActivity(intent, (lastOptions))
            }
            return PostActivityStarter(context)
        }
    }
}
