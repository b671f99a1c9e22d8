/*
 * Checks the tour: three photo pages, where the last one swaps skip for start, and then a fourth
 * page built as a fragment, where the user picks sign-in, scan or promo. Reaching the fourth page
 * marks the tour as seen. withHidePromoCodes changes one key of the server's config around a test
 * and restores it afterwards, so the promo entry can be checked both shown and hidden. choose
 * opens a fresh fourth page for each tap, because a tap finishes the tour, and collects the
 * screens it started in order.
 */
package com.altarel.plantsnapp.presentation

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity_
import com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragment
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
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

/**
 * The walkthrough: its pages, skip (which marks the tour as seen), and the fourth page's choices,
 * whose promo entry follows the server's config.
 */
@RunWith(RobolectricTestRunner::class)
class TourTest {

    /**
     * Lazy, so the component is looked up inside a test, after Robolectric has created the
     * application.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() {
        deviceReady()
        ParseUser.logOut()
        // Starting with the tour unseen makes the later isSawTour check meaningful.
        preferences.isSawTour = false
    }

    private fun openFourthPage(): TourActivity_ {
        val tour = Robolectric.buildActivity(TourActivity_::class.java).setup().get()
        // Skip jumps straight to the fourth page.
        tour.findViewById<View>(R.id.skipTextView).performClick()
        // The fragment swap is not immediate, so it is waited for.
        waitUntil { tour.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewGroup) is TutorialFourthFragment }
        return tour
    }

    /** Sets the server's hidePromoCodes, runs the block, and puts the old value back. */
    private fun withHidePromoCodes(hide: Boolean, block: () -> Unit) {
        // optBoolean returns false when the key is missing, so an absent key is restored as false.
        val old = Rest.call("GET", "/config").getJSONObject("params").optBoolean("hidePromoCodes")
        Rest.call("PUT", "/config", JSONObject().put("params", JSONObject().put("hidePromoCodes", hide)))
        try {
            block()
        } finally {
            // Restored in finally, so a failing assertion does not leave the changed value for
            // other tests.
            Rest.call("PUT", "/config", JSONObject().put("params", JSONObject().put("hidePromoCodes", old)))
        }
    }

    /** Taps a choice on a fresh fourth page; the screens that it starts, in start order. */
    private fun choose(choice: Int): List<Intent> {
        // Each call needs a fresh page, because the tap below finishes the tour.
        val tour = openFourthPage()
        val view = tour.findViewById<View>(choice)
        // A tap on a disabled view would do nothing, so the choice is waited on until it is
        // enabled.
        waitUntil { view.isEnabled }
        view.performClick()
        // Runs the starts and the finish that the tap posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tour.isFinishing)
        // nextStartedActivity hands back the most recent start first and null once none remain,
        // which ends the sequence; reversing the list gives start order.
        return generateSequence { shadowOf(tour).nextStartedActivity }.toList().reversed()
    }

    @Test
    fun pagesThenSkipShowTheFourthPageAndTheTourIsNotShownAgain() {
        val tour = Robolectric.buildActivity(TourActivity_::class.java).setup().get()
        val pager = tour.findViewById<ViewPager>(R.id.tourPhotoViewPager)
        val skip = tour.findViewById<View>(R.id.skipTextView)
        val start = tour.findViewById<View>(R.id.startButton)
        // Only three pager pages; the fourth page is a fragment shown outside the pager.
        assertEquals(3, pager.adapter!!.count)

        // On a middle page, skip is shown and start is not.
        pager.currentItem = 1
        assertEquals(View.VISIBLE, skip.visibility)
        assertFalse(start.visibility == View.VISIBLE)
        // On the last page, the two swap.
        pager.currentItem = 2
        assertFalse(skip.visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()
        waitUntil { tour.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewGroup) is TutorialFourthFragment }
        // The fourth page replaces the pager area: scippedItemsViewGroup is gone and the fragment
        // container shows.
        assertEquals(View.GONE, tour.findViewById<View>(R.id.scippedItemsViewGroup).visibility)
        assertEquals(View.VISIBLE, tour.findViewById<View>(R.id.fragmentContainerViewGroup).visibility)
        // Reaching the fourth page by start also marks the tour as seen.
        assertTrue(preferences.isSawTour)
    }

    @Test
    fun fourthPageOffersSignInScanAndPromoUnlessTheServerHidesPromo() = withHidePromoCodes(false) {
        val tour = openFourthPage()
        val promo = tour.findViewById<View>(R.id.promoViewGroup)
        // The promo entry is waited on until it is enabled before its visibility is checked.
        waitUntil { promo.isEnabled }
        assertEquals(View.VISIBLE, promo.visibility)

        // Sign-in starts only the account screen.
        assertEquals(listOf(AccountActivity_::class.java.name), choose(R.id.signInTextView).map { it.component!!.className })

        // Scan and promo open the account screen below the barcode screen, so back leads to it.
        val scan = choose(R.id.scanViewGroup)
        assertEquals(listOf(AccountActivity_::class.java.name, BarcodeActivity_::class.java.name),
                scan.map { it.component!!.className })
        // Scan and promo start the same two screens; only IS_MANUAL_ENTERING_EXTRA tells them
        // apart, false for scan and true for promo.
        assertFalse(scan[1].getSerializableExtra(BarcodeActivity_.IS_MANUAL_ENTERING_EXTRA) as Boolean)

        val promoCode = choose(R.id.promoViewGroup)
        assertEquals(listOf(AccountActivity_::class.java.name, BarcodeActivity_::class.java.name),
                promoCode.map { it.component!!.className })
        assertTrue(promoCode[1].getSerializableExtra(BarcodeActivity_.IS_MANUAL_ENTERING_EXTRA) as Boolean)
    }

    @Test
    fun fourthPageHidesThePromoEntryWhenTheServerSaysSo() = withHidePromoCodes(true) {
        val tour = openFourthPage()
        val promo = tour.findViewById<View>(R.id.promoViewGroup)
        waitUntil { promo.isEnabled }
        // With promo hidden, the "or" text between the choices goes too, while scan stays.
        assertFalse(promo.visibility == View.VISIBLE)
        assertFalse(tour.findViewById<View>(R.id.orTextView).visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, tour.findViewById<View>(R.id.scanViewGroup).visibility)
    }
}
