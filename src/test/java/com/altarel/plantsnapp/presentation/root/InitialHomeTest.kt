/*
 * Runs on Robolectric with a signed-in user whose initial-screen flag is set. The first root
 * screen must show InitialHomeFragment in its tab container, with the start-adding text and all
 * four add actions visible, and showing it must clear the flag. The search action then swaps the
 * tab to the home container's SearchMainFragment, and back returns to HomeFragment. A second
 * startRoot first leaves the earlier activity, then shows the feed with no InitialHomeFragment
 * among its top-level fragments.
 */
package com.altarel.plantsnapp.presentation.root

import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.root.RootScreens.homeScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.preferences
import com.altarel.plantsnapp.presentation.root.RootScreens.signIn
import com.altarel.plantsnapp.presentation.root.RootScreens.startRoot
import com.altarel.plantsnapp.presentation.root.RootScreens.tab
import com.altarel.plantsnapp.presentation.root.RootScreens.texts
import com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment
import com.altarel.plantsnapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Right after sign-up the home tab is the initial home with the ways to add plants; it is
 * shown once, and the feed after it.
 */
@RunWith(RobolectricTestRunner::class)
class InitialHomeTest {

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = RootScreens.leave()

    @Test
    fun theInitialHomeShowsTheAddActionsOnceThenTheFeed() {
        signIn()
        // Set after signIn and before startRoot, because the started screen reads it from the same
        // preferences; the assertion further down expects the screen to have turned it off again.
        preferences.isInitialScreenShouldBeOpen = true

        val first = startRoot()
        // Being the tab fragment is not enough: isShown also needs the view attached and visible
        // all the way up, so the texts and visibilities below are read from a displayed screen.
        waitUntil { tab(first) is InitialHomeFragment && tab(first)!!.view?.isShown == true }
        val initial = tab(first)!!.view!!
        waitUntil { texts(initial).contains(first.getString(R.string.start_adding_your_plants)) }
        listOf(R.id.searchViewGroup, R.id.identifyPlantViewGroup, R.id.scanViewGroup, R.id.pestViewGroup).forEach {
            assertEquals(View.VISIBLE, initial.findViewById<View>(it).visibility)
        }
        assertFalse(preferences.isInitialScreenShouldBeOpen)

        // Its search action leads to the home tab's search, and back to the feed.
        initial.findViewById<View>(R.id.searchViewGroup).performClick()
        waitUntil { tab(first) is HomeContainerFragment && homeScreen(first) is SearchMainFragment }
        first.onBackPressed()
        waitUntil { homeScreen(first) is HomeFragment }

        // The next start shows the feed.
        val next = startRoot()
        waitUntil { homeScreen(next) is HomeFragment }
        assertTrue(next.supportFragmentManager.fragments.none { it is InitialHomeFragment })
    }
}
