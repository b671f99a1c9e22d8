/*
 * Robolectric tests that drive the root activity through its bottom bar and check what each tap
 * shows. Taps go to the bar's child views by index. The test then waits or settles before
 * asserting on the visible tab fragment, the add-plants bottom sheet's state and the screen that
 * was started. deviceReady runs before each test and RootScreens.leave after it. The second test
 * builds a BottomBarView on the application context, with no activity.
 */
package com.altarel.plantsnapp.presentation.root

import android.support.design.widget.BottomSheetBehavior
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.root.RootScreens.homeScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.preferences
import com.altarel.plantsnapp.presentation.root.RootScreens.settle
import com.altarel.plantsnapp.presentation.root.RootScreens.signIn
import com.altarel.plantsnapp.presentation.root.RootScreens.startRoot
import com.altarel.plantsnapp.presentation.root.RootScreens.startedScreen
import com.altarel.plantsnapp.presentation.root.RootScreens.tab
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment
import com.altarel.plantsnapp.presentation.ui.view.BottomBarView
import com.altarel.plantsnapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The root screen's five bottom tabs and the add-plants sheet (the chat and messages tests
 * check the messages badge).
 */
@RunWith(RobolectricTestRunner::class)
class RootScreenTest {

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() = RootScreens.leave()

    /**
     * The index is a child position in the bar: 0 to 4 here, with 2 as the middle tab. An index at
     * or past childCount gives no view, so the click call fails.
     */
    private fun RootActivity_.tapTab(index: Int) {
        findViewById<BottomBarView>(R.id.bottomBarView).getChildAt(index).performClick()
    }

    /**
     * BottomSheetBehavior.from throws unless the view's layout params carry a BottomSheetBehavior.
     */
    private fun RootActivity_.sheet() = BottomSheetBehavior.from(findViewById<View>(R.id.addPlantsBottomSheet))

    @Test
    fun tabsSwitchTheirScreensAndTheMiddleOneOpensTheAddPlantsSheet() {
        signIn()
        // Set before startRoot, so the start that the next wait checks for is the plain
        // HomeFragment.
        preferences.isInitialScreenShouldBeOpen = false
        val activity = startRoot()
        waitUntil { homeScreen(activity) is HomeFragment }

        activity.tapTab(1)
        // The wait needs both the fragment type and a shown view, not just an attached fragment.
        waitUntil { tab(activity) is CalendarFragment && tab(activity)!!.view?.isShown == true }
        activity.tapTab(3)
        waitUntil { tab(activity) is MessagesFragment && tab(activity)!!.view?.isShown == true }
        activity.tapTab(4)
        // The safe-call chain stays false until the plants container and its child manager exist
        // and hold MyPlantsFragment.
        waitUntil { (tab(activity) as? PlantsContainerFragment)?.childFragmentManager?.fragments?.any { it is MyPlantsFragment } == true }
        activity.tapTab(0)
        waitUntil { tab(activity) is HomeContainerFragment && homeScreen(activity) is HomeFragment }

        // The middle tab keeps the current screen and raises the sheet with the ways to add plants.
        activity.tapTab(2)
        // The sheet state is read only after settle, because the tap alone does not yet show the
        // expanded state.
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheet().state)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.addPlantsBottomSheet) is AddPlantsFragment)
        assertTrue(tab(activity) is HomeContainerFragment)
        val sheet = activity.findViewById<View>(R.id.addPlantsBottomSheet)
        listOf(R.id.searchViewGroup, R.id.identifyPlantViewGroup, R.id.scanViewGroup, R.id.pestViewGroup).forEach {
            assertEquals(View.VISIBLE, sheet.findViewById<View>(it).visibility)
        }
        // Back closes the sheet first.
        activity.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheet().state)

        activity.tapTab(2)
        settle()
        sheet.findViewById<View>(R.id.scanViewGroup).performClick()
        // Choosing scan starts a screen whose class name ends in BarcodeActivity_, and the sheet
        // is hidden once things settle.
        assertTrue(startedScreen(activity)!!.endsWith("BarcodeActivity_"))
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheet().state)

        // From another tab, the sheet's search opens the home tab's search.
        activity.tapTab(1)
        waitUntil { tab(activity) is CalendarFragment }
        activity.tapTab(2)
        settle()
        // The sheet is opened over the calendar tab here, so this search must also switch back to
        // the home container.
        sheet.findViewById<View>(R.id.searchViewGroup).performClick()
        waitUntil { tab(activity) is HomeContainerFragment && homeScreen(activity) is SearchMainFragment }
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheet().state)
    }

    @Test
    fun settingTheIconsAgainReplacesTheTabs() {
        // Building the view directly tests setBottomIcons on its own, without the activity's
        // layout.
        val bar = BottomBarView(RuntimeEnvironment.getApplication())
        val icon = { BottomBarView.BottomIcon(R.drawable.ic_tab_home_active, R.drawable.ic_tab_home) {} }
        bar.setBottomIcons(icon(), icon())
        bar.setBottomIcons(icon(), icon())
        // Two calls with two icons each leave two children, not four, so the second call replaces
        // the tabs instead of adding to them.
        assertEquals(2, bar.childCount)
        // There is no assertion here: the test passes as long as selecting position 1 on the
        // replaced tabs does not throw.
        bar.selectTabByPosition(1)
    }
}
