/*
 * A single Robolectric test walks the product details, the add-credits dialog, the retailer choice
 * and the premium screens, then checks what reached each analytics side. Firebase events and user
 * properties are read through FirebaseAnalytics.getLoggedEvents and getUserProperties. Mixpanel
 * events are read straight from the SQLite database that library writes before it uploads. Screens
 * opens each activity, and tearDown closes them all.
 */
package com.altarel.plantsnapp.presentation.profile

import android.database.sqlite.SQLiteDatabase
import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.openMyPlants
import com.altarel.plantsnapp.presentation.screens.openSettings
import com.altarel.plantsnapp.presentation.screens.row
import com.altarel.plantsnapp.presentation.screens.startRoot
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.presentation.screens.waitForStartedActivity
import com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.RetailersAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment
import com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment
import com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What the screens record reaches the analytics manager's two services, the Firebase
 * analytics stand-in and the served Mixpanel library (which keeps its events in its own store
 * until it uploads them).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    private val screens = Screens()

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = screens.closeAll()

    private fun firebaseEvents() = FirebaseAnalytics.getLoggedEvents()
    /**
     * Screen views are logged as screen_view events carrying a screen_name parameter; the !!
     * assumes every such event has params.
     */
    private fun screenNames() = firebaseEvents().filter { it.name == "screen_view" }.map { it.params!!.getString("screen_name") }

    /** The events that Mixpanel holds for upload, from its own database. */
    private fun mixpanelEvents(): List<JSONObject> {
        val file = AppInjector.appComponent.provideContext().getDatabasePath("mixpanel")
        // A missing file gives an empty list instead of an error, so waitUntil can poll before
        // Mixpanel has written anything.
        if (!file.exists()) return listOf()
        // The database is opened read-only and closed by use after each read, so polling never
        // keeps it open between reads.
        val database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        // Rows come in creation order. Each data value is one event as JSON with event and
        // properties keys, and generateSequence stops at the first null, which is when the cursor
        // runs out.
        return database.use { db ->
            db.rawQuery("SELECT data FROM events ORDER BY created_at", null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) JSONObject(cursor.getString(0)) else null }.toList()
            }
        }
    }

    @Test
    fun eventsOfTheProductCreditsPremiumAndRetailerJobsReachFirebaseAndMixpanel() {
        signInNewUser(JSONObject().put("paidCredits", 2))
        AppInjector.appComponent.providePreferenceManager().isSignedIn = true

        // Product details: its view and the buy tap.
        val productName = unique("Tracked product ")
        val productId = Rest.create("Products", JSONObject().put("productName", productName).put("productLink", "https://shop.example/p"))
        val product = screens.start(ProductDetailsActivity_::class.java,
                ProductDetailsActivity_.intent(RuntimeEnvironment.getApplication()).productId(productId).get())
        val productView = product.waitForFragment<ProductFragment>().view!!
        // The detail event is logged after the product loads, so it is waited for before the buy
        // tap.
        waitUntil { firebaseEvents().any { it.name == "productDetail" } }
        productView.findViewById<View>(R.id.buyProductButton).performClick()
        // Waiting for the started activity shows the buy click was handled before its event is
        // read; single() then requires exactly one productClick.
        product.waitForStartedActivity()
        val click = firebaseEvents().single { it.name == "productClick" }
        assertEquals(productId, click.params!!.getString("productId"))
        assertEquals(productName, click.params!!.getString("productName"))

        // Add-credits dialog, the default retailer, premium and its plans dialog.
        val root = screens.startRoot()
        // The goPremium link on My Plants opens the add-credits dialog, and its cancel button
        // closes it again.
        root.openMyPlants().view!!.findViewById<View>(R.id.goPremiumTextView).performClick()
        root.waitForFragment<AddCreditDialogFragment>().dialog!!.findViewById<View>(R.id.cancelButton).performClick()
        root.openSettings().view!!.findViewById<View>(R.id.retailersViewGroup).performClick()
        val retailers = root.waitForFragment<RetailersFragment>().view!!
        val list = retailers.findViewById<RecyclerView>(R.id.retailersRecyclerView)
        val adapter = list.adapter as RetailersAdapter
        // Waits until the adapter has loaded and marked a default retailer. If the id were
        // missing, indexOfFirst would give -1 for row().
        waitUntil { adapter.selectedDefaultRetailer != null }
        list.row(adapter.retailers.indexOfFirst { it.objectId == "YmAhCKkvzV" }).findViewById<View>(R.id.retailerViewGroup).performClick()
        // Picking a retailer is checked through the currentRetailersGroup user property rather
        // than an event.
        waitUntil { FirebaseAnalytics.getUserProperties()["currentRetailersGroup"] == "YmAhCKkvzV" }
        retailers.findViewById<View>(R.id.backImageView).performClick()
        root.waitForFragment<SettingsFragment>().view!!.findViewById<View>(R.id.premiumViewGroup).performClick()
        root.waitForFragment<PremiumFragment>().view!!.findViewById<View>(R.id.goPremiumButton).performClick()
        root.waitForFragment<PlansDialogFragment>()

        val names = firebaseEvents().map { it.name }
        val recorded = listOf("productDetail", "productClick", "goPremiumPopupOpened", "premiumOpened", "premiumInfoPopupOpened")
        // containsAll lets other events and repeats appear as well.
        assertTrue(names.containsAll(recorded))
        assertTrue(screenNames().containsAll(listOf("Products", "My Plants", "Settings", "Retailers", "Premium")))

        // The same events reach Mixpanel, with their properties.
        waitUntil { mixpanelEvents().map { it.getString("event") }.containsAll(recorded) }
        val mixpanelClick = mixpanelEvents().single { it.getString("event") == "productClick" }.getJSONObject("properties")
        assertEquals(productId, mixpanelClick.getString("productId"))
    }
}
