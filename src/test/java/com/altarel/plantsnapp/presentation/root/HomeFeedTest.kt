/*
 * Runs Robolectric tests of the home feed, with each section filled from server rows made through
 * `Rest` for the signed-in user's region. `signInWithAFeed` signs a user into a new region and
 * retailer group. It then creates one uniquely named row per section and returns a `Feed` holding
 * those names and the home's id. The tests start the root activity, wait for each section's list
 * through `list`, and then check rows, taps, region filtering, premium handling and
 * pull-to-refresh. Rows that carry no region are deleted in `finally` blocks.
 */
package com.altarel.plantsnapp.presentation.root

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.root.RootScreens.homeScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.newRegion
import com.altarel.plantsnapp.presentation.root.RootScreens.pointers
import com.altarel.plantsnapp.presentation.root.RootScreens.pullToRefresh
import com.altarel.plantsnapp.presentation.root.RootScreens.row
import com.altarel.plantsnapp.presentation.root.RootScreens.rows
import com.altarel.plantsnapp.presentation.root.RootScreens.shownList
import com.altarel.plantsnapp.presentation.root.RootScreens.signIn
import com.altarel.plantsnapp.presentation.root.RootScreens.startRoot
import com.altarel.plantsnapp.presentation.root.RootScreens.startedScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.tab
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The home feed, each section from the server rows of the user's region.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    /** A position before any other row's, so the row is among the two boards the feed shows. */
    private val first = -1_000_000_000

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = RootScreens.leave()

    /**
     * Waits until home is the shown screen and the list with this id exists, because the feed
     * inflates its sections only after loading.
     */
    private fun RootActivity_.list(id: Int): RecyclerView {
        waitUntil { homeScreen(this) is HomeFragment && findViewById<View>(id) != null }
        return findViewById(id)
    }

    /** What a signed-in user's feed holds: one row of each section, all named uniquely. */
    private class Feed(val regionId: String) {
        val board = unique("Board ")
        val tile = unique("Tile ")
        val popular = unique("Popularis ")
        val cared = unique("Caredia ")
        val product = unique("Plant food ")
        val home = unique("0 Home ")
        val homePlant = unique("Homeia ")
        lateinit var homeId: String
    }

    /**
     * A user signed in with a region and a retailers group of their own, and a row of each section
     * for them: a board and a web tile of the region, a popular plant, a plant of their care
     * calendar with a care this month, a product of their retailers group, a home with a plant.
     */
    private fun signInWithAFeed(): Feed {
        val feed = Feed(newRegion())
        val region = pointers("Region" to feed.regionId)
        // The user's own retailer group decides which products the feed's product section lists.
        val groupId = Rest.create("RetailersGroup", JSONObject().put("name", unique("Garden centre ")))
        val user = signIn(feed.regionId, JSONObject().put("currentRetailersGroup", Rest.pointer("RetailersGroup", groupId)))
        // The board gets position `first`, so it lands among the two boards that the feed shows.
        Rest.create("HomeLeaderBoard", JSONObject().put("title", feed.board).put("url", "https://example.com/board")
                .put("position", first).put("regions", region))
        Rest.create("HomeWebTile", JSONObject().put("title", feed.tile).put("url", "example.com/tile").put("regions", region))
        Rest.create("MostPopularPlants", JSONObject().put("position", first).put("regions", region)
                .put("plant", Rest.pointer("Plant", Rest.create("Plant", JSONObject().put("latinName", feed.popular)))))

        // `Calendar.MONTH` counts from 0, so adding 1 gives 1 to 12; March, for example, gives 3.
        val monthIndex = Calendar.getInstance().get(Calendar.MONTH) + 1
        // The earliest existing `Month` row for this northern month is reused, and one is created
        // only if there is none.
        val months = Rest.call("GET", "/classes/Month?order=createdAt&limit=1&where=" + JSONObject().put("northernHemisphere", monthIndex))
                .getJSONArray("results")
        val monthId = if (months.length() > 0) months.getJSONObject(0).getString("objectId")
        else Rest.create("Month", JSONObject().put("seasonName", "Season").put("northernHemisphere", monthIndex)
                .put("southernHemisphere", (monthIndex + 5) % 12 + 1))
        val genusId = Rest.create("Genus", JSONObject().put("genusName", unique("Genus ")))
        // The care row ties the genus to the region and the current month, so a plant of this
        // genus has a care entry this month.
        Rest.create("GenusCareInfo", JSONObject().put("genusId", Rest.pointer("Genus", genusId)).put("regions", region)
                .put("monthId", pointers("Month" to monthId)).put("careField1", unique("Water ")))
        // The "carecal" list puts the plant on this user's care calendar through a `MyPlant` row.
        Rest.create("MyPlant", JSONObject().put("user", Rest.pointer("_User", user.objectId)).put("list", "carecal")
                .put("plant", Rest.pointer("Plant", Rest.create("Plant", JSONObject().put("latinName", feed.cared)
                        .put("genus", Rest.pointer("Genus", genusId))))))

        val productId = Rest.create("Products", JSONObject().put("productName", feed.product)
                .put("productRegion", Rest.pointer("Region", feed.regionId)))
        // The product appears because it is both in the user's region and linked to the user's
        // current retailer group.
        Rest.create("RetailersGroupProducts", JSONObject().put("retailersGroup", Rest.pointer("RetailersGroup", groupId))
                .put("products", pointers("Products" to productId)))

        // The home's id is kept so the `finally` blocks can delete the home row.
        feed.homeId = Rest.create("YourHome", JSONObject().put("name", feed.home))
        Rest.create("Plant", JSONObject().put("latinName", feed.homePlant).put("yourHomes",
                JSONObject().put("__op", "AddRelation").put("objects", pointers("YourHome" to feed.homeId))))
        return feed
    }

    @Test
    fun feedShowsEachSectionFromTheServerForTheUser() {
        val feed = signInWithAFeed()
        try {
            val activity = startRoot()

            // A user who is not premium sees the go-premium tile first, then the region's board.
            val boards = activity.list(R.id.premiumFeedsRecyclerView)
            row(boards, feed.board)
            // Takes the first text of each row. For a non-premium user the go-premium tile comes
            // before the region's board.
            assertEquals(listOf(activity.getString(R.string.feed_go_premium_title), feed.board), rows(boards).map { it.first() }.take(2))
            row(activity.list(R.id.popularPlantsRecyclerView), feed.popular)
            row(activity.list(R.id.careCalendarFeedRecyclerView), feed.cared)
            row(activity.list(R.id.webTileRecyclerView), feed.tile)
            row(activity.list(R.id.plantsForHomeRecyclerView), feed.home)
            row(activity.list(R.id.productsRecyclerView), feed.product)
            // Every section's container must be visible once its rows are there.
            listOf(R.id.premiumFeedsViewGroup, R.id.popularPlantSectionViewGroup, R.id.careSectionViewGroup, R.id.webTileViewGroup,
                    R.id.plantsForHomeSectionViewGroup, R.id.productsSectionViewGroup).forEach {
                assertEquals(View.VISIBLE, activity.findViewById<View>(it).visibility)
            }
        } finally {
            Rest.call("DELETE", "/classes/YourHome/${feed.homeId}")
        }
    }

    @Test
    fun tapsOpenPlantDetailProductCareDetailWebPagesPremiumAndSearchByHome() {
        val feed = signInWithAFeed()
        try {
            val activity = startRoot()

            row(activity.list(R.id.popularPlantsRecyclerView), feed.popular).performClick()
            assertTrue(startedScreen(activity)!!.endsWith("PlantDetailActivity_"))
            row(activity.list(R.id.productsRecyclerView), feed.product).performClick()
            assertTrue(startedScreen(activity)!!.endsWith("ProductDetailsActivity_"))
            row(activity.list(R.id.careCalendarFeedRecyclerView), feed.cared).performClick()
            assertTrue(startedScreen(activity)!!.endsWith("CareInfoDetailedActivity_"))
            row(activity.list(R.id.premiumFeedsRecyclerView), feed.board).performClick()
            // The board's URL is opened as it is stored.
            assertEquals("https://example.com/board", startedScreen(activity))
            row(activity.list(R.id.webTileRecyclerView), feed.tile).performClick()
            assertEquals("http://example.com/tile", startedScreen(activity))

            // A home of the feed opens the search on its "your home" tab with that home's plants.
            row(activity.list(R.id.plantsForHomeRecyclerView), feed.home).performClick()
            waitUntil { homeScreen(activity) is SearchMainFragment }
            row(shownList(activity, feed.home), feed.homePlant)

            // Back shows the homes, then the feed, whose go-premium tile opens the premium screen
            // in the plants tab.
            activity.onBackPressed()
            row(shownList(activity, null), feed.home)
            activity.onBackPressed()
            waitUntil { homeScreen(activity) is HomeFragment }
            row(activity.list(R.id.premiumFeedsRecyclerView), activity.getString(R.string.feed_go_premium_title)).performClick()
            // The premium screen opens as a child fragment inside the plants tab's container.
            waitUntil { (tab(activity) as? PlantsContainerFragment)?.childFragmentManager?.fragments?.any { it is PremiumFragment } == true }
        } finally {
            Rest.call("DELETE", "/classes/YourHome/${feed.homeId}")
        }
    }

    @Test
    fun leaderBoardIsTheUsersRegionsAndPremiumUsersGetNoGoPremiumTile() {
        val regionId = newRegion()
        val otherRegionId = newRegion()
        // A premium subscription removes the go-premium tile, so the board list holds only boards.
        signIn(regionId, JSONObject().put("subscriptionStatus", true).put("subscriptionPlan", "premium_monthly"))
        val board = unique("Board ")
        Rest.create("HomeLeaderBoard", JSONObject().put("title", board).put("position", first)
                .put("regions", pointers("Region" to regionId)))
        val both = unique("Both regions board ")
        // A board in two regions still shows. Its position `first + 1` puts it after `board`.
        Rest.create("HomeLeaderBoard", JSONObject().put("title", both).put("position", first + 1)
                .put("regions", pointers("Region" to otherRegionId, "Region" to regionId)))
        // The other-region board and the board with `visible` false must both be missing from the
        // exact list asserted below.
        Rest.create("HomeLeaderBoard", JSONObject().put("title", unique("Other board ")).put("position", first)
                .put("regions", pointers("Region" to otherRegionId)))
        Rest.create("HomeLeaderBoard", JSONObject().put("title", unique("Hidden board ")).put("position", first)
                .put("visible", false).put("regions", pointers("Region" to regionId)))

        val activity = startRoot()
        val boards = activity.list(R.id.premiumFeedsRecyclerView)
        row(boards, both)
        assertEquals(listOf(board, both), rows(boards).map { it.first() })
    }

    @Test
    fun pullToRefreshShowsWhatTheServerHasNow() {
        val regionId = newRegion()
        signIn(regionId)
        val tile = unique("Tile ")
        Rest.create("HomeWebTile", JSONObject().put("title", tile).put("regions", pointers("Region" to regionId)))
        val activity = startRoot()
        val tiles = activity.list(R.id.webTileRecyclerView)
        row(tiles, tile)

        val newTile = unique("New tile ")
        Rest.create("HomeWebTile", JSONObject().put("title", newTile).put("regions", pointers("Region" to regionId)))
        val popular = unique("Popularis ")
        Rest.create("MostPopularPlants", JSONObject().put("position", first).put("regions", pointers("Region" to regionId))
                .put("plant", Rest.pointer("Plant", Rest.create("Plant", JSONObject().put("latinName", popular)))))
        // Rows created after the feed has loaded do not appear until a refresh.
        assertFalse(rows(tiles).flatten().contains(newTile))

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefreshLayout)
        // The refresh loads the sections again, so both the new tile and the new popular plant
        // show up. The spinner stops afterwards.
        pullToRefresh(refresh)
        row(tiles, newTile)
        row(activity.list(R.id.popularPlantsRecyclerView), popular)
        assertFalse(refresh.isRefreshing)
    }
}
