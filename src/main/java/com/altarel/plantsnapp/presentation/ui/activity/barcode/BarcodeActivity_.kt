/*
 * Adds the lifecycle plumbing for BarcodeActivity's annotations. In onCreate it first injects the
 * isManualEntering extra, then overlays any saved state, and onSaveInstanceState writes the value
 * back under the same key. Each setContentView variant notifies the view-change listeners held by
 * this activity's own notifier. The nested IntentBuilder_ and the companion factories build the
 * launch intent and start it from a context, a framework fragment or a support fragment.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode

import android.app.Activity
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
import org.androidannotations.api.view.OnViewChangedNotifier

class BarcodeActivity_ : BarcodeActivity(), HasViews {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This instance's notifier is the current one only while init_ and the parent onCreate
        // run. The previous notifier is put back before the layout is set.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate, so the flag already holds its value when the parent's
        // onCreate runs.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Goes through the override below, so listeners are notified once the layout is inflated.
        setContentView(R.layout.activity_barcode)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }

    /**
     * Order matters here: saved state is applied second, so on recreation it replaces whatever the
     * extra gave.
     */
    private fun init_(savedInstanceState: Bundle?) {
        injectExtras_()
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

    private fun injectExtras_() {
        val extras_ = getIntent().getExtras()
        if (extras_ != null) {
            // The field is touched only when the key is present. A fresh launch without the key
            // leaves null, which isManualEntering() reads as false.
            if (extras_.containsKey(IS_MANUAL_ENTERING_EXTRA)) {
                isManualEntering = extras_.getSerializable(IS_MANUAL_ENTERING_EXTRA) as Boolean?
            }
        }
    }

    /**
     * Re-reads extras whenever a new intent is set. An intent that carries the key updates the
     * flag; one without it keeps the old value.
     */
    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the key even when the value is null, so the restore step always finds it.
        outState.putSerializable(IS_MANUAL_ENTERING_EXTRA, this.isManualEntering)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Assigns without checking for the key. The saved value, null included, therefore
        // overrides the extra.
        isManualEntering = savedInstanceState.getSerializable(IS_MANUAL_ENTERING_EXTRA) as Boolean?
    }

    /**
     * Builds the launch intent. Which constructor was used decides how startForResult launches it.
     */
    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: android.app.Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, BarcodeActivity_::class.java)
        constructor(fragment: android.app.Fragment) : super(fragment.activity, BarcodeActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, BarcodeActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * Any other context can only start the activity with no result, so requestCode goes unused
         * there. The support-fragment path does not pass lastOptions.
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
         * The literal key matches IS_MANUAL_ENTERING_EXTRA, which injectExtras_ reads on the
         * receiving side.
         */
        fun isManualEntering(isManualEntering: Boolean?): IntentBuilder_ {
            return super.extra("isManualEntering", isManualEntering)
        }
    }

    companion object {

        const val IS_MANUAL_ENTERING_EXTRA = "isManualEntering"

        /**
         * There is one factory per launching source, and each one wraps the matching builder
         * constructor.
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
