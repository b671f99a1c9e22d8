/*
 * Robolectric tests that drive the scan flow against a live server through Rest. scan() creates a
 * Plant, retailer groups and a Barcode tag, then fetches the Barcode through the app's Parse
 * manager, as the scanner would; open() starts PlantDetailActivity_ with it. Assertions read the
 * MyPlant and user rows back from the server, the plant names in the plants tab's adapter, and the
 * next started activity for the trial offer. The shared preferences (isSignedIn,
 * lastTrialViewedTime, savedScannedPlant) are set before a screen starts, because the screens read
 * them.
 */
package com.altarel.plantsnapp.presentation.plants

import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.await
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.activity.trial.TrialActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.MyPlantsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Date

/**
 * A scanned plant is saved to my plants with the retailer the user picks (a group or a typed
 * "other" one), then the plants tab and the trial offer follow; signed out, it is kept and saved at
 * the next sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScannedPlantTest {

    /**
     * The app's injected component; the tests reach the same preference and Parse managers the
     * screens use.
     */
    private val app = AppInjector.appComponent
    private val preferences by lazy { app.providePreferenceManager() }

    /** The network-state permission the manifest asks for, which a device grants at install. */
    @Before
    fun setUp() = deviceReady(android.Manifest.permission.ACCESS_NETWORK_STATE)

    /**
     * What one scan yields: the server ids, the fetched Barcode, and each retailer group as a pair
     * of objectId and name.
     */
    private class Scan(val plantId: String, val plantName: String, val barcode: Barcode, val groups: List<Pair<String, String>>)

    /** A plant tag on the server, looked up as the scanner does. */
    private fun scan(groupCount: Int, isPromoCode: Boolean = false): Scan {
        val plantName = unique("Calathea ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", plantName))
        // Groups are created in order, so groups[1] is the second one the first test picks, and
        // the promo case expects groups[0].
        val groups = (1..groupCount).map { unique("Garden centre $it ") }.map { Rest.create("RetailersGroup", JSONObject().put("name", it)) to it }
        val code = unique("40")
        val tag = JSONObject().put("barcode", code).put("plant", Rest.pointer("Plant", plantId)).put("isPromoCode", isPromoCode)
        // The AddRelation operation is added only when there are groups. With groupCount = 0 the
        // tag has no retailersGroups field, which is what the no-dialog branch depends on.
        if (groups.isNotEmpty()) tag.put("retailersGroups", JSONObject().put("__op", "AddRelation")
                .put("objects", JSONArray().apply { groups.forEach { put(Rest.pointer("RetailersGroup", it.first)) } }))
        Rest.create("Barcode", tag)
        // The Barcode is fetched with the same isPromoCode flag the tag was stored with; the !!
        // fails the test if the lookup finds nothing.
        val barcode = app.provideParseManager().getBarcode(code, isPromoCode).await()!!
        return Scan(plantId, plantName, barcode, groups)
    }

    /** The plant detail screen as the scanner opens it. */
    private fun open(scan: Scan): ActivityController<PlantDetailActivity_> = Robolectric.buildActivity(PlantDetailActivity_::class.java,
            PlantDetailActivity_.intent(app.provideContext()).plantId(scan.plantId).plant(scan.barcode.plant).barcode(scan.barcode).get()).setup()

    /**
     * The activity is finished first, then its lifecycle is driven down to destroy; startedTrial
     * can still read the destroyed activity's shadow afterwards.
     */
    private fun ActivityController<*>.close() {
        get().finish()
        pause().stop().destroy()
    }

    /**
     * Returns null both when no dialog is showing and when the tagged fragment is not a
     * DialogFragment. Callers wait for its view, because the view exists only after the fragment
     * is shown.
     */
    private fun PlantDetailActivity_.retailerDialog(): DialogFragment? =
            supportFragmentManager.findFragmentByTag("SelectRetailerDialogFragmentScreen") as? DialogFragment

    /**
     * Finds the row by its user and plant pointers. It is null until the save reaches the server,
     * which the waitUntil loops poll for.
     */
    private fun savedRow(userId: String, plantId: String): JSONObject? = Rest.rows("MyPlant", JSONObject()
            .put("user", Rest.pointer("_User", userId)).put("plant", Rest.pointer("Plant", plantId))).firstOrNull()

    /**
     * Signs in a fresh Parse user and also sets the app's own signed-in flag, which the screens
     * read separately.
     */
    private fun signIn(): String {
        val user = signInNewUser()
        preferences.isSignedIn = true
        return user.objectId
    }

    /**
     * Returns the objectId of a pointer field, or null when the field is absent or is not an
     * object.
     */
    private fun JSONObject.pointerId(key: String) = optJSONObject(key)?.optString("objectId")

    /**
     * Returns an empty list while the tab, its child fragment or the adapter is missing, so
     * waitUntil keeps polling instead of throwing.
     */
    private fun RootActivity_.myPlantsShown(): List<String?> {
        val tab = supportFragmentManager.findFragmentByTag("PlantsContainerFragmentScreen") ?: return emptyList()
        val list = tab.childFragmentManager.findFragmentById(R.id.plantsContainer) as? MyPlantsFragment ?: return emptyList()
        val adapter = list.view?.findViewById<RecyclerView>(R.id.myPlantsRecyclerView)?.adapter as? MyPlantsRecyclerViewAdapter
        return adapter?.globalPlants?.map { it.plant?.title } ?: emptyList()
    }

    /** My plants is the tab's first screen: back leaves the tab instead of showing it again. */
    private fun RootActivity_.plantsTabBackStack() =
            supportFragmentManager.findFragmentByTag("PlantsContainerFragmentScreen")!!.childFragmentManager.backStackEntryCount

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so an intent for
     * another activity is consumed and dropped here.
     */
    private fun startedTrial(activity: android.app.Activity): Intent? =
            shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == TrialActivity_::class.java.name }

    @Test
    fun scannedPlantIsSavedWithThePickedRetailerThenMyPlantsThenTheTrialOffer() {
        val userId = signIn()
        // Date(0) puts the last trial view far in the past, so the trial offer is due; the second
        // test sets it to now so that the offer is not due.
        preferences.lastTrialViewedTime = Date(0)
        val scan = scan(groupCount = 2)
        // The root is set up and then paused and stopped, so it sits behind the detail screen; it
        // is brought back later to check the plants list.
        val root = Robolectric.buildActivity(RootActivity_::class.java).setup()
        root.pause().stop()

        val detail = open(scan)
        waitUntil { detail.get().retailerDialog()?.view != null }
        val choices = detail.get().retailerDialog()!!.view!!.findViewById<RecyclerView>(R.id.selectRetailerRecyclerView).shownRows()
        // Compared as sets, because the order of the dialog's rows is not part of the check.
        assertEquals(scan.groups.map { it.second }.toSet(), choices.map { it.findViewById<TextView>(R.id.retailerTextView).text.toString() }.toSet())
        // The second group is picked so the saved ids can be told apart from the first group's.
        val (pickedId, pickedName) = scan.groups[1]
        choices.single { it.findViewById<TextView>(R.id.retailerTextView).text.toString() == pickedName }
                .findViewById<View>(R.id.selectButton).performClick()

        var trial: Intent? = null
        // Polled because the trial intent is started only after the save; each poll consumes one
        // started intent.
        waitUntil { trial = startedTrial(detail.get()); trial != null }
        assertEquals(pickedId, trial!!.getStringExtra(TrialActivity_.RETAILER_GROUP_ID_EXTRA))
        assertNull(detail.get().retailerDialog())
        val saved = savedRow(userId, scan.plantId)!!
        assertEquals("carecal", saved.getString("list"))
        assertEquals(pickedId, saved.pointerId("retailersGroup"))
        assertEquals(scan.barcode.objectId, saved.pointerId("barcode"))
        // the picked group becomes the user's retailer
        assertEquals(pickedId, Rest.get("_User", userId).pointerId("currentRetailersGroup"))

        // back on the root screen, the plants tab shows the new plant
        detail.pause().stop()
        // restart and resume bring the root back to the front, and the wait below lasts until the
        // new plant's name appears in the adapter.
        root.restart().resume()
        waitUntil { root.get().myPlantsShown().contains(scan.plantName) }
        // Zero back-stack entries means My Plants is the tab's own first screen, not a screen
        // pushed on top of it.
        assertEquals(0, root.get().plantsTabBackStack())
    }

    @Test
    fun retailerChoiceBranches_otherTypedName_noGroups_promoCode() {
        val userId = signIn()
        // the trial offer was seen just now: it is not due again
        preferences.lastTrialViewedTime = Date()

        // "other": the select button waits for a typed name, which is saved with the default group
        val withGroups = scan(groupCount = 1)
        var detail = open(withGroups)
        waitUntil { detail.get().retailerDialog()?.view != null }
        val dialogView = detail.get().retailerDialog()!!.view!!
        val selectOther = dialogView.findViewById<View>(R.id.selectOtherButton)
        // The other button starts disabled and is enabled by typed text, so it is checked both
        // before and after setText.
        assertFalse(selectOther.isEnabled)
        dialogView.findViewById<EditText>(R.id.retailerEditText).setText("Corner shop")
        assertTrue(selectOther.isEnabled)
        selectOther.performClick()
        waitUntil { savedRow(userId, withGroups.plantId) != null }
        val other = savedRow(userId, withGroups.plantId)!!
        assertEquals("Corner shop", other.getString("otherUserSpecifiedRetailer"))
        // This is the same fixed group id the no-groups case expects below; the typed retailer is
        // stored as text, next to that group.
        assertEquals("YmAhCKkvzV", other.pointerId("retailersGroup"))
        assertNull(detail.get().retailerDialog())
        // Closed before the next open, so only one detail activity is live at a time.
        detail.close()
        // Read after close: the shadow still holds any intent the activity started, and the trial
        // must not be among them because it was seen just now.
        assertNull(startedTrial(detail.get()))

        // no retailer group on the tag: saved at once, without the dialog
        val noGroups = scan(groupCount = 0)
        detail = open(noGroups)
        // There is no dialog to wait for; the row appearing shows the plant was saved without any
        // choice.
        waitUntil { savedRow(userId, noGroups.plantId) != null }
        assertNull(detail.get().retailerDialog())
        assertEquals("YmAhCKkvzV", savedRow(userId, noGroups.plantId)!!.pointerId("retailersGroup"))
        detail.close()

        // a promo code takes its first group without asking
        val promo = scan(groupCount = 1, isPromoCode = true)
        detail = open(promo)
        waitUntil { savedRow(userId, promo.plantId) != null }
        assertNull(detail.get().retailerDialog())
        assertEquals(promo.groups[0].first, savedRow(userId, promo.plantId)!!.pointerId("retailersGroup"))
        detail.close()
    }

    @Test
    fun signedOutScanIsKeptAndSavedAtTheNextSignIn() {
        // Signed out both in Parse and in the app's flag, and any kept scan is cleared, so the
        // later check sees only this scan.
        ParseUser.logOut()
        preferences.isSignedIn = false
        preferences.savedScannedPlant = null
        val scan = scan(groupCount = 1)

        val detail = open(scan)
        val activity = detail.get()
        waitUntil { activity.retailerDialog()?.view != null }
        // With one group the dialog has exactly one row, so single() picks it.
        activity.retailerDialog()!!.view!!.findViewById<RecyclerView>(R.id.selectRetailerRecyclerView).shownRows()
                .single().findViewById<View>(R.id.selectButton).performClick()
        // Picking while signed out closes the dialog without saving a row; the screen shows the
        // signed-out panel instead.
        waitUntil { activity.retailerDialog() == null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notLoggedActionViewGroup).visibility)

        // Saving while signed out keeps the plant, the barcode and the picked group in preferences
        // instead of on the server.
        activity.findViewById<View>(R.id.savePlantButton).performClick()
        val kept = preferences.savedScannedPlant!!
        assertEquals(scan.plantId, kept.plantId)
        assertEquals(scan.barcode.objectId, kept.barcodeId)
        assertEquals(scan.groups[0].first, kept.retailerId)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AddPlantNotificationDialogFragmentScreen")?.view != null }
        val notice = (activity.supportFragmentManager.findFragmentByTag("AddPlantNotificationDialogFragmentScreen") as DialogFragment).view!!
        // The notice shows its signed-out variant and hides the signed-in one.
        assertEquals(View.VISIBLE, notice.findViewById<View>(R.id.notLoggedInViewGroup).visibility)
        assertEquals(View.GONE, notice.findViewById<View>(R.id.loggedInViewGroup).visibility)
        notice.findViewById<View>(R.id.okButton).performClick()
        // OK finishes the detail screen. Its lifecycle is then driven to destroy explicitly,
        // because Robolectric does not do that on finish.
        waitUntil { activity.isFinishing }
        detail.pause().stop().destroy()

        // the next sign-in saves it with the picked group, shows my plants and offers the trial
        val userId = signIn()
        preferences.lastTrialViewedTime = Date(0)
        // The kept scan is handled when the root screen starts with a signed-in user.
        val root = Robolectric.buildActivity(RootActivity_::class.java).setup()
        var trial: Intent? = null
        // trial keeps the first trial intent found, because startedTrial consumes it; the loop
        // then also waits for the plant to appear in the list.
        waitUntil { trial = trial ?: startedTrial(root.get()); trial != null && root.get().myPlantsShown().contains(scan.plantName) }
        val saved = savedRow(userId, scan.plantId)!!
        assertEquals(scan.groups[0].first, saved.pointerId("retailersGroup"))
        assertEquals(scan.barcode.objectId, saved.pointerId("barcode"))
        // The kept scan is cleared once it is saved, so a later sign-in does not save it again.
        assertNull(preferences.savedScannedPlant)
        assertEquals(0, root.get().plantsTabBackStack())
    }
}
