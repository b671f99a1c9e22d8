/*
 * Fills PlantDetailActivity's plantId, plant, barcode and snapp fields, sets its layout and wires
 * its click handlers. onCreate installs this instance's OnViewChangedNotifier, runs init_
 * (register as listener, read intent extras, then restore saved state) before super.onCreate, puts
 * the previous notifier back, and only then sets the content view. Every setContentView overload
 * notifies, which runs onViewChanged: it finds views by id, attaches click handlers and finally
 * calls afterViews. IntentBuilder_ and the companion intent() factories build launch intents under
 * the same four keys that injectExtras_ reads and onSaveInstanceState writes.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import android.support.v4.app.Fragment as FragmentSupport

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PlantDetailActivity_ : PlantDetailActivity(), HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; listeners registered while it is the installed notifier are the ones
     * called from the setContentView overrides.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was installed, so the register call inside
        // init_ lands in this activity's notifier rather than whichever one was active.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate, so the four fields already hold extras or saved values when
        // the superclass's onCreate executes.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier ends the registration window; anything registered after
        // this point does not go into onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Goes through the override below, which triggers onViewChanged and thus afterViews.
        setContentView(R.layout.activity_plant_detail)
    }

    /**
     * Lookup used by onViewChanged through HasViews; an id absent from the current layout yields
     * null.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return this.findViewById<T>(id)
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectExtras_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    /**
     * All three overloads notify after the layout is set, so calling any setContentView again
     * rebinds the listeners and runs afterViews again.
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

    /**
     * Each view may be missing from the layout; missing ones are skipped instead of failing. The
     * add-to-my-plants group, its text and its image all route to addToMyPlantsViewsClick, and the
     * three wish-list views all route to wishListViewsClick. afterViews runs last, once every
     * listener is attached.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val chatToExpertButton = hasViews.internalFindViewById<View>(R.id.chatToExpertButton)
        val buyButton = hasViews.internalFindViewById<View>(R.id.buyButton)
        val savePlantButton = hasViews.internalFindViewById<View>(R.id.savePlantButton)
        val scanAgainButton = hasViews.internalFindViewById<View>(R.id.scanAgainButton)
        val plusPlantFloatingActionButton = hasViews.internalFindViewById<View>(R.id.plusPlantFloatingActionButton)
        val addToMyPlantsViewGroup = hasViews.internalFindViewById<View>(R.id.addToMyPlantsViewGroup)
        val addToMyPlantsViewGroupTextView = hasViews.internalFindViewById<View>(R.id.addToMyPlantsViewGroupTextView)
        val addToMyPlantsImageView = hasViews.internalFindViewById<View>(R.id.addToMyPlantsImageView)
        val wishListViewGroup = hasViews.internalFindViewById<View>(R.id.wishListViewGroup)
        val wishListTextView = hasViews.internalFindViewById<View>(R.id.wishListTextView)
        val wishListImageView = hasViews.internalFindViewById<View>(R.id.wishListImageView)
        if (backImageView != null) {
            backImageView.setOnClickListener { backImageViewClick() }
        }
        if (chatToExpertButton != null) {
            chatToExpertButton.setOnClickListener { chatToExpertButtonClick() }
        }
        if (buyButton != null) {
            buyButton.setOnClickListener { buyButtonClick() }
        }
        if (savePlantButton != null) {
            savePlantButton.setOnClickListener { savePlantButtonClick() }
        }
        if (scanAgainButton != null) {
            scanAgainButton.setOnClickListener { scanAgainButtonClick() }
        }
        if (plusPlantFloatingActionButton != null) {
            plusPlantFloatingActionButton.setOnClickListener { plusPlantFloatingActionButtonClick() }
        }
        if (addToMyPlantsViewGroup != null) {
            addToMyPlantsViewGroup.setOnClickListener { addToMyPlantsViewsClick() }
        }
        if (addToMyPlantsViewGroupTextView != null) {
            addToMyPlantsViewGroupTextView.setOnClickListener { addToMyPlantsViewsClick() }
        }
        if (addToMyPlantsImageView != null) {
            addToMyPlantsImageView.setOnClickListener { addToMyPlantsViewsClick() }
        }
        if (wishListViewGroup != null) {
            wishListViewGroup.setOnClickListener { wishListViewsClick() }
        }
        if (wishListTextView != null) {
            wishListTextView.setOnClickListener { wishListViewsClick() }
        }
        if (wishListImageView != null) {
            wishListImageView.setOnClickListener { wishListViewsClick() }
        }
        afterViews()
    }

    /**
     * Only keys present in the extras overwrite a field; an intent with no extras, or missing a
     * key, leaves the current value in place.
     */
    private fun injectExtras_() {
        val extras_ = this.intent.extras
        if (extras_ != null) {
            if (extras_.containsKey(PLANT_ID_EXTRA)) {
                plantId = extras_.getString(PLANT_ID_EXTRA)
            }
            if (extras_.containsKey(PLANT_EXTRA)) {
                plant = extras_.getParcelable(PLANT_EXTRA)
            }
            if (extras_.containsKey(BARCODE_EXTRA)) {
                barcode = extras_.getParcelable(BARCODE_EXTRA)
            }
            if (extras_.containsKey(SNAPP_EXTRA)) {
                snapp = extras_.getParcelable(SNAPP_EXTRA)
            }
        }
    }

    /**
     * Re-reading extras here means a replacement intent updates the fields for whichever of the
     * four keys it carries.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    /**
     * All four keys are written even when the value is null, so a later restore always finds them.
     */
    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString(PLANT_ID_EXTRA, plantId)
        savedInstanceState.putParcelable(PLANT_EXTRA, plant)
        savedInstanceState.putParcelable(BARCODE_EXTRA, barcode)
        savedInstanceState.putParcelable(SNAPP_EXTRA, snapp)
    }

    /**
     * Runs after injectExtras_ in init_, so on recreation the saved values replace whatever the
     * intent extras set, including replacing them with null.
     */
    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        plantId = savedInstanceState.getString(PLANT_ID_EXTRA)
        plant = savedInstanceState.getParcelable(PLANT_EXTRA)
        barcode = savedInstanceState.getParcelable(BARCODE_EXTRA)
        snapp = savedInstanceState.getParcelable(SNAPP_EXTRA)
    }

    /**
     * Builds the launch intent for PlantDetailActivity_ and starts it from a Context, a platform
     * Fragment or a support Fragment.
     */
    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: FragmentSupport? = null

        constructor(context: Context) : super(context, PlantDetailActivity_::class.java)

        /**
         * The builder's context is the fragment's activity; the fragment is kept so the result is
         * routed back to it.
         */
        constructor(fragment: Fragment) : super(fragment.activity, PlantDetailActivity_::class.java) {
            this.fragment_ = fragment
        }

        constructor(fragment: FragmentSupport) : super(fragment.activity, PlantDetailActivity_::class.java) {
            this.fragmentSupport_ = fragment
        }

        /**
         * Checks the support fragment first, then the platform fragment, then whether the context
         * is an Activity. Only the platform fragment and Activity paths pass lastOptions. A
         * non-Activity context falls back to startActivity, which takes no request code, so no
         * result is returned.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else {
                if (fragment_ != null) {
                    fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
                } else {
                    if (context is Activity) {
                        ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
                    } else {
                        context.startActivity(intent, lastOptions)
                    }
                }
            }
            return PostActivityStarter(context)
        }

        /**
         * Each setter stores under the key injectExtras_ reads, so a value set here lands in the
         * matching field.
         */
        fun plantId(plantId: String?): IntentBuilder_ {
            return super.extra(PLANT_ID_EXTRA, plantId) as IntentBuilder_
        }

        fun plant(plant: Plant?): IntentBuilder_ {
            // The cast to Parcelable? selects the Parcelable overload of extra.
            return super.extra(PLANT_EXTRA, plant as Parcelable?) as IntentBuilder_
        }

        fun barcode(barcode: Barcode?): IntentBuilder_ {
            return super.extra(BARCODE_EXTRA, barcode) as IntentBuilder_
        }

        fun snapp(snapp: Snapp?): IntentBuilder_ {
            return super.extra(SNAPP_EXTRA, snapp) as IntentBuilder_
        }
    }

    companion object {

        /**
         * These keys name both the intent extras and the saved-state entries.
         */
        const val PLANT_ID_EXTRA = "plantId"

        const val PLANT_EXTRA = "plant"

        const val BARCODE_EXTRA = "barcode"

        const val SNAPP_EXTRA = "snapp"

        /**
         * Companion factories give callers a builder without calling the IntentBuilder_
         * constructors directly.
         */
        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: FragmentSupport): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }

}
