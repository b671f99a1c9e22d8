/*
 * Exercises the plant detail activity under Robolectric against server data created in each test
 * through Rest. The first test builds a plant with genus, category, photos, videos, a product and
 * a snapp, then checks every section of the loaded screen. The second checks the reduced screen
 * for a signed-out user. The third walks the plus button through adding to my plants, removing,
 * adding to the wishlist and removing again. Each test opens the activity through open, polls with
 * waitUntil until the views that load asynchronously are ready, and checks changes both in the
 * dialog and as MyPlant rows on the server.
 */
package com.altarel.plantsnapp.presentation.plants

import android.content.Intent
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.AppBarPhotoPagerAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PopularPlantRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.YoutubeVideoRecyclerViewAdapter
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseQuery
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The plant detail screen, and adding a plant to my plants or the wishlist from its
 * plus button and removing it again.
 */
@RunWith(RobolectricTestRunner::class)
class PlantDetailTest {

    private val app = AppInjector.appComponent
    private val preferences by lazy { app.providePreferenceManager() }

    /** The network-state permission the manifest asks for, which a device grants at install. */
    @Before
    fun setUp() = deviceReady(android.Manifest.permission.ACCESS_NETWORK_STATE)

    /**
     * Only isSignedIn is set here; the user id is returned for MyPlant lookups.
     */
    private fun signIn(): String {
        val user = signInNewUser()
        preferences.isSignedIn = true
        return user.objectId
    }

    /**
     * The intent comes from the generated activity's builder, so the extras use its keys; a null
     * snapp covers the case without one.
     */
    private fun open(plantId: String, snapp: Snapp? = null) = Robolectric.buildActivity(PlantDetailActivity_::class.java,
            PlantDetailActivity_.intent(app.provideContext()).plantId(plantId).snapp(snapp).get()).setup().get()

    /**
     * Generic, so each caller picks the view type at the call site.
     */
    private fun <T : View> PlantDetailActivity_.view(id: Int): T = findViewById(id)

    /**
     * The add confirmation and the remove prompt share this tag, so a null result means whichever
     * dialog was showing has been dismissed.
     */
    private fun PlantDetailActivity_.shownDialog(): DialogFragment? =
            supportFragmentManager.findFragmentByTag("AddPlantNotificationDialogFragmentScreen") as? DialogFragment

    /**
     * MyPlant rows for this user and plant: one while the plant is in a list, none after removal.
     */
    private fun myPlantRows(userId: String, plantId: String) = Rest.rows("MyPlant", JSONObject()
            .put("user", Rest.pointer("_User", userId)).put("plant", Rest.pointer("Plant", plantId)))

    @Test
    fun detailShowsSnappPhotoFirstFactsVideosSimilarPlantsProductsAndBuyLink() {
        val userId = signIn()
        // The category links the genus to the retailers group products, so the product section has
        // content. The shared genus makes the second plant a similar plant.
        val categoryId = Rest.create("GenusCategory", JSONObject().put("name", unique("Roses ")))
        val genus = Rest.pointer("Genus", Rest.create("Genus", JSONObject().put("genusName", unique("Rosa "))
                .put("categoryType", Rest.pointer("GenusCategory", categoryId))))
        val latinName = unique("Rosa gallica ")
        // Of the two howToVideos, only one is a YouTube watch link.
        val plantId = Rest.create("Plant", JSONObject().put("latinName", latinName).put("commonName", "French rose")
                .put("genus", genus).put("lightRecommendation", "Full sun").put("wateringRecommendation", "Weekly")
                .put("howToVideos", JSONArray().put("https://www.youtube.com/watch?v=abcdefghijk").put("https://example.com/not-a-video"))
                .put("buyURL", "https://shop.example.com/rose"))
        val similarName = unique("Rosa canina ")
        Rest.create("Plant", JSONObject().put("latinName", similarName).put("genus", genus))
        // Two PlantPhoto rows plus the snapp's photo make the three pages counted below.
        repeat(2) { Rest.create("PlantPhoto", JSONObject().put("plantId", plantId).put("plantImage", uploadedPhoto("photo$it"))) }
        val productName = unique("Rose food ")
        val productId = Rest.create("Products", JSONObject().put("productName", productName))
        Rest.create("RetailersGroupProducts", JSONObject().put("retailersGroup", Rest.pointer("RetailersGroup", "YmAhCKkvzV"))
                .put("category", Rest.pointer("GenusCategory", categoryId))
                .put("products", JSONArray().put(Rest.pointer("Products", productId))))
        val snappPhoto = uploadedPhoto("snapp")
        val snappId = Rest.create("Snapp", JSONObject().put("snappImage", snappPhoto).put("thumbImage", snappPhoto)
                .put("snappUser", Rest.pointer("_User", userId)))
        // The snapp is fetched back as a Parse object so it can travel in the intent extra.
        val snapp = ParseQuery.getQuery(Snapp::class.java).get(snappId)

        val activity = open(plantId, snapp)
        val photos = activity.view<ViewPager>(R.id.plantPhotoViewPager)
        val similar = activity.view<RecyclerView>(R.id.similarPlantsRecyclerView)
        val products = activity.view<RecyclerView>(R.id.productsRecyclerView)
        // Photos, similar plants and products load separately, so the checks start only when all
        // three are filled.
        waitUntil {
            photos.adapter != null && (similar.adapter as? PopularPlantRecyclerViewAdapter)?.itemList?.isNotEmpty() == true &&
                    (products.adapter as? ProductRecyclerViewAdapter)?.itemList?.isNotEmpty() == true
        }

        assertEquals(View.GONE, activity.view<View>(R.id.loadingViewGroup).visibility)
        assertEquals(latinName, activity.view<TextView>(R.id.plantTitleTextView).text.toString())
        assertEquals("French rose", activity.view<TextView>(R.id.plantSubTitleTextView).text.toString())
        // facts: the rows with a value are shown, the others hidden
        assertEquals(View.VISIBLE, activity.view<View>(R.id.lightPlantDetailView).visibility)
        assertEquals("Full sun", activity.view<View>(R.id.lightPlantDetailView).findViewById<TextView>(R.id.descriptionTextView).text.toString())
        // The plant has no pruning value, so that row stays hidden.
        assertEquals(View.GONE, activity.view<View>(R.id.pruningPlantDetailView).visibility)
        // only the YouTube link makes a video
        val videos = activity.view<RecyclerView>(R.id.youtubeVideoRecyclerView).adapter as YoutubeVideoRecyclerViewAdapter
        // The video id is the watch link's v value; the example.com link produces no video.
        assertEquals(listOf("abcdefghijk"), videos.items.map { it.id })
        assertEquals(View.VISIBLE, activity.view<View>(R.id.videoSectionViewGroup).visibility)
        // the snapp's photo comes first, then the plant's two photos
        val shownPhotos = (photos.adapter as AppBarPhotoPagerAdapter).items
        assertEquals(listOf(snappPhoto.getString("url")), shownPhotos.take(1).map { it.plantImage?.url })
        // One snapp photo plus two plant photos gives 3.
        assertEquals(3, shownPhotos.size)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.circlePageIndicator).visibility)
        // the genus's other plant, without the one shown; the product of the genus's category
        assertEquals(listOf(similarName), (similar.adapter as PopularPlantRecyclerViewAdapter).itemList.map { it.title })
        assertEquals(listOf(productName), (products.adapter as ProductRecyclerViewAdapter).itemList.map { it.productName })

        activity.view<View>(R.id.buyButton).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The buy link may be started directly or wrapped in a chooser; either way the inner
        // intent's data must be the plant's buyURL.
        val link = if (opened.action == Intent.ACTION_CHOOSER) opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else opened
        assertEquals("https://shop.example.com/rose", link.dataString)
    }

    @Test
    fun signedOutUserSeesTheReducedScreen() {
        // Both the Parse session and the preference flag are cleared, so the activity sees a
        // signed-out user either way.
        ParseUser.logOut()
        preferences.isSignedIn = false
        val latinName = unique("Ficus ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", latinName))

        val activity = open(plantId)
        // With no snapp and few fields there is nothing else to wait for, so the loading overlay
        // alone marks readiness.
        waitUntil { activity.view<View>(R.id.loadingViewGroup).visibility == View.GONE }

        assertEquals(latinName, activity.view<TextView>(R.id.plantTitleTextView).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.notLoggedActionViewGroup).visibility)
        for (hidden in listOf(R.id.plusPlantFloatingActionButton, R.id.chatActionViewGroup, R.id.productSectionViewGroup,
                        R.id.similarPlantSectionViewGroup, R.id.buyButton)) {
            assertEquals(View.GONE, activity.view<View>(hidden).visibility)
        }
        // The plant has only a latin name, so the no-description group is shown.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.noDescriptionViewGroup).visibility)
    }

    @Test
    fun plusButtonAddsToMyPlantsOrTheWishlistAndRemovesAgain() {
        val userId = signIn()
        val latinName = unique("Monstera ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", latinName))
        val activity = open(plantId)
        val plus = activity.view<FloatingActionButton>(R.id.plusPlantFloatingActionButton)
        // The plus button becomes visible only after loading, so both conditions are awaited
        // before tapping.
        waitUntil { plus.visibility == View.VISIBLE && activity.view<View>(R.id.loadingViewGroup).visibility == View.GONE }

        // plus opens the add actions; "add to my plants" saves and confirms
        plus.performClick()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.additionsActionsViewGroup).visibility)
        activity.view<View>(R.id.addToMyPlantsViewGroup).performClick()
        // The confirmation shows the plant name, the panel closes, and the server row is stored
        // with list carecal.
        waitUntil { activity.shownDialog() != null }
        val added = activity.shownDialog()!!.view!!
        assertEquals(latinName, added.findViewById<TextView>(R.id.plantNameTextView).text.toString())
        assertEquals(activity.getString(R.string.has_been_added_to_my_plants), added.findViewById<TextView>(R.id.subTitleTextView).text.toString())
        assertEquals(View.GONE, activity.view<View>(R.id.additionsActionsViewGroup).visibility)
        assertEquals("carecal", myPlantRows(userId, plantId)[0].getString("list"))
        added.findViewById<View>(R.id.continueButton).performClick()
        waitUntil { activity.shownDialog() == null }

        // plus on a plant in my plants asks to remove it; remove deletes the row
        plus.performClick()
        // Now that the plant is in my plants, plus opens the remove prompt directly instead of the
        // add panel.
        waitUntil { activity.shownDialog() != null }
        val remove = activity.shownDialog()!!.view!!
        assertEquals(activity.getString(R.string.plant_detail_remove_from_plants, latinName),
                remove.findViewById<TextView>(R.id.subTitleRemoveTextView).text.toString())
        remove.findViewById<View>(R.id.removeButton).performClick()
        waitUntil { activity.shownDialog() == null }
        assertEquals(0, myPlantRows(userId, plantId).size)

        // the plus button is back: the wishlist this time
        plus.performClick()
        // After the removal, plus opens the add panel again.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.additionsActionsViewGroup).visibility)
        activity.view<View>(R.id.wishListViewGroup).performClick()
        waitUntil { activity.shownDialog() != null }
        assertEquals(activity.getString(R.string.has_been_added_to_wishlist),
                activity.shownDialog()!!.view!!.findViewById<TextView>(R.id.subTitleTextView).text.toString())
        val wished = myPlantRows(userId, plantId)
        assertEquals(1, wished.size)
        assertEquals("wishlist", wished[0].getString("list"))
        activity.shownDialog()!!.view!!.findViewById<View>(R.id.continueButton).performClick()
        waitUntil { activity.shownDialog() == null }

        plus.performClick()
        waitUntil { activity.shownDialog() != null }
        // The remove prompt now uses the wishlist string, formatted with the latin name.
        assertEquals(activity.getString(R.string.plant_detail_remove_from_wishlist, latinName),
                activity.shownDialog()!!.view!!.findViewById<TextView>(R.id.subTitleRemoveTextView).text.toString())
        activity.shownDialog()!!.view!!.findViewById<View>(R.id.removeButton).performClick()
        waitUntil { activity.shownDialog() == null }
        assertEquals(0, myPlantRows(userId, plantId).size)
        // After the final removal no dialog is left open.
        assertNull(activity.shownDialog())
    }
}
