/*
 * Signs in, creates plants on the server through Rest with names built from a unique token, starts
 * the root screen and opens the search from the feed. Results are read in two ways: names scrolls
 * through every row and so may load more pages, while plants reads the adapter's items without
 * scrolling. The tests cover case, spaces, Latin or common names, hidden plants, cancelling, and
 * pages of 20 with a failed page retried after a new login.
 */
package com.altarel.plantsnapp.presentation.root

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.alertMessage
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.root.RootScreens.homeScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.revokeSession
import com.altarel.plantsnapp.presentation.root.RootScreens.rows
import com.altarel.plantsnapp.presentation.root.RootScreens.settle
import com.altarel.plantsnapp.presentation.root.RootScreens.signIn
import com.altarel.plantsnapp.presentation.root.RootScreens.startRoot
import com.altarel.plantsnapp.presentation.root.RootScreens.touch
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/**
 * Searching plants by text, and the paging of the lists it shows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = RootScreens.leave()

    /**
     * Waits for the feed, taps its search group, then waits for SearchMainFragment and its edit
     * text. The input gets a real touch and then settle, so the search container's animation
     * completes before its visibility is checked.
     */
    private fun RootActivity_.openSearch(): EditText {
        waitUntil { homeScreen(this) is HomeFragment && findViewById<View>(R.id.inspiredSearchGroup) != null }
        findViewById<View>(R.id.inspiredSearchGroup).performClick()
        waitUntil { homeScreen(this) is SearchMainFragment && findViewById<View>(R.id.searchEditText) != null }
        val input = findViewById<EditText>(R.id.searchEditText)
        touch(input)
        settle()
        assertEquals(View.VISIBLE, findViewById<View>(R.id.searchContainerViewGroup).visibility)
        return input
    }

    private fun RootActivity_.results(): RecyclerView =
            findViewById<View>(R.id.searchFrameLayout).findViewById(R.id.searchRecyclerView)

    /** The first text of each row, as the user scrolls through the list. */
    private fun RecyclerView.names(): List<String> = rows(this).mapNotNull { it.firstOrNull() }

    /** The plants the list holds, read without scrolling (which would load the next page). */
    private fun RecyclerView.plants(): List<String?> =
            (adapter as AutoLoadingRecyclerViewAdapter<*, *>).itemList.map { (it as Plant).title }

    private fun RecyclerView.footerShown() = (adapter as AutoLoadingRecyclerViewAdapter<*, *>).isFooterEnabled

    @Test
    fun typingShowsTheMatchingPlantsAndCancelClosesTheSearch() {
        signIn()
        val token = unique("Qx")
        val plant = "Searchia $token"
        Rest.create("Plant", JSONObject().put("latinName", plant).put("commonName", "Blue fern"))
        val activity = startRoot()
        val input = activity.openSearch()

        input.setText(token.toUpperCase())
        // The token is new, so this plant should be the only match; the equality fails on any
        // extra row.
        waitUntil { activity.results().names() == listOf(plant) }

        activity.findViewById<View>(R.id.cancel_button).performClick()
        settle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchContainerViewGroup).visibility)
        assertEquals("", input.text.toString())
        assertFalse(activity.findViewById<View>(R.id.cancelButton).isEnabled)
    }

    @Test
    fun searchMatchesLatinOrCommonNameInAnyCaseAndOnlyVisiblePlants() {
        signIn()
        val token = unique("Qx")
        val byLatin = "Latinia ${token}us"
        val byCommon = "Commonia"
        Rest.create("Plant", JSONObject().put("latinName", byLatin))
        Rest.create("Plant", JSONObject().put("latinName", byCommon).put("commonName", "Great ${token.toLowerCase()} tree"))
        Rest.create("Plant", JSONObject().put("latinName", "Hiddenia $token").put("visible", false))
        Rest.create("Plant", JSONObject().put("latinName", "Otheria ${unique("Qx")}"))
        val activity = startRoot()
        val input = activity.openSearch()

        // Drops the token's first character, lower-cases the rest and pads it with spaces, so only
        // a trimmed, case-insensitive substring match can succeed. For a token QxAB the input is '
        // xab ', which lies inside 'Latinia QxABus' and 'Great qxab tree'.
        input.setText("  ${token.substring(1).toLowerCase()} ")
        // Compared as a set, so the order of the two matches does not matter; the hidden plant and
        // the plant with another token must be absent.
        waitUntil { activity.results().names().toSet() == setOf(byLatin, byCommon) }

        input.setText(unique("Nothing "))
        waitUntil {
            activity.results().names() == listOf(activity.getString(R.string.no_plants_according_to_the_search_parameters))
        }
    }

    /**
     * Pages are of 20 plants: the first comes with a footer while more may follow, scrolling to the
     * end loads the next, and a short page ends the list. A page the server refuses shows its error
     * and is asked again at the next scroll.
     */
    @Test
    fun listsLoadPageByPageAndRetryAPageThatFailed() {
        val user = signIn()
        val token = unique("Qx")
        (1..25).forEach { Rest.create("Plant", JSONObject().put("latinName", "Pagia $token %02d".format(it))) }
        // The two-digit suffix makes the 25 names run from 01 to 25 when read in order, which the
        // final assertion expects.
        val activity = startRoot()
        val input = activity.openSearch()
        input.setText(token)
        val results = activity.results()
        waitUntil { results.plants().size == 20 }
        assertEquals("Pagia $token 01", results.plants().first())
        assertTrue(results.footerShown())

        revokeSession()
        // Position 20 is just past the 20 loaded plants, where the footer sits; reaching it asks
        // for the next page while the session is revoked.
        results.scrollToPosition(20)
        waitUntil { alertMessage() != null }
        assertTrue(alertMessage()!!.contains("session", ignoreCase = true))
        // The refused page adds no plants and keeps the footer, so the page can be asked for
        // again.
        assertEquals(20, results.plants().size)
        assertTrue(results.footerShown())

        ParseUser.logIn(user.username, "secret1")
        // Scrolls to the top and idles before going back to position 20, so the end is reached by
        // a fresh scroll, which asks for the page again.
        results.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        results.scrollToPosition(20)
        waitUntil { results.plants().size == 25 }
        assertEquals((1..25).map { "Pagia $token %02d".format(it) }, results.names())
        // The second page holds 5 plants, fewer than 20, so the list ends and the footer goes
        // away.
        assertFalse(results.footerShown())
    }
}
