/*
 * Runs Robolectric tests of two settings jobs against server rows made through `Rest`. The first
 * test builds a region and three retailer groups, each of the first two with its own product in
 * the region. It signs in a user whose current group is one of them and whose visited groups are
 * two of them. It then checks the home feed, the settings retailers list and its star marks, and
 * checks that picking another group saves it on the server and changes home's products. The second
 * test toggles the server-wide `hidePromoCodes` config and checks that the promo row's visibility
 * follows it, restoring the config in a `finally`.
 */
package com.altarel.plantsnapp.presentation.retail

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.openSettings
import com.altarel.plantsnapp.presentation.screens.row
import com.altarel.plantsnapp.presentation.screens.startRoot
import com.altarel.plantsnapp.presentation.screens.tapTab
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.adapter.RetailersAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user's default retailer (settings -> retailers), and the settings' promo-code entry that the
 * server's config hides.
 */
@RunWith(RobolectricTestRunner::class)
class RetailerSettingsJobsTest {

    /**
     * Tracks the root activities started here so `tearDown` can close them all.
     */
    private val screens = Screens()

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = screens.closeAll()

    private fun HomeFragment.products(): List<String> {
        val adapter = view!!.findViewById<RecyclerView>(R.id.productsRecyclerView).adapter as ProductRecyclerViewAdapter
        // Gives the object ids of the products that home's product list currently holds, in list
        // order.
        return adapter.itemList.map { it.objectId }
    }

    @Test
    fun retailersListTheDefaultAndVisitedGroupsMarkTheUsersAndChoosingAnotherSavesItForHomesProducts() {
        val region = Rest.create("Region", JSONObject().put("regionName", unique("Retail region ")))
        // The third group, `other`, is neither the user's current group nor a visited one, so it
        // must not be listed.
        val (mine, visited, other) = listOf("Mine ", "Visited ", "Other ").map { Rest.create("RetailersGroup", JSONObject().put("name", unique(it))) }
        // Maps each of `mine` and `visited` to a new product in the region, linked to that group
        // by a `RetailersGroupProducts` row.
        val products = listOf(mine, visited).associateWith { group ->
            val product = Rest.create("Products", JSONObject().put("productName", unique("Seed mix "))
                    .put("productRegion", Rest.pointer("Region", region)))
            Rest.create("RetailersGroupProducts", JSONObject().put("retailersGroup", Rest.pointer("RetailersGroup", group))
                    .put("products", JSONArray().put(Rest.pointer("Products", product))))
            product
        }
        // The user starts with `mine` as their current group and has visited both `mine` and
        // `visited`.
        val user = signInNewUser(JSONObject().put("region", Rest.pointer("Region", region))
                .put("currentRetailersGroup", Rest.pointer("RetailersGroup", mine))
                .put("visitedRetailersGroups", JSONArray().put(Rest.pointer("RetailersGroup", mine)).put(Rest.pointer("RetailersGroup", visited))))
        // Sets the local signed-in flag, so the root activity opens on the signed-in screens.
        AppInjector.appComponent.providePreferenceManager().isSignedIn = true

        val root = screens.startRoot()
        val home = root.waitForFragment<HomeFragment>()
        // Home shows only the current group's product, not the product of the visited group.
        waitUntil { home.products() == listOf(products[mine]) }

        val retailers = root.openSettings().let {
            it.view!!.findViewById<View>(R.id.retailersViewGroup).performClick()
            root.waitForFragment<RetailersFragment>()
        }
        val list = retailers.view!!.findViewById<RecyclerView>(R.id.retailersRecyclerView)
        val adapter = list.adapter as RetailersAdapter
        // A selected default retailer means the list has loaded.
        waitUntil { adapter.selectedDefaultRetailer != null }
        // The default groups and the ones the user has visited, not the others.
        val shown = adapter.retailers.map { it.objectId }
        assertTrue(shown.containsAll(listOf("YmAhCKkvzV", mine, visited)))
        assertFalse(shown.contains(other))
        // Every listed group apart from the user's two must be flagged `isDefault`.
        assertTrue(adapter.retailers.filter { it.objectId !in listOf(mine, visited) }.all { it.isDefault == true })
        assertEquals(mine, adapter.selectedDefaultRetailer!!.objectId)
        // Finds a group's row by its index in `shown` and reads the visibility of its star.
        val starOf = { id: String -> list.row(shown.indexOf(id)).findViewById<View>(R.id.selectedStarImageView).visibility }
        assertEquals(View.VISIBLE, starOf(mine))
        assertEquals(View.GONE, starOf(visited))

        // Tapping the visited group makes it the current one. The wait polls the user row until
        // the server holds the change.
        list.row(shown.indexOf(visited)).findViewById<View>(R.id.retailerViewGroup).performClick()
        waitUntil { Rest.call("GET", "/users/${user.objectId}").optJSONObject("currentRetailersGroup")?.optString("objectId") == visited }
        assertEquals(View.VISIBLE, starOf(visited))
        assertEquals(View.GONE, starOf(mine))

        // Tab 0 brings home back, and its products now follow the newly chosen group.
        root.tapTab(0)
        val homeAgain = root.waitForFragment<HomeFragment>()
        waitUntil { homeAgain.products() == listOf(products[visited]) }
    }

    @Test
    fun promoCodeEntryOfSettingsFollowsTheServersConfig() {
        signInNewUser()
        AppInjector.appComponent.providePreferenceManager().isSignedIn = true
        // Starts a fresh root each time, so the settings are built after the latest config change.
        // An enabled row serves as the sign that the settings have loaded.
        fun settingsPromoRow(): View {
            val row = screens.startRoot().openSettings().view!!.findViewById<View>(R.id.barcodeViewGroup)
            waitUntil { row.isEnabled }
            return row
        }
        assertEquals(View.VISIBLE, settingsPromoRow().visibility)

        setHidePromoCodes(true)
        // The `finally` puts the shared config back even if the assertion fails.
        try {
            assertEquals(View.GONE, settingsPromoRow().visibility)
        } finally {
            setHidePromoCodes(false)
        }
    }

    /** The config is the server's, shared by every client: it is set back at once. */
    private fun setHidePromoCodes(hide: Boolean) {
        // Writes the key under `params` with PUT on the config endpoint, so the change applies to
        // every client.
        Rest.call("PUT", "/config", JSONObject().put("params", JSONObject().put("hidePromoCodes", hide)))
    }
}
