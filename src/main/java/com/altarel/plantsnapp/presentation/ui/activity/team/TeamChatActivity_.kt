/*
 * Subclass of TeamChatActivity that wires it by hand. It reads the five extras from the intent,
 * restores them from saved state and saves them back. It also hooks the back button and runs
 * afterViews once views exist. onCreate fills the fields before super.onCreate, and each
 * setContentView overload notifies the listener registered in init_, which is this activity.
 * IntentBuilder_ and the companion intent() functions build the launching Intent from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team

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

class TeamChatActivity_ : TeamChatActivity(), HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to this activity only; it holds the listener registered in init_ and
     * is fired by every setContentView overload.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()


    public override fun onCreate(savedInstanceState: Bundle?) {
        // This activity's notifier becomes the static current one while init_ registers the
        // listener. The previous notifier is put back afterwards, so other screens keep theirs.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Extras and saved state are written before super.onCreate so that anything run from there
        // already sees them.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // setContentView comes last, and its override fires onViewChanged, which binds the click
        // and calls afterViews on the inflated views.
        setContentView(R.layout.activity_smart_plant_team_chat)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id) as T?
    }


    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        // Saved state is applied after the extras, so on recreation its values override the
        // intent's.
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

    /**
     * Runs after each setContentView call, so a second call would bind the click and run
     * afterViews again.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        // A layout without backImageView leaves back navigation unbound instead of failing.
        if (view_backImageView != null) {
            view_backImageView.setOnClickListener { backImageViewClick() }
        }
        afterViews()
    }

    private fun injectExtras_() {
        // With no extras bundle every field stays as it was; a missing key leaves only that field
        // untouched.
        val extras_ = this.intent.extras
        if (extras_ != null) {
            if (extras_.containsKey(UNREAD_COMMENTS_COUNT_EXTRA)) {
                // The cast to Int? lets a key stored with a null value give null instead of
                // throwing.
                this.unreadCommentsCount = extras_.getSerializable(UNREAD_COMMENTS_COUNT_EXTRA) as Int?
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                this.commentId = extras_.getString(COMMENT_ID_EXTRA)
            }
            if (extras_.containsKey(BODY_EXTRA)) {
                this.body = extras_.getString(BODY_EXTRA)
            }
            if (extras_.containsKey(URL_EXTRA)) {
                this.url = extras_.getString(URL_EXTRA)
            }
            if (extras_.containsKey(IMAGE_EXTRA)) {
                this.image = extras_.getString(IMAGE_EXTRA)
            }
        }
    }

    /**
     * Re-reads the extras from the replacement intent; keys absent from it keep their old values.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    /**
     * All five fields are saved, nulls included, so restoreSavedInstanceState_ gets back exactly
     * the values held here.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(UNREAD_COMMENTS_COUNT_EXTRA, unreadCommentsCount)
        outState.putString(COMMENT_ID_EXTRA, commentId)
        outState.putString(BODY_EXTRA, body)
        outState.putString(URL_EXTRA, url)
        outState.putString(IMAGE_EXTRA, image)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // A first launch has no saved bundle and keeps the values read from the intent.
        if (savedInstanceState == null) {
            return
        }
        this.unreadCommentsCount = savedInstanceState.getSerializable(UNREAD_COMMENTS_COUNT_EXTRA) as Int?
        this.commentId = savedInstanceState.getString(COMMENT_ID_EXTRA)
        this.body = savedInstanceState.getString(BODY_EXTRA)
        this.url = savedInstanceState.getString(URL_EXTRA)
        this.image = savedInstanceState.getString(IMAGE_EXTRA)
    }

    /**
     * Fluent builder: each setter stores one extra under the matching companion key, and the
     * constructor used decides what starts the activity.
     */
    class IntentBuilder_ : ActivityIntentBuilder<TeamChatActivity_.IntentBuilder_> {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, TeamChatActivity_::class.java) {
        }

        constructor(fragment: Fragment) : super(fragment.activity, TeamChatActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, TeamChatActivity_::class.java) {
            fragmentSupport_ = fragment
        }


        /**
         * Picks the starter in order: support Fragment, platform Fragment, Activity context, then
         * any other Context. The support Fragment branch passes no options, and the last branch
         * drops requestCode because a plain Context cannot receive a result.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult((context as Activity), intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        fun unreadCommentsCount(unreadCommentsCount: Int?): TeamChatActivity_.IntentBuilder_ {
            return super.extra(UNREAD_COMMENTS_COUNT_EXTRA, unreadCommentsCount)
        }

        fun commentId(commentId: String?): TeamChatActivity_.IntentBuilder_ {
            return super.extra(COMMENT_ID_EXTRA, commentId)
        }

        fun body(body: String?): TeamChatActivity_.IntentBuilder_ {
            return super.extra(BODY_EXTRA, body)
        }

        fun url(url: String?): TeamChatActivity_.IntentBuilder_ {
            return super.extra(URL_EXTRA, url)
        }

        fun image(image: String?): TeamChatActivity_.IntentBuilder_ {
            return super.extra(IMAGE_EXTRA, image)
        }
    }

    companion object {

        /**
         * These keys are shared by the intent builder, injectExtras_ and the saved-state bundle,
         * so a renamed key changes all three paths together.
         */
        const val UNREAD_COMMENTS_COUNT_EXTRA = "unreadCommentsCount"
        const val COMMENT_ID_EXTRA = "commentId"
        const val BODY_EXTRA = "body"
        const val URL_EXTRA = "url"
        const val IMAGE_EXTRA = "image"

        @JvmStatic
        fun intent(context: Context): TeamChatActivity_.IntentBuilder_ {
            return TeamChatActivity_.IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): TeamChatActivity_.IntentBuilder_ {
            return TeamChatActivity_.IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): TeamChatActivity_.IntentBuilder_ {
            return TeamChatActivity_.IntentBuilder_(fragment)
        }
    }
}
