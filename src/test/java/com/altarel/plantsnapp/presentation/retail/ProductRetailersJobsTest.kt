/*
 * Runs Robolectric tests of the product screen, the nearby-retailers list and a retailer's contact
 * screen against server rows that each test creates through `Rest`. `setUp` grants the location
 * permissions, signs in a fresh user and clears the device's last known place, so a test gets a
 * location only by calling `placeDevice()` itself. Each test builds its product and retailers
 * first. It then opens `ProductDetailsActivity_` through `screens`, waits for each fragment and
 * its loaded views, and asserts on adapters and view texts. `tearDown` closes every activity that
 * `screens` started, so no screen carries over into the next test.
 */
package com.altarel.plantsnapp.presentation.retail

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.row
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.presentation.screens.waitForStartedActivity
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.LocalRetailersAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.NoRetailersDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragment
import com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import kotlin.random.Random

/**
 * A product's details and buy link, the retailers near the device that sell it, and
 * a retailer's contact with its map.
 */
@RunWith(RobolectricTestRunner::class)
class ProductRetailersJobsTest {

    /**
     * Every activity started through this instance is closed by `closeAll` in `tearDown`.
     */
    private val screens = Screens()

    /** Somewhere of this run's own, so that only this run's retailers are near. */
    private val here = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = Random.nextDouble(-50.0, 50.0)
        longitude = Random.nextDouble(-150.0, 150.0)
        // Stamps the fix with the current time rather than leaving it at zero.
        time = System.currentTimeMillis()
    }

    @Before
    fun setUp() {
        // Location permissions are granted before anything asks for them, since "view retailers"
        // requests them before it loads anything.
        deviceReady(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        signInNewUser()
        // Clears any place left by an earlier test, because the app's context and so its location
        // manager outlive each test.
        placeDevice(null)
    }

    @After
    fun tearDown() = screens.closeAll()

    /** The device's last known place (none at first: the app's context outlives a test). */
    private fun placeDevice(location: Location? = here) {
        // Takes the location manager from the app component's own context, so the shadowed last
        // known place is the one the app reads.
        val locationManager = AppInjector.appComponent.provideContext().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    /**
     * Every product gets a fresh `productName`, so a screen's text can be matched to this product
     * alone.
     */
    private fun newProduct(fields: JSONObject = JSONObject()) =
            Rest.create("Products", fields.put("productName", unique("Rose food ")))

    /**
     * A retailer of the product, [north] miles north of the device; without [numbers] it has its
     * map point but not the latitude and longitude numbers that the distance is worked out from.
     */
    private fun newRetailer(productId: String, name: String, north: Double, numbers: Boolean = true): String {
        // Converts miles to degrees of latitude. For example, `north` = 2 with `degreesPerMile` ≈
        // 0.01447 puts the retailer about 0.029° north of `here`, at the same longitude.
        val latitude = here.latitude + north * degreesPerMile
        // The map point goes in as a GeoPoint-typed `location`, which every retailer gets whether
        // or not `numbers` is set.
        val fields = JSONObject().put("name", name).put("address", "1 Garden Lane").put("phone", "+1 555 0100")
                .put("location", JSONObject().put("__type", "GeoPoint").put("latitude", latitude).put("longitude", here.longitude))
        // Only these two plain fields are left out when `numbers` is false, so the retailer keeps
        // its map point but has no distance numbers.
        if (numbers) fields.put("latitude", latitude).put("longitude", here.longitude)
        val id = Rest.create("Retailers", fields)
        // The product is linked by an `AddRelation` update on the retailer's `products` relation
        // after the row exists, so the relation needs the retailer's id first.
        Rest.update("Retailers", id, JSONObject().put("products", JSONObject().put("__op", "AddRelation")
                .put("objects", JSONArray().put(Rest.pointer("Products", productId)))))
        return id
    }

    /** One mile northwards here, in degrees of latitude (as the platform measures the earth). */
    private val degreesPerMile by lazy {
        // `distanceBetween` writes the metres between its two points into `results[0]`. A one-slot
        // array is enough because no bearing is asked for.
        val metres = FloatArray(1)
        Location.distanceBetween(here.latitude, here.longitude, here.latitude + 0.01, here.longitude, metres)
        // Scales 0.01° by miles over metres. If 0.01° measures 1112 m here, one mile is 0.01 ×
        // 1609.344 / 1112 ≈ 0.01447°.
        0.01 * 1609.344 / metres[0]
    }

    private fun openProduct(productId: String): ProductDetailsActivity_ {
        // The generated intent builder puts `productId` in as the extra the activity reads.
        val intent = ProductDetailsActivity_.intent(RuntimeEnvironment.getApplication()).productId(productId).get()
        return screens.start(ProductDetailsActivity_::class.java, intent)
    }

    /** The product screen's "view retailers", which asks for the location permissions first. */
    private fun openLocalRetailers(productId: String): Pair<ProductDetailsActivity_, LocalRetailersFragment> {
        val activity = openProduct(productId)
        val product = activity.waitForFragment<ProductFragment>()
        // The button is clicked only after the product's name has loaded, so the product is there
        // when the retailers screen asks for it.
        waitUntil { product.view!!.findViewById<TextView>(R.id.productNameTextView).text.isNotEmpty() }
        product.view!!.findViewById<View>(R.id.viewRetailersButton).performClick()
        // `waitForFragment` takes its type from the declared return type, here
        // `LocalRetailersFragment`.
        return activity to activity.waitForFragment()
    }

    private val LocalRetailersFragment.list get() = view!!.findViewById<RecyclerView>(R.id.retailersRecyclerView)
    private val LocalRetailersFragment.adapter get() = list.adapter as LocalRetailersAdapter

    /**
     * Reads a `TextView` child's text as a plain `String` so it can be compared with
     * `assertEquals`.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun productShowsItsNamePhotoDescriptionAndDetailsAndItsBuyLinkOpensTheShop() {
        // A unique link proves that the opened page is this product's own link.
        val link = "https://shop.example/" + unique("p")
        val productId = newProduct(JSONObject()
                .put("productDescription", "Feeds roses for months.")
                .put("productDetails", JSONArray().put("Slow release").put("{Organic}"))
                .put("productLink", link)
                .put("productImage", uploadPhoto()))
        val name = Rest.get("Products", productId).getString("productName")

        val activity = openProduct(productId)
        val view = activity.waitForFragment<ProductFragment>().view!!
        waitUntil { view.text(R.id.productNameTextView) == name }
        assertEquals("Feeds roses for months.", view.text(R.id.descriptionTextView))
        assertEquals("Slow release, Organic", view.text(R.id.idealTextView))
        // The photo loads asynchronously from the uploaded file, so the test waits for a drawable
        // instead of checking it at once.
        waitUntil { view.findViewById<ImageView>(R.id.productPhotoImageView).drawable != null }
        assertEquals(View.GONE, view.findViewById<View>(R.id.emptyDescriptionViewGroup).visibility)

        val buy = view.findViewById<View>(R.id.buyProductButton)
        assertEquals(View.VISIBLE, buy.visibility)
        buy.performClick()
        val shop = activity.waitForStartedActivity()
        // Takes the URL from the wrapped `EXTRA_INTENT` when a chooser was started, and from the
        // started intent itself otherwise.
        assertEquals(link, (shop.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: shop).dataString)
    }

    @Test
    fun productWithoutAPhotoShowsItsDescriptionUnderItsTitle() {
        val productId = newProduct(JSONObject().put("productDescription", "Feeds ferns."))
        val view = openProduct(productId).waitForFragment<ProductFragment>().view!!
        waitUntil { view.text(R.id.descriptionTextView) == "Feeds ferns." }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.descriptionTitleTextView).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.emptyDescriptionViewGroup).visibility)
    }

    @Test
    fun retailersNearTheDeviceComeNearestFirstWithTheirDistancesAPageAtATime() {
        placeDevice()
        val productId = newProduct()
        // 21 retailers a mile apart going north, and one beyond them without the numbers.
        (1..21).forEach { newRetailer(productId, "Shop %02d".format(it), it.toDouble()) }
        // At 21.5 miles this retailer would sort last by distance, but it has no distance numbers.
        newRetailer(productId, "Shop without coordinates", 21.5, numbers = false)

        val (_, retailers) = openLocalRetailers(productId)
        // The first page holds exactly 20 rows, nearest first. The distance is given in whole
        // miles, so Shop 01 reads "1" and Shop 20 reads "20".
        waitUntil { retailers.adapter.itemList.size == 20 }
        assertEquals((1..20).map { "Shop %02d".format(it) }, retailers.adapter.itemList.map { it.name })
        assertEquals("1", retailers.adapter.itemList[0].distanceToUser)
        assertEquals("20", retailers.adapter.itemList[19].distanceToUser)
        // In the row, the distance number is shown with a "mi" suffix.
        assertEquals("1 mi", retailers.list.row(0).text(R.id.distanceTextView))

        // The next page comes when the list is scrolled to its end.
        retailers.list.row(19)
        // Scrolling well past the last loaded row reaches the end of the list, which triggers the
        // next page.
        retailers.list.scrollBy(0, 10_000)
        // The second page adds the remaining two rows: Shop 21 and the retailer without
        // coordinates.
        waitUntil { retailers.adapter.itemList.size == 22 }
        assertEquals("21", retailers.adapter.itemList.single { it.name == "Shop 21" }.distanceToUser)
        val without = retailers.adapter.itemList.indexOfFirst { it.name == "Shop without coordinates" }
        // Without latitude and longitude numbers `distanceToUser` stays null, and its row shows an
        // empty distance.
        assertEquals(null, retailers.adapter.itemList[without].distanceToUser)
        assertEquals("", retailers.list.row(without).text(R.id.distanceTextView))
    }

    @Test
    fun withoutALocationTheRetryDialogComesAndItsRetryLoadsTheRetailers() {
        val productId = newProduct()
        // Placed at 0 miles north, this retailer shares the device's point, so its distance reads
        // "0".
        newRetailer(productId, "Corner shop", 0.0)

        // No location comes: the lookup gives up after its timeout.
        val (activity, retailers) = openLocalRetailers(productId)
        // No place was set in `setUp`, so the lookup times out and shows this dialog instead of
        // any rows.
        val dialog = activity.waitForFragment<NoRetailersDialogFragment>()
        assertTrue(retailers.adapter.itemList.isEmpty())

        // The place must be set before the retry is clicked, because the retry runs the lookup
        // again.
        placeDevice()
        dialog.dialog!!.findViewById<View>(R.id.retryButton).performClick()
        waitUntil { retailers.adapter.itemList.map { it.name } == listOf("Corner shop") }
        assertEquals("0", retailers.adapter.itemList[0].distanceToUser)
        // A successful retry also dismisses the dialog.
        waitUntil { !dialog.isAdded }
    }

    @Test
    fun retailerContactShowsItsAddressPhoneAndAMapMarkerAtTheRetailer() {
        placeDevice()
        val productId = newProduct()
        newRetailer(productId, "Garden centre", 0.5)

        val (activity, retailers) = openLocalRetailers(productId)
        waitUntil { retailers.adapter.itemList.isNotEmpty() }
        retailers.list.row(0).findViewById<View>(R.id.localRetailersViewGroup).performClick()
        val contact = activity.waitForFragment<RetailersContactFragment>()
        val view = contact.view!!
        // The hidden progress bar marks the contact as loaded, so the text checks below do not
        // race the load.
        waitUntil { view.findViewById<View>(R.id.contentProgressBar).visibility == View.GONE }
        assertEquals("Garden centre", view.text(R.id.titleTextView))
        assertEquals("Garden centre", view.text(R.id.retailerNameTextView))
        assertEquals("1 Garden Lane", view.text(R.id.addressTextView))
        assertEquals("+1 555 0100", view.text(R.id.phoneTextView))

        var map: GoogleMap? = null
        (contact.childFragmentManager.findFragmentById(R.id.retailerMapFragment) as SupportMapFragment).getMapAsync { map = it }
        // Uses the same latitude formula as `newRetailer` with `north` = 0.5.
        val at = LatLng(here.latitude + 0.5 * degreesPerMile, here.longitude)
        waitUntil { map!!.markers.isNotEmpty() }
        assertEquals(at, map!!.markers.last().position)
        // The camera is centred on the retailer's marker.
        assertEquals(at, map!!.cameraPosition.target)
    }

    /** A small PNG on the server's file store, as the File field that points to it. */
    private fun uploadPhoto(): JSONObject {
        // A fixed Base64 PNG is decoded to raw bytes and uploaded as a file with the image/png
        // type.
        val png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        return Rest.upload("product.png", "image/png", png)
    }
}
