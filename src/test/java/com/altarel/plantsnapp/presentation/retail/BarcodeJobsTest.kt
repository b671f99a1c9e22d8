/*
 * Tests the barcode screen in both of its modes: scanning, where a detection is fed straight into
 * BarcodeCapture, and typed promo-code entry. Helpers create plants, retailer groups and barcodes
 * on the server through Rest. A barcode points to its plant, carries an isPromoCode flag, and is
 * linked to groups through a single retailersGroup pointer and a retailersGroups relation. Each
 * test then checks which activity the screen starts (plant detail with a Barcode parcel, a mail
 * chooser, a partner page), or that the not-found dialog appears instead. setUp grants the camera
 * permission and signs in a new user before every test.
 */
package com.altarel.plantsnapp.presentation.retail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.row
import com.altarel.plantsnapp.presentation.screens.shown
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.presentation.screens.waitForStartedActivity
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity_
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.PartnerRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragment
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.BarcodeNotFoundDialogFragment
import com.altarel.plantsnapp.presentation.ui.view.barcode.BarcodeCapture
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.vision.barcode.Barcode as DetectedBarcode

/**
 * Scanning a plant tag's barcode and entering a promo code, from the barcode
 * screen that the tour, the sign-in screen, the add-plants sheet and settings open.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeJobsTest {

    /**
     * Pairs of (className, objectId) recorded by create and deleted in tearDown; only records made
     * through create are listed.
     */
    private val created = mutableListOf<Pair<String, String>>()
    private val screens = Screens()

    @Before
    fun setUp() {
        // The camera permission is granted up front; refusedCameraLeavesTheCameraScreen takes it
        // away again.
        deviceReady(Manifest.permission.CAMERA)
        signInNewUser()
    }

    /** Partner groups are listed for everyone: the ones made here are removed again. */
    @After
    fun tearDown() {
        screens.closeAll()
        // Deletes each recorded object by class and id through the REST classes endpoint.
        created.forEach { (className, id) -> Rest.call("DELETE", "/classes/$className/$id") }
    }

    /**
     * Creates the record and records it for deletion, returning the new objectId.
     */
    private fun create(className: String, fields: JSONObject) = Rest.create(className, fields).also { created.add(className to it) }

    private fun newPlant() = Rest.create("Plant", JSONObject().put("commonName", unique("Tag plant ")).put("visible", true))

    private fun newGroup(name: String) = create("RetailersGroup", JSONObject().put("name", unique(name)))

    /**
     * Returns the code string rather than the object id, because the screen looks barcodes up by
     * code.
     */
    private fun newBarcode(plantId: String, isPromo: Boolean, vararg groups: String): String {
        val code = unique("code")
        val fields = JSONObject().put("barcode", code).put("plant", Rest.pointer("Plant", plantId)).put("isPromoCode", isPromo)
        // Only the first group becomes the single retailersGroup pointer.
        groups.firstOrNull()?.let { fields.put("retailersGroup", Rest.pointer("RetailersGroup", it)) }
        val id = Rest.create("Barcode", fields)
        if (groups.isNotEmpty()) {
            val objects = JSONArray().apply { groups.forEach { put(Rest.pointer("RetailersGroup", it)) } }
            // Every group passed, repeats included, is sent in one AddRelation operation. A Parse
            // relation holds each object once, so partner, other, partner leaves two members.
            Rest.update("Barcode", id, JSONObject().put("retailersGroups",
                    JSONObject().put("__op", "AddRelation").put("objects", objects)))
        }
        return code
    }

    private fun openBarcodeScreen(manual: Boolean): BarcodeActivity_ {
        // manual true opens promo entry, and false opens the scan entry, as the visibility checks
        // in these tests show.
        val intent = BarcodeActivity_.intent(RuntimeEnvironment.getApplication()).isManualEntering(manual).get()
        return screens.start(BarcodeActivity_::class.java, intent)
    }

    /** The barcode screen's scan entry, then the camera screen. */
    private fun openScanner(): BarcodeActivity_ {
        val activity = openBarcodeScreen(false)
        val main = activity.waitForFragment<BarcodeMainFragment>()
        // In scan mode the scan group is visible and promo entry hidden; tapping makeScanViewGroup
        // then opens the camera fragment.
        assertEquals(View.VISIBLE, main.view!!.findViewById<View>(R.id.scanViewGroup).visibility)
        assertEquals(View.GONE, main.view!!.findViewById<View>(R.id.enterPromoViewGroup).visibility)
        main.view!!.findViewById<View>(R.id.makeScanViewGroup).performClick()
        activity.waitForFragment<BarcodeScanFragment>()
        return activity
    }

    private fun BarcodeActivity_.detect(code: String) {
        val capture = waitForFragment<BarcodeCapture>()
        // The detection is delivered only once the capture reports it is detecting. It is an
        // EAN-13 product barcode whose raw and display values are both the code, as a camera hit
        // would produce.
        waitUntil { capture.isDetecting }
        capture.onBarcodeDetected(DetectedBarcode(DetectedBarcode.EAN_13, code, code, DetectedBarcode.PRODUCT, null))
    }

    private fun BarcodeActivity_.notFoundDialog(): BarcodeNotFoundDialogFragment {
        val dialog = waitForFragment<BarcodeNotFoundDialogFragment>()
        // The fragment can be added before its dialog shows, so the helper waits for the dialog to
        // be showing.
        waitUntil { dialog.dialog?.isShowing == true }
        return dialog
    }

    @Test
    fun scannedTagOpensItsPlantAndAnUnknownOneTheNotFoundDialogWhoseContactWritesAMail() {
        val plantId = newPlant()
        val partner = newGroup("Tag partner ")
        val other = newGroup("Tag other ")
        // partner is passed twice to check that the app's barcode lists each group once.
        val code = newBarcode(plantId, false, partner, other, partner)

        val scanner = openScanner()
        scanner.detect(code)
        val detail = scanner.waitForStartedActivity()
        assertEquals(PlantDetailActivity_::class.java.name, detail.component!!.className)
        assertEquals(plantId, detail.getStringExtra(PlantDetailActivity_.PLANT_ID_EXTRA))
        // The barcode travels to the save flow with its retailer groups, each group once.
        val barcode = detail.getParcelableExtra<Barcode>(PlantDetailActivity_.BARCODE_EXTRA)!!
        assertEquals(code, barcode.barcode)
        // Two groups reach the plant detail: partner and other, with the repeat dropped.
        assertEquals(2, barcode.retailersGroupCount)
        assertEquals(setOf(partner, other), barcode.retailersGroupsResult.map { it.objectId }.toSet())

        val unknown = openScanner()
        // A code no barcode has, which leads to the not-found dialog.
        unknown.detect(unique("nothing"))
        val dialog = unknown.notFoundDialog()
        assertEquals(unknown.getString(R.string.not_a_smart_plant_paragraph_1),
                dialog.dialog!!.findViewById<TextView>(R.id.firstParagraphTextView).text.toString())
        // The camera screen is left behind the dialog.
        assertTrue(unknown.shown<BarcodeMainFragment>() != null && unknown.shown<BarcodeScanFragment>() == null)
        dialog.dialog!!.findViewById<View>(R.id.contactUsButton).performClick()
        val chooser = unknown.waitForStartedActivity()
        // Contact opens a chooser wrapping a SENDTO intent with a mailto address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Starting the mail chooser also removes the dialog.
        waitUntil { !dialog.isAdded }
    }

    @Test
    fun scanningAPromoCodeFindsNothingAndTypingATagCodeFindsNothingEither() {
        val plantId = newPlant()
        val promo = newBarcode(plantId, true)
        val tag = newBarcode(plantId, false)

        val scanner = openScanner()
        // A barcode flagged isPromoCode is not matched when scanned: the not-found dialog shows
        // and no activity starts.
        scanner.detect(promo)
        scanner.notFoundDialog()
        assertTrue(shadowOf(scanner).nextStartedActivity == null)

        val entry = openBarcodeScreen(true)
        val main = entry.waitForFragment<BarcodeMainFragment>()
        // A tag barcode typed as a promo code is not matched either, and the dialog shows the
        // promo variant of its first paragraph.
        main.view!!.findViewById<EditText>(R.id.promocodeEditText).setText(tag)
        main.view!!.findViewById<View>(R.id.nextViewGroup).performClick()
        val dialog = entry.notFoundDialog()
        assertEquals(entry.getString(R.string.not_a_smart_plant_paragraph_1_promo),
                dialog.dialog!!.findViewById<TextView>(R.id.firstParagraphTextView).text.toString())
        assertTrue(shadowOf(entry).nextStartedActivity == null)
    }

    @Test
    fun refusedCameraLeavesTheCameraScreen() {
        // Denies the camera permission that setUp granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val activity = openBarcodeScreen(false)
        activity.waitForFragment<BarcodeMainFragment>().view!!.findViewById<View>(R.id.makeScanViewGroup).performClick()
        activity.waitForFragment<BarcodeScanFragment>()
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        // Polls until the activity has asked for a permission, keeping the request for its code.
        waitUntil { request = shadowOf(activity).lastRequestedPermission; request != null }
        assertEquals(listOf(Manifest.permission.CAMERA), request!!.requestedPermissions.toList())
        // While the request is pending the capture is not detecting.
        assertFalse(activity.shown<BarcodeCapture>()!!.isDetecting)

        // Delivers a denied result for the same request code, as the system would after a refusal.
        activity.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { activity.shown<BarcodeScanFragment>() == null }
        // The refusal removes the camera fragment and returns to the main fragment.
        assertNotNull(activity.shown<BarcodeMainFragment>())
    }

    @Test
    fun promoCodeOpensItsPlantAndPartnersOpenTheirPages() {
        val plantId = newPlant()
        // The page address is made unique so the started intent can only match this partner.
        val partnerUrl = "https://partner.example/" + unique("p")
        val partner = create("RetailersGroup", JSONObject().put("name", unique("Promo partner ")).put("isPartner", true).put("url", partnerUrl))
        val promo = newBarcode(plantId, true, partner)

        val activity = openBarcodeScreen(true)
        val main = activity.waitForFragment<BarcodeMainFragment>()
        assertEquals(View.VISIBLE, main.view!!.findViewById<View>(R.id.enterPromoViewGroup).visibility)
        assertEquals(View.GONE, main.view!!.findViewById<View>(R.id.scanViewGroup).visibility)

        // The partners from the server, one of them made here; a tap opens its page.
        val partners = main.view!!.findViewById<RecyclerView>(R.id.partnerRecyclerView)
        val adapter = partners.adapter as PartnerRecyclerViewAdapter
        // The partner list loads from the server, so the test waits until the group made here is
        // in it.
        waitUntil { adapter.items.any { it.objectId == partner } }
        // Only groups flagged isPartner are listed.
        assertTrue(adapter.items.all { it.isPartner == true })
        partners.row(adapter.items.indexOfFirst { it.objectId == partner }).performClick()
        val page = activity.waitForStartedActivity()
        // Unwraps a chooser's EXTRA_INTENT if there is one, otherwise takes the started intent
        // itself.
        val view = page.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: page
        assertEquals(partnerUrl, view.dataString)

        main.view!!.findViewById<EditText>(R.id.promocodeEditText).setText(promo)
        main.view!!.findViewById<View>(R.id.nextViewGroup).performClick()
        val detail = activity.waitForStartedActivity()
        assertEquals(PlantDetailActivity_::class.java.name, detail.component!!.className)
        assertEquals(plantId, detail.getStringExtra(PlantDetailActivity_.PLANT_ID_EXTRA))
        // distinct() compares the groups regardless of repeats; the promo code's only group is
        // this partner.
        assertEquals(listOf(partner), detail.getParcelableExtra<Barcode>(PlantDetailActivity_.BARCODE_EXTRA)!!
                .retailersGroupsResult.map { it.objectId }.distinct())
    }
}
