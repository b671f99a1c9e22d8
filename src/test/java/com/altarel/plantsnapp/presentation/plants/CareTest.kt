/*
 * Runs Robolectric tests on the care calendar, built from server rows that garden creates: a
 * region, a Month, a genus care and a category care. garden signs the user in and marks the
 * preferences signed in before any screen opens. openCalendar then taps the calendar tab and waits
 * for the given care text. The CalendarFragment extensions read the care list's adapter items and
 * map an item to its visible row, so the assertions can check the data and the drawn view
 * together. One test calls CareInteractor directly to check which months count as current.
 */
package com.altarel.plantsnapp.presentation.plants

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.await
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.domain.interactors.impl.CareInteractor
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.care.CareInfoDetailedActivity_
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.CareInfoRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The care calendar of my plants, ticking a care done, and a care's detail screen.
 */
@RunWith(RobolectricTestRunner::class)
class CareTest {

    private val app = AppInjector.appComponent
    /**
     * Lazy, so the preference manager is fetched only when a test first needs it.
     */
    private val preferences by lazy { app.providePreferenceManager() }

    /** The network-state permission the manifest asks for, which a device grants at install. */
    @Before
    fun setUp() = deviceReady(android.Manifest.permission.ACCESS_NETWORK_STATE)

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the Month rows use.
     */
    private val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    /** Six months on: the same season on the other side of the equator. */
    private val otherHalfMonth = (currentMonth + 5) % 12 + 1

    /**
     * The ids and texts a test needs to find its own rows and cares among other server data.
     */
    private class Garden(val userId: String, val regionId: String, val monthId: String, val categoryId: String,
                         val genusPlant: Pair<String, String>, val categoryPlant: Pair<String, String>, val genusOverview: String,
                         val categoryOverview: String)

    /**
     * A user in a new region of the hemisphere, with two plants in my plants: one whose genus has a
     * care for a month, one whose genus has none but whose category has.
     */
    private fun garden(hemisphere: String): Garden {
        /**
         * A new region for each call, so cares attached to it cannot match other tests' data.
         */
        val regionId = Rest.create("Region", JSONObject().put("regionName", unique("Region ")).put("hemisphere", hemisphere))
        val region = Rest.pointer("Region", regionId)
        val userId = signInNewUser(JSONObject().put("region", region)).objectId
        /**
         * Marking the user signed in and skipping the initial screen lets the root open straight
         * onto its tabs.
         */
        preferences.isSignedIn = true
        preferences.isInitialScreenShouldBeOpen = false
        /**
         * The Month's northern index is the current month, and its southern index is six months
         * on.
         */
        val monthId = Rest.create("Month", JSONObject().put("seasonName", "Season")
                .put("northernHemisphere", currentMonth).put("southernHemisphere", otherHalfMonth))
        val categoryId = Rest.create("GenusCategory", JSONObject().put("name", unique("Shrubs ")))
        val category = Rest.pointer("GenusCategory", categoryId)
        /**
         * Each plant gets its own new genus under the shared category, plus a MyPlant row in the
         * carecal list for the user's region.
         */
        fun plant(name: String): Pair<String, String> {
            val genusId = Rest.create("Genus", JSONObject().put("genusName", unique("Genus ")).put("categoryType", category))
            val title = unique("$name ")
            val plantId = Rest.create("Plant", JSONObject().put("latinName", title).put("genus", Rest.pointer("Genus", genusId)))
            Rest.create("MyPlant", JSONObject().put("plant", Rest.pointer("Plant", plantId)).put("user", Rest.pointer("_User", userId))
                    .put("list", "carecal").put("region", region))
            return plantId to title
        }
        val genusPlant = plant("Hydrangea")
        val categoryPlant = plant("Viburnum")
        /**
         * The genus id is read back from the server, because plant() returns only the plant id and
         * title.
         */
        val genusId = Rest.get("Plant", genusPlant.first).getJSONObject("genus").getString("objectId")
        val genusOverview = unique("Prune after flowering ")
        /**
         * A genus care only for the first plant's genus, in this month and region, with the three
         * care fields the detail screen shows.
         */
        Rest.create("GenusCareInfo", JSONObject().put("genusId", Rest.pointer("Genus", genusId))
                .put("monthId", JSONArray().put(Rest.pointer("Month", monthId))).put("regions", JSONArray().put(region))
                .put("alexa", genusOverview).put("careField1", "Try a light trim").put("careField2", "Feed with compost")
                .put("careField3", "Remove dead heads"))
        val categoryOverview = unique("Mulch the roots ")
        /**
         * The second plant's genus has no care of its own, so this category care is the only one
         * that can cover it.
         */
        Rest.create("CategoryCareInfo", JSONObject().put("categoryId", category)
                .put("monthId", JSONArray().put(Rest.pointer("Month", monthId))).put("regions", JSONArray().put(region))
                .put("alexa", categoryOverview))
        return Garden(userId, regionId, monthId, categoryId, genusPlant, categoryPlant, genusOverview, categoryOverview)
    }

    /** Opens the root screen and taps the calendar tab; returns the calendar once it shows the text. */
    private fun openCalendar(overview: String): Pair<RootActivity_, CalendarFragment> {
        // setup() takes the activity through create, start and resume, so its views exist.
        val root = Robolectric.buildActivity(RootActivity_::class.java).setup().get()
        // The bottom bar view tagged 1 is the calendar tab.
        root.findViewById<View>(R.id.bottomBarView).findViewWithTag<View>(1).performClick()
        var calendar: CalendarFragment? = null
        waitUntil {
            // The fragment is looked up again on every poll, because it may not be attached yet.
            calendar = root.supportFragmentManager.findFragmentByTag("CalendarFragmentScreen") as? CalendarFragment
            // Waits until both the view and the loaded care text exist, so callers never see an
            // empty list.
            calendar?.view != null && calendar!!.cares().any { it.monthsOverview == overview }
        }
        return root to calendar!!
    }

    private fun CalendarFragment.list() = view!!.findViewById<RecyclerView>(R.id.careInfoRecyclerView)

    private fun CalendarFragment.cares() = (list().adapter as CareInfoRecyclerViewAdapter).items

    private fun CalendarFragment.care(overview: String) = cares().single { it.monthsOverview == overview }

    /**
     * The row's position is the care's index in the adapter items, so rows and items must keep the
     * same order.
     */
    private fun CalendarFragment.row(overview: String) = list().rowAt(cares().indexOf(care(overview)))

    /** The month heading the user sees above the care's section. */
    private fun CalendarFragment.monthHeading(care: CareInfo): String {
        // The heading is drawn on the first row of the care's month, not on the care's own row.
        val start = cares().indexOfFirst { it.monthIndex == care.monthIndex }
        return list().rowAt(start).findViewById<TextView>(R.id.monthNameViewGroup).text.toString()
    }

    /**
     * The drawable resource the image was created from, which tells the checked and unchecked
     * icons apart.
     */
    private fun ImageView.drawn() = shadowOf(drawable).createdFromResId

    @Test
    fun calendarShowsGenusAndCategoryCaresByMonthAndATickSurvivesAReload() {
        val garden = garden("northernHemisphere")
        val (_, calendar) = openCalendar(garden.genusOverview)

        val genusCare = calendar.care(garden.genusOverview)
        // For a northern user the care's month index is the Month's northern value.
        assertEquals(currentMonth, genusCare.monthIndex)
        assertEquals(DateTimeHelper.convertCareCalendarMonth(currentMonth), calendar.monthHeading(genusCare))
        val row = calendar.row(garden.genusOverview)
        assertEquals(garden.genusPlant.second, row.findViewById<TextView>(R.id.plantNameTextView).text.toString())
        assertEquals(garden.genusOverview, row.findViewById<TextView>(R.id.overviewTextView).text.toString())
        // A care with no status starts unchecked.
        assertEquals(R.drawable.ic_care_unchecked, row.findViewById<ImageView>(R.id.checkImageView).drawn())
        // the plant without a genus care gets its category's care in the same month
        val categoryCare = calendar.care(garden.categoryOverview)
        assertEquals(garden.categoryPlant.second, categoryCare.userPlant?.plant?.title)
        assertEquals(currentMonth, categoryCare.monthIndex)

        // ticking marks it done on the screen and on the server
        row.findViewById<View>(R.id.checkImageView).performClick()
        // The icon changes only after the tick is saved, so the test waits for it.
        waitUntil { calendar.row(garden.genusOverview).findViewById<ImageView>(R.id.checkImageView).drawn() == R.drawable.ic_care_checked }
        // A care status is one row per plant, user and month, and exactly one must exist after the
        // tick.
        val statusWhere = JSONObject().put("plant", Rest.pointer("Plant", garden.genusPlant.first))
                .put("user", Rest.pointer("_User", garden.userId)).put("month", Rest.pointer("Month", garden.monthId))
        waitUntil { Rest.rows("CareStatus", statusWhere).size == 1 }
        assertTrue(Rest.rows("CareStatus", statusWhere)[0].getBoolean("done"))

        // pull to refresh: the calendar is loaded again and the care is still done
        val refresh = calendar.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The care objects must be new ones, showing a real reload, and the genus care must be
        // back in the list.
        waitUntil { calendar.cares().none { it === genusCare } && calendar.cares().any { it.monthsOverview == garden.genusOverview } }
        // The done state comes back from the server with the reloaded care.
        assertEquals(true, calendar.care(garden.genusOverview).careStatus?.isComplete)
        assertEquals(R.drawable.ic_care_checked, calendar.row(garden.genusOverview).findViewById<ImageView>(R.id.checkImageView).drawn())
        // Ticking the genus care leaves the category care undone.
        assertFalse(calendar.care(garden.categoryOverview).careStatus?.isComplete == true)
    }

    @Test
    fun monthIndexesFollowTheUsersHemisphere() {
        // the southern user sees the month's care six months on, under that month's heading
        val south = garden("southernHemisphere")
        val (_, calendar) = openCalendar(south.genusOverview)
        val care = calendar.care(south.genusOverview)
        // The southern user's index is the Month's southern value, six months on from now.
        assertEquals(otherHalfMonth, care.monthIndex)
        assertEquals(DateTimeHelper.convertCareCalendarMonth(otherHalfMonth), calendar.monthHeading(care))

        // only the current month's cares: a month is current by the user's hemisphere's index
        val cares = CareInteractor(app.provideParseManager())
        // In this Month the current month is only the northern index, so the care is not current
        // for a southern user.
        assertFalse(cares.getCareCalendarForCurrentMonth(isOnlyForCurrentMonths = true).await().any { it.monthsOverview == south.genusOverview })
        // A Month whose southern index is the current month. Moving the care onto it makes the
        // care current for this user.
        val southernNowId = Rest.create("Month", JSONObject().put("seasonName", "Season")
                .put("northernHemisphere", otherHalfMonth).put("southernHemisphere", currentMonth))
        Rest.update("GenusCareInfo", Rest.rows("GenusCareInfo", JSONObject().put("alexa", south.genusOverview))[0].getString("objectId"),
                JSONObject().put("monthId", JSONArray().put(Rest.pointer("Month", southernNowId))))
        val now = cares.getCareCalendarForCurrentMonth(isOnlyForCurrentMonths = true).await().single { it.monthsOverview == south.genusOverview }
        // The returned index is again the southern one, now equal to the current month.
        assertEquals(currentMonth, now.monthIndex)
    }

    @Test
    fun careDetailShowsItsTextsPlantPhotoProductsAndChat() {
        val garden = garden("northernHemisphere")
        val productName = unique("Hydrangea feed ")
        // The product reaches the care screen through a retailers-group row for the garden's
        // category.
        val productId = Rest.create("Products", JSONObject().put("productName", productName))
        Rest.create("RetailersGroupProducts", JSONObject().put("retailersGroup", Rest.pointer("RetailersGroup", "YmAhCKkvzV"))
                .put("category", Rest.pointer("GenusCategory", garden.categoryId))
                .put("products", JSONArray().put(Rest.pointer("Products", productId))))
        val photo = uploadedPhoto("hydrangea")
        // The plant's photo, which the detail screen loads into its image.
        Rest.create("PlantPhoto", JSONObject().put("plantId", garden.genusPlant.first).put("plantImage", photo))
        // An earlier chat whose identified plant is the genus plant, so chat to expert has a chat
        // to open.
        val snappId = Rest.create("Snapp", JSONObject().put("snappUser", Rest.pointer("_User", garden.userId))
                .put("expertIdentifiedPlant", Rest.pointer("Plant", garden.genusPlant.first)).put("snappType", "Plant"))
        val (root, calendar) = openCalendar(garden.genusOverview)

        // Tapping the plant name starts the care's detail activity, and the intent is read to
        // build that activity.
        calendar.row(garden.genusOverview).findViewById<View>(R.id.plantNameTextView).performClick()
        val opened = shadowOf(root).nextStartedActivity
        assertEquals(CareInfoDetailedActivity_::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(CareInfoDetailedActivity_::class.java, opened).setup().get()

        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        // The detail title is the care's month name, as on the calendar heading.
        assertEquals(DateTimeHelper.convertCareCalendarMonth(currentMonth), text(R.id.titleTextView))
        assertEquals(garden.genusOverview, text(R.id.overviewTextView))
        // The three care fields fill the try-this, recommendations and actions texts in that
        // order.
        assertEquals("Try a light trim", text(R.id.tryThisTextView))
        assertEquals("Feed with compost", text(R.id.recommendationsTextView))
        assertEquals("Remove dead heads", text(R.id.actionsTextView))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.actionsViewGroup).visibility)
        assertEquals(garden.genusPlant.second, text(R.id.plantTitleTextView))
        val products = detail.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // Products are loaded asynchronously and match the plant's category.
        waitUntil { (products.adapter as ProductRecyclerViewAdapter).itemList.isNotEmpty() }
        assertEquals(listOf(productName), (products.adapter as ProductRecyclerViewAdapter).itemList.map { it.productName })
        waitUntil { detail.findViewById<ImageView>(R.id.careImageView).drawable != null }

        detail.findViewById<View>(R.id.plantViewGroup).performClick()
        val plant = shadowOf(detail).nextStartedActivity
        assertEquals(PlantDetailActivity_::class.java.name, plant.component!!.className)
        // The plant row opens the plant's detail with its plant id.
        assertEquals(garden.genusPlant.first, plant.getStringExtra(PlantDetailActivity_.PLANT_ID_EXTRA))

        // the plant already has a chat: chat to expert opens it
        detail.findViewById<View>(R.id.chatToExpertButton).performClick()
        var chat: android.content.Intent? = null
        // The chat is found asynchronously, so the started activity is polled until one appears.
        waitUntil { chat = shadowOf(detail).nextStartedActivity; chat != null }
        assertEquals(ChatActivity_::class.java.name, chat!!.component!!.className)
        // The opened chat is the existing snapp, not a new one.
        assertEquals(snappId, chat!!.getStringExtra(ChatActivity_.SNAPP_ID_EXTRA))
    }
}
