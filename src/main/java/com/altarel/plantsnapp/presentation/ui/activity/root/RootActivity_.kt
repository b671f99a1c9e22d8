/*
 * Builds on RootActivity by filling its six fields from the launching intent and saved state, and
 * by wiring its views once a layout is set. In onCreate, init_ registers this activity on its own
 * notifier, copies intent extras and then saved state into the fields, and all of this runs before
 * super.onCreate. Setting the layout then goes through the setContentView overrides, which fire
 * onViewChanged to attach the root click handler and call afterViews. onSaveInstanceState writes
 * the same six keys that restoreSavedInstanceState_ reads back. The nested builder puts those keys
 * on an intent and starts the activity from a support fragment, a framework fragment, an activity
 * or a plain context.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class RootActivity_ : RootActivity(), HasViews, OnViewChangedListener {

    /**
     * Only this activity's setContentView overrides notify this notifier, so the listener
     * registered in init_ is reached through them.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listeners registered during init_ go to this activity's notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Puts back the notifier that was active before, so registrations made after this point no
        // longer go to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // This call goes through the override below, so onViewChanged, and with it afterViews,
        // runs at this point.
        setContentView(R.layout.activity_root)
    }

    override fun <T : View> internalFindViewById(id: Int): T = findViewById(id)

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        // Saved state is applied after the extras, so it takes precedence: when a bundle exists,
        // all six fields are overwritten, and a key missing from it sets that field to null.
        restoreSavedInstanceState_(savedInstanceState)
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
        // If the layout has no view with R.id.root, no click listener is attached, but afterViews
        // is still called.
        val view_ = hasViews.internalFindViewById<View>(R.id.root)
        if (view_ != null) {
            view_.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@RootActivity_.rootClick()
                }
            })
        }
        // This runs on every setContentView call, so setting the content view twice calls
        // afterViews twice.
        afterViews()
    }

    private fun injectExtras_() {
        val extras_ = getIntent().extras
        if (extras_ != null) {
            // Only keys present in the extras assign a field; a missing key leaves the field's
            // current value untouched.
            if (extras_.containsKey(SNAPP_ID_EXTRA)) {
                snappId = extras_.getString(SNAPP_ID_EXTRA)
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = extras_.getString(COMMENT_ID_EXTRA)
            }
            if (extras_.containsKey(BODY_EXTRA)) {
                body = extras_.getString(BODY_EXTRA)
            }
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA)
            }
            if (extras_.containsKey(IMAGE_EXTRA)) {
                image = extras_.getString(IMAGE_EXTRA)
            }
            if (extras_.containsKey(SCREEN_EXTRA)) {
                // The cast fails with ClassCastException if the stored value is not a Screen; a
                // null value passes the cast.
                screen = extras_.getSerializable(SCREEN_EXTRA) as Screen?
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // A replacement intent is read again, and fields whose keys it lacks keep their earlier
        // values.
        injectExtras_()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match the extra keys, so restoreSavedInstanceState_ finds them when the
        // activity is recreated.
        outState.putString(SNAPP_ID_EXTRA, snappId)
        outState.putString(COMMENT_ID_EXTRA, commentId)
        outState.putString(BODY_EXTRA, body)
        outState.putString(URL_EXTRA, url)
        outState.putString(IMAGE_EXTRA, image)
        outState.putSerializable(SCREEN_EXTRA, screen)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        snappId = savedInstanceState.getString(SNAPP_ID_EXTRA)
        commentId = savedInstanceState.getString(COMMENT_ID_EXTRA)
        body = savedInstanceState.getString(BODY_EXTRA)
        url = savedInstanceState.getString(URL_EXTRA)
        image = savedInstanceState.getString(IMAGE_EXTRA)
        screen = savedInstanceState.getSerializable(SCREEN_EXTRA) as Screen?
    }

    open class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: Fragment? = null

        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, RootActivity_::class.java) {
        }

        constructor(fragment: Fragment) : super(fragment.activity, RootActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, RootActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        /**
         * Order of preference is support fragment, then framework fragment, then activity; with a
         * non-activity context the plain startActivity call gets no result, so requestCode is
         * unused there.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        /**
         * Each setter returns the builder for chaining and stores its value under the key that
         * injectExtras_ reads, e.g. snappId("x") is later read by injectExtras_ into the snappId
         * field.
         */
        fun snappId(value: String?): IntentBuilder_ {
            return super.extra(SNAPP_ID_EXTRA, value)
        }

        fun commentId(value: String?): IntentBuilder_ {
            return super.extra(COMMENT_ID_EXTRA, value)
        }

        fun body(value: String?): IntentBuilder_ {
            return super.extra(BODY_EXTRA, value)
        }

        fun url(value: String?): IntentBuilder_ {
            return super.extra(URL_EXTRA, value)
        }

        fun image(value: String?): IntentBuilder_ {
            return super.extra(IMAGE_EXTRA, value)
        }

        fun screen(screen: Screen?): IntentBuilder_ {
            return super.extra(SCREEN_EXTRA, screen)
        }
    }

    companion object {

        const val SNAPP_ID_EXTRA = "snappId"

        const val COMMENT_ID_EXTRA = "commentId"

        const val BODY_EXTRA = "body"

        const val URL_EXTRA = "url"

        const val IMAGE_EXTRA = "image"

        const val SCREEN_EXTRA = "screen"

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }
}
