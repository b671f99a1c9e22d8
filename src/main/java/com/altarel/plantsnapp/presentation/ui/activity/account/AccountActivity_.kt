/*
 * Subclasses AccountActivity to run its afterViews hook once content views exist and to offer
 * intent builders for starting it. During onCreate, its own OnViewChangedNotifier is installed as
 * the current notifier, so init_ registers this activity as a listener; the previous notifier is
 * then restored. Every setContentView overload notifies that notifier, which calls onViewChanged
 * and then afterViews. Because of this, the permission request in afterViews runs again on each
 * later setContentView call. The companion intent functions create an IntentBuilder_ from a
 * Context, a platform fragment or a support fragment.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account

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

class AccountActivity_ : AccountActivity(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier it displaced. Restoring it after super.onCreate
        // confines this activity's notifier to its own setup.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set only after the previous notifier is restored. The notification still
        // reaches this activity because setContentView uses the private notifier field directly.
        setContentView(R.layout.activity_account)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // The cast to T is unchecked; a view of another type fails only where the caller uses it.
        return findViewById<View>(id) as T?
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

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
        afterViews()
    }

    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {
        private var fragment_: android.app.Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, AccountActivity_::class.java) {}
        constructor(fragment: android.app.Fragment) : super(
            fragment.activity,
            AccountActivity_::class.java
        ) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(
            fragment.activity,
            AccountActivity_::class.java
        ) {
            fragmentSupport_ = fragment
        }

        /**
         * Source precedence is support fragment, then platform fragment, then an Activity context.
         * Only in the last fallback, a non-Activity context, is the request code dropped and a
         * plain startActivity used. The support-fragment path also omits lastOptions.
         */
        public override fun startForResult(requestCode: Int): PostActivityStarter {
            val support = fragmentSupport_
            val app = fragment_
            if (support != null) {
                support.startActivityForResult(intent, requestCode)
            } else if (app != null) {
                app.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                val activity = context as Activity
                ActivityCompat.startActivityForResult(
                    activity,
                    intent,
                    requestCode,
                    lastOptions
                )
            } else {
                context.startActivity(intent, lastOptions)
            }
            // The returned starter wraps the builder's context, not the fragment.
            return PostActivityStarter(context)
        }

    }

    companion object {
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        fun intent(fragment: android.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }
}
