/*
 * Runs a Robolectric test that walks the search screen reached from the home feed's search tile,
 * using rows made on the server through `Rest`. Before starting the root activity it creates one
 * popular plant for the user's region, a home with a plant in its relation, and a category with a
 * genus and a plant of that genus. The test steps through the popular, home and category tabs,
 * opening levels down to a plant's detail screen. It then presses back level by level until the
 * feed returns. `RootScreens` supplies the shared helpers: region, sign-in, row lookup, waiting
 * and leaving.
 */
package com.altarel.plantsnapp.presentation.root

import android.support.design.widget.TabLayout
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.root.RootScreens.homeScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.newRegion
import com.altarel.plantsnapp.presentation.root.RootScreens.pointers
import com.altarel.plantsnapp.presentation.root.RootScreens.row
import com.altarel.plantsnapp.presentation.root.RootScreens.settle
import com.altarel.plantsnapp.presentation.root.RootScreens.shownList
import com.altarel.plantsnapp.presentation.root.RootScreens.signIn
import com.altarel.plantsnapp.presentation.root.RootScreens.startRoot
import com.altarel.plantsnapp.presentation.root.RootScreens.startedScreen
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Browsing the catalogue from the home feed's search tile: popular plants, your home and
 * its plants, categories, their genera and those genera's plants.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = RootScreens.leave()

    /**
     * A `null` header means the tab's top-level list; otherwise it is the list opened under that
     * row's name.
     */
    private fun RootActivity_.list(header: String?) = shownList(this, header)

    private fun RootActivity_.selectTab(index: Int) {
        findViewById<TabLayout>(R.id.searchTabLayout).getTabAt(index)!!.select()
        // `settle` lets the tab change finish before a list is read.
        settle()
    }

    @Test
    fun popularYourHomeAndCategoriesLeadToPlantsAndBackPopsALevel() {
        val regionId = newRegion()
        signIn(regionId)
        val popular = unique("Popularis ")
        // A very low position sorts this plant ahead of other rows in the popular tab.
        Rest.create("MostPopularPlants", JSONObject().put("position", -1_000_000_000).put("regions", pointers("Region" to regionId))
                .put("plant", Rest.pointer("Plant", Rest.create("Plant", JSONObject().put("latinName", popular)))))
        val home = unique("0 Home ")
        val homeId = Rest.create("YourHome", JSONObject().put("name", home))
        val homePlant = unique("Homeia ")
        // The plant joins the home through an `AddRelation` on its `yourHomes` relation.
        Rest.create("Plant", JSONObject().put("latinName", homePlant).put("yourHomes",
                JSONObject().put("__op", "AddRelation").put("objects", pointers("YourHome" to homeId))))
        val category = unique("0 Category ")
        val categoryId = Rest.create("GenusCategory", JSONObject().put("name", category))
        val genus = unique("Genusia ")
        val genusId = Rest.create("Genus", JSONObject().put("genusName", genus).put("categoryType", Rest.pointer("GenusCategory", categoryId)))
        val genusPlant = unique("Genusia plantus ")
        Rest.create("Plant", JSONObject().put("latinName", genusPlant).put("genus", Rest.pointer("Genus", genusId)))
        // The home and the category are created without a region, and the `finally` deletes them
        // whatever the outcome.
        try {
            val activity = startRoot()
            // The search tile is clicked only once home is showing and the tile's view exists.
            waitUntil { homeScreen(activity) is HomeFragment && activity.findViewById<View>(R.id.inspiredSearchGroup) != null }
            activity.findViewById<View>(R.id.inspiredSearchGroup).performClick()
            waitUntil { homeScreen(activity) is SearchMainFragment }

            // Popular plants is the first tab.
            row(activity.list(null), popular)

            // Your home: the homes, then a home's plants.
            activity.selectTab(1)
            row(activity.list(null), home).performClick()
            row(activity.list(home), homePlant)
            activity.onBackPressed()
            row(activity.list(null), home)

            // Categories, a category's genera, a genus's plants, a plant's detail.
            activity.selectTab(2)
            row(activity.list(null), category).performClick()
            row(activity.list(category), genus).performClick()
            row(activity.list(genus), genusPlant).performClick()
            // Choosing a genus's plant starts the plant detail activity, which is matched by the
            // end of its class name.
            assertTrue(startedScreen(activity)!!.endsWith("PlantDetailActivity_"))

            // Back pops one level at a time, then leaves the search for the feed.
            activity.onBackPressed()
            row(activity.list(category), genus)
            activity.onBackPressed()
            row(activity.list(null), category)
            activity.onBackPressed()
            waitUntil { homeScreen(activity) is HomeFragment }
        } finally {
            Rest.call("DELETE", "/classes/YourHome/$homeId")
            Rest.call("DELETE", "/classes/GenusCategory/$categoryId")
        }
    }
}
