/*
 * Extends CareInfoDetailedActivity to fill careInfo from the launch intent or from saved state,
 * attach click handlers once a layout is set, and offer a builder for launching the screen.
 * onCreate swaps in this instance's notifier and runs init_ (listener registration, extras, saved
 * state) before the superclass onCreate. It then puts the previous notifier back and sets the
 * layout. Every setContentView overload fires the notifier, which calls onViewChanged to attach
 * listeners and then afterViews. The "careInfo" key ties together the intent extra, the
 * saved-state entry and the builder's careInfo method.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class CareInfoDetailedActivity_ : CareInfoDetailedActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current, so init_ registers this activity
        // on its own notifier, and the old one is put back afterwards.
        val viewNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // init_ runs before super.onCreate, so careInfo is already filled in when the superclass
        // onCreate executes.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(viewNotifier)
        setContentView(R.layout.activity_care_info_detailed)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id) as T
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        // This runs after injectExtras_, so on recreation the saved value replaces whatever the
        // intent supplied.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Each call fires onViewChanged again, so a second setContentView rebinds the listeners
        // and repeats afterViews.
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
        // A lookup returns null when the current layout lacks that id; the matching listener is
        // then skipped, and afterViews still runs once the others are attached.
        val backImageView: View? = hasViews.internalFindViewById(R.id.backImageView)
        val plantViewGroup: View? = hasViews.internalFindViewById(R.id.plantViewGroup)
        val chatToExpertButton: View? = hasViews.internalFindViewById(R.id.chatToExpertButton)
        if (backImageView != null) {
            backImageView.setOnClickListener {
                this@CareInfoDetailedActivity_.backImageViewClick()
            }
        }
        if (plantViewGroup != null) {
            plantViewGroup.setOnClickListener {
                this@CareInfoDetailedActivity_.plantViewGroupClick()
            }
        }
        if (chatToExpertButton != null) {
            chatToExpertButton.setOnClickListener {
                this@CareInfoDetailedActivity_.chatToExpertButtonClick()
            }
        }
        afterViews()
    }

    private fun injectExtras_() {
        val extras_ = intent.extras
        if (extras_ != null) {
            // Without the key, or with no extras at all, careInfo keeps its previous value.
            if (extras_.containsKey("careInfo")) {
                careInfo = extras_.getParcelable("careInfo")
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // Replacing the intent re-reads careInfo from it, under the same missing-key rule.
        injectExtras_()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("careInfo", this.careInfo)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // When a bundle is present, careInfo takes the stored value even when that value is null,
        // overriding the extra.
        careInfo = savedInstanceState.getParcelable("careInfo")
    }

    /**
     * Holds at most one fragment origin; startForResult tries the support fragment first, then the
     * platform fragment, then the context.
     */
    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, CareInfoDetailedActivity_::class.java) {
        }

        constructor(fragment: Fragment) : super(fragment.activity, CareInfoDetailedActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, CareInfoDetailedActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
            } else {
                // A context that is not an Activity gets a plain startActivity, so the requestCode
                // is dropped; for example, startForResult(7) from an application context delivers
                // no result for 7.
                if (context is Activity) {
                    ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
                } else {
                    context.startActivity(intent, lastOptions)
                }
            }
            return PostActivityStarter(context)
        }

        fun careInfo(careInfo: CareInfo): CareInfoDetailedActivity_.IntentBuilder_ {
            // Stores the parcelable under the key that injectExtras_ reads, and returns this
            // builder for chaining.
            return super.extra("careInfo", careInfo) as CareInfoDetailedActivity_.IntentBuilder_
        }

    }

    companion object {
        /**
         * This is the same string as the literal key used by injectExtras_, onSaveInstanceState
         * and the builder.
         */
        const val CARE_INFO_EXTRA = "careInfo"

        @JvmStatic
        fun intent(context: Context): CareInfoDetailedActivity_.IntentBuilder_ {
            return CareInfoDetailedActivity_.IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): CareInfoDetailedActivity_.IntentBuilder_ {
            return CareInfoDetailedActivity_.IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): CareInfoDetailedActivity_.IntentBuilder_ {
            return CareInfoDetailedActivity_.IntentBuilder_(fragment)
        }
    }
}
