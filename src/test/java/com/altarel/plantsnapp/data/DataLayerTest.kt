package com.altarel.plantsnapp.data

import android.location.Location
import android.location.LocationManager
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.await
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.data.api.exception.NoCreditsException
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.domain.interactors.impl.AccountInteractor
import com.altarel.plantsnapp.domain.interactors.impl.CareInteractor
import com.altarel.plantsnapp.domain.interactors.impl.ChatInteractor
import com.altarel.plantsnapp.domain.interactors.impl.FeedInteractor
import com.altarel.plantsnapp.domain.interactors.impl.PlantsInteractor
import com.altarel.plantsnapp.domain.interactors.impl.ProductsInteractor
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseException
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

/**
 * The data jobs through the interactors and ParseManager that the app builds, against the running
 * Parse Server.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val app = AppInjector.appComponent
    private val parseManager = app.provideParseManager()
    private val plants = PlantsInteractor(parseManager, app.provideAnalyticsManager())
    private val feed = FeedInteractor(parseManager)
    private val defaultRegion: Region = ParseObject.createWithoutData(Region::class.java, "CLtNoVCMF8")

    @Before
    fun setUp() = deviceReady(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_NETWORK_STATE)

    private fun newPlant(fields: JSONObject = JSONObject()): Plant =
            plants.getPlantById(Rest.create("Plant", fields.put("latinName", fields.optString("latinName", unique("Plantus "))))).await()

    @Test
    fun signUpThenSignInByEmail_wrongPasswordGivesTheServerError() {
        ParseUser.logOut()
        val accounts = AccountInteractor(app.providePreferenceManager(), parseManager, app.provideAnalyticsManager(), app.provideContext())
        val email = unique("ann") + "@example.com"

        val user = accounts.signUpViaEmail(email, "Ann", "Lee", "secret1", defaultRegion, "10001").await()
        assertEquals(email, user.email)
        assertEquals("10001", Rest.get("_User", user.objectId).getString("zipcode"))

        ParseUser.logOut()
        accounts.signInViaEmail(email, "secret1").await()
        assertEquals(email, ParseUser.getCurrentUser().email)
        assertTrue(app.providePreferenceManager().isSignedIn)

        ParseUser.logOut()
        try {
            accounts.signInViaEmail(email, "wrong-password").await()
            fail("signed in with a wrong password")
        } catch (e: ParseException) {
            assertTrue(e.message, e.message!!.contains("email/password"))
        }
    }

    @Test
    fun regionsAreListedAndZipCodesFoundByTheirBeginning() {
        val name = unique("Region ")
        val regionId = Rest.create("Region", JSONObject().put("regionName", name))
        val prefix = unique("9")
        for (zip in listOf(prefix + "2", prefix + "1")) {
            Rest.create("ZipCodes", JSONObject().put("zipCode", zip).put("region", Rest.pointer("Region", regionId)))
        }
        val accounts = AccountInteractor(app.providePreferenceManager(), parseManager, app.provideAnalyticsManager(), app.provideContext())

        assertTrue(accounts.getRegions().await().any { it.regionName == name })
        assertEquals(listOf(prefix + "1", prefix + "2"), accounts.getZipCodeByInput(0, prefix).await().map { it.zipCode })
    }

    @Test
    fun plantIsSavedToMyPlantsListedAndDeleted() {
        signInNewUser()
        val plant = newPlant()

        val saved = plants.savePlant(UserPlant.MY_PLANT, plant).await()
        assertEquals(UserPlant.MY_PLANT, Rest.get("MyPlant", saved.objectId).getString("list"))

        val mine = plants.getFullMyPlants().await()
        assertEquals(listOf(plant.objectId), mine.map { it.plant?.objectId })
        assertNotNull(mine[0].plant?.title)

        plants.deletePlant(mine[0]).await()
        assertEquals(0, Rest.rows("MyPlant", JSONObject().put("objectId", saved.objectId)).size)
    }

    @Test
    fun careCalendarShowsTheGenusCaresAndATickSurvivesAReload() {
        signInNewUser()
        val monthIndex = Calendar.getInstance().get(Calendar.MONTH) + 1
        val monthId = Rest.create("Month", JSONObject().put("seasonName", "Season").put("northernHemisphere", monthIndex)
                .put("southernHemisphere", (monthIndex + 5) % 12 + 1))
        val genusId = Rest.create("Genus", JSONObject().put("genusName", unique("Genus ")))
        val advice = unique("Water weekly ")
        Rest.create("GenusCareInfo", JSONObject().put("genusId", Rest.pointer("Genus", genusId))
                .put("monthId", JSONArray().put(Rest.pointer("Month", monthId)))
                .put("regions", JSONArray().put(Rest.pointer("Region", "CLtNoVCMF8")))
                .put("careField1", advice))
        val plant = newPlant(JSONObject().put("genus", Rest.pointer("Genus", genusId)))
        plants.savePlant(UserPlant.MY_PLANT, plant).await()
        val cares = CareInteractor(parseManager)

        val care = cares.getCareCalendarForCurrentMonth(isOnlyForCurrentMonths = true).await().single { it.tryThisDescription == advice }
        assertFalse(care.careStatus?.isComplete == true)

        cares.changeCareInfoStatus(care).await()
        waitUntil {
            Rest.rows("CareStatus", JSONObject().put("plant", Rest.pointer("Plant", plant.objectId))).size == 1
        }
        val reloaded = cares.getCareCalendarForCurrentMonth(isOnlyForCurrentMonths = true).await().single { it.tryThisDescription == advice }
        assertEquals(true, reloaded.careStatus?.isComplete)
    }

    @Test
    fun identificationChatNeedsCreditsThenTakesCommentsAndExtraPhotos() {
        val chats = ChatInteractor(parseManager, app.provideContext())
        val photo = File.createTempFile("leaf", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        signInNewUser()
        try {
            chats.createNewSnappChat(photo, "What is it?", "Plant", null).await()
            fail("a chat was made without credits")
        } catch (e: NoCreditsException) {
        }

        val region = Rest.pointer("Region", Rest.create("Region", JSONObject().put("regionName", unique("Region "))))
        signInNewUser(JSONObject().put("paidCredits", 1).put("region", region))
        val snapp = chats.createNewSnappChat(photo, "What is it?", "Plant", null).await()
        assertEquals("Plant", Rest.get("Snapp", snapp.objectId).getString("snappType"))
        assertEquals(listOf("What is it?"), chats.getSnappComments(snapp.objectId, 0).await().map { it.comments })

        val reply = chats.sendSnappComment(snapp.objectId, "It has red leaves").await()
        assertEquals("It has red leaves", reply?.comments)

        val extra = chats.sendSnapExtraPhoto(snapp.objectId, photo).await()
        val extraPhotos = Rest.get("Snapp", snapp.objectId).getJSONArray("extraPhotos")
        assertEquals(extra.objectId, extraPhotos.getJSONObject(0).getString("objectId"))
    }

    @Test
    fun productRetailersAreFoundNearTheDevice() {
        signInNewUser()
        val productId = Rest.create("Products", JSONObject().put("productName", unique("Soil ")))
        fun retailer(name: String, lat: Double) = Rest.create("Retailers", JSONObject().put("name", name)
                .put("location", JSONObject().put("__type", "GeoPoint").put("latitude", lat).put("longitude", 10.0))
                .put("products", JSONObject().put("__op", "AddRelation").put("objects", JSONArray().put(Rest.pointer("Products", productId)))))
        retailer("Far shop", 12.0)
        retailer("Near shop", 10.01)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 10.0; longitude = 10.0; time = System.currentTimeMillis() }
        val locationManager = app.provideContext().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val product = ParseObject.createWithoutData(Product::class.java, productId)

        val near = ProductsInteractor(parseManager).getProductLocalAreaRetailers(product, 0).await()
        assertEquals(listOf("Near shop", "Far shop"), near.map { it.name })
    }

    @Test
    fun feedShowsRegionLeaderboardWebTilesPopularPlantsAndSearch() {
        val region = Rest.pointer("Region", Rest.create("Region", JSONObject().put("regionName", unique("Region "))))
        val user = signInNewUser(JSONObject().put("region", region))
        val title = unique("Top ")
        Rest.create("HomeLeaderBoard", JSONObject().put("title", title).put("position", 1).put("regions", JSONArray().put(region)))
        Rest.create("HomeWebTile", JSONObject().put("title", title).put("position", 1).put("regions", JSONArray().put(region)))
        val name = unique("Zebra Fern ")
        val plant = newPlant(JSONObject().put("commonName", name))
        Rest.create("MostPopularPlants", JSONObject().put("plant", Rest.pointer("Plant", plant.objectId))
                .put("position", 1).put("regions", JSONArray().put(region)))

        val board = feed.getLeaderBoard().await()
        assertTrue(board.any { (it as? HomeLeaderBoard)?.title == title })
        assertTrue(feed.getWebTiles(0).await().any { (it as? HomeWebTile)?.title == title })
        assertTrue(feed.getPopularPlants(0).await().any { it.objectId == plant.objectId })
        assertEquals(listOf(plant.objectId), feed.getPlantsBySearchQuery(name.toUpperCase(), 0).await().map { it.objectId })
        assertEquals(user.objectId, ParseUser.getCurrentUser().objectId)
    }
}
