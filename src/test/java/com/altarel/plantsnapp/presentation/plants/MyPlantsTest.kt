/*
 * Drives the plants tab of the root screen under Robolectric against live server data. Each test
 * signs in a fresh user, writes that user's plants and chats to the server through Rest, opens the
 * root activity on the plants tab and waits until the list holds the expected number of entries.
 * The fragment extensions read two things: the adapter's globalPlants for the data and the
 * laid-out rows for the views, so assertions cover both. Every step that reaches the server is
 * followed by a waitUntil or advanceUntil poll rather than a fixed delay, and unique titles keep
 * each test's rows apart from other data.
 */
package com.altarel.plantsnapp.presentation.plants

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.await
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.MyPlantsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * My plants in the plants tab of the root screen: the list with status icons and pending
 * chats, the order and filter menu, edit mode with select all and delete, the credits banner.
 */
@RunWith(RobolectricTestRunner::class)
class MyPlantsTest {

    /**
     * preferences is resolved on first use, inside signIn, rather than when the test instance is
     * built.
     */
    private val app = AppInjector.appComponent
    private val preferences by lazy { app.providePreferenceManager() }

    /** The network-state permission the manifest asks for, which a device grants at install. */
    @Before
    fun setUp() = deviceReady(android.Manifest.permission.ACCESS_NETWORK_STATE)

    /**
     * Set by signIn, and read by myPlant and myPlantRows, so signIn must run first in every test
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * Extra fields go onto the new server user, as paidCredits does for the banner test. The
     * preferences are then marked signed in, with the initial screen already done.
     */
    private fun signIn(fields: JSONObject = JSONObject()) {
        userId = signInNewUser(fields).objectId
        preferences.isSignedIn = true
        preferences.isInitialScreenShouldBeOpen = false
    }

    /** A plant of the user's, saved on the server in the given list; returns its title. */
    private fun myPlant(name: String, list: String): String {
        // The name comes first in the title, so alphabetical order still follows it (Aloe,
        // Begonia, Cactus) while unique keeps titles distinct between runs.
        val title = unique("$name ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", title))
        // The list value is carecal for my plants or wishlist for the wishlist; the status icon
        // and filter checks depend on which one is stored.
        Rest.create("MyPlant", JSONObject().put("plant", Rest.pointer("Plant", plantId)).put("user", Rest.pointer("_User", userId))
                .put("list", list).put("region", Rest.pointer("Region", "CLtNoVCMF8")))
        return title
    }

    /**
     * Reads the server side directly, so deletions are confirmed where they land and not only on
     * screen.
     */
    private fun myPlantRows() = Rest.rows("MyPlant", JSONObject().put("user", Rest.pointer("_User", userId)))

    /** Opens the root screen and taps the plants tab; returns the my plants screen when loaded. */
    private fun openPlantsTab(loadedRows: Int): Pair<RootActivity_, MyPlantsFragment> {
        val root = Robolectric.buildActivity(RootActivity_::class.java).setup().get()
        root.findViewById<View>(R.id.bottomBarView).findViewWithTag<View>(4).performClick()
        var screen: MyPlantsFragment? = null
        // The fragment sits in the child fragment manager of the plants container, so it is looked
        // up again on every poll until it exists. Loading counts as done only when its view
        // exists, the adapter holds exactly loadedRows entries and the loading overlay is gone.
        // Pending chats count as entries, so one plant plus one chat gives 2.
        waitUntil {
            screen = root.supportFragmentManager.findFragmentByTag("PlantsContainerFragmentScreen")
                    ?.childFragmentManager?.findFragmentById(R.id.plantsContainer) as? MyPlantsFragment
            screen?.view != null && screen!!.adapter().globalPlants.size == loadedRows &&
                    screen!!.view!!.findViewById<View>(R.id.loadingViewGroup).visibility == View.GONE
        }
        return root to screen!!
    }

    /**
     * Every extension below goes through view!!, so each may be called only while the fragment's
     * view exists.
     */
    private fun MyPlantsFragment.adapter() = view!!.findViewById<RecyclerView>(R.id.myPlantsRecyclerView).adapter as MyPlantsRecyclerViewAdapter

    /**
     * Titles of all loaded entries in adapter order, which the order and filter menu rearranges;
     * an entry with no plant gives null.
     */
    private fun MyPlantsFragment.titles() = adapter().globalPlants.map { it.plant?.title }

    private fun MyPlantsFragment.shownRows() = view!!.findViewById<RecyclerView>(R.id.myPlantsRecyclerView).shownRows()

    /**
     * single throws if no shown row or more than one row carries the title, so the row must
     * currently be laid out.
     */
    private fun MyPlantsFragment.row(title: String) = shownRows().single { it.findViewById<TextView>(R.id.plantTitleTextView).text.toString() == title }

    private fun MyPlantsFragment.chooseOrder(itemId: Int) {
        view!!.findViewById<View>(R.id.orderButtonImageView).performClick()
        // Robolectric records the popup the click opened; performIdentifierAction fires the item
        // as a tap would, with no flags.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(itemId, 0)
    }

    /**
     * The snackbar's text view is searched in the whole activity; a missing view gives null, which
     * the comparison with true turns into false.
     */
    private fun MyPlantsFragment.snackbarShown() = activity!!.findViewById<View>(R.id.snackbar_text)?.isShown == true

    private fun MyPlantsFragment.snackbar(id: Int) = activity!!.findViewById<TextView>(id)

    private fun MyPlantsFragment.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun myPlantsListsPlantsWithTheirStatusPendingChatsAndTheCreditsBanner() {
        // Three paid credits select the plural form of the banner text checked below.
        signIn(JSONObject().put("paidCredits", 3))
        val mine = myPlant("Begonia", "carecal")
        val wished = myPlant("Aloe", "wishlist")
        // The snapp carries a photo but no plant; it becomes the single pending row, which is why
        // three entries load for two plants.
        val photo = uploadedPhoto("pending")
        val snappId = Rest.create("Snapp", JSONObject().put("snappUser", Rest.pointer("_User", userId))
                .put("snappImage", photo).put("thumbImage", photo).put("snappType", "Plant"))

        val (root, screen) = openPlantsTab(loadedRows = 3)

        fun statusIcon(title: String) = screen.row(title).findViewById<ImageView>(R.id.plantStatusImageView)
        assertEquals(View.VISIBLE, statusIcon(mine).visibility)
        // createdFromResId comes from Robolectric's drawable shadow and tells which resource the
        // icon was built from: the plant icon for carecal, the wishlist icon for wishlist.
        assertEquals(R.drawable.ic_plant_green, shadowOf(statusIcon(mine).drawable).createdFromResId)
        assertEquals(R.drawable.ic_wishlist_green, shadowOf(statusIcon(wished).drawable).createdFromResId)
        val pending = screen.shownRows().single { it.findViewById<View>(R.id.pendingTextView).visibility == View.VISIBLE }
        assertEquals(View.GONE, pending.findViewById<View>(R.id.namesViewGroup).visibility)

        // a pending chat opens its chat; a plant opens its detail
        pending.findViewById<View>(R.id.plantViewGroup).performClick()
        // nextStartedActivity pops started intents in order, so each click's intent is checked
        // right after that click.
        val chat = shadowOf(root).nextStartedActivity
        assertEquals(ChatActivity_::class.java.name, chat.component!!.className)
        assertEquals(snappId, chat.getParcelableExtra<Snapp>(ChatActivity_.SNAPP_EXTRA)!!.objectId)
        screen.row(mine).findViewById<View>(R.id.plantViewGroup).performClick()
        val detail = shadowOf(root).nextStartedActivity
        assertEquals(PlantDetailActivity_::class.java.name, detail.component!!.className)
        // The intent carries only the plant id, so the title is confirmed by fetching that plant
        // back through the parse manager.
        assertEquals(mine, app.provideParseManager().getPlantById(detail.getStringExtra(PlantDetailActivity_.PLANT_ID_EXTRA)!!)
                .await().title)

        // the banner counts the credits and leads to adding credits
        assertEquals(View.VISIBLE, screen.view!!.findViewById<View>(R.id.premiumViewGroup).visibility)
        // Quantity 3 picks the plural form and the second 3 fills its placeholder.
        assertEquals(root.resources.getQuantityString(R.plurals.go_premium_credits, 3, 3), screen.text(R.id.goPremiumTextView))
        screen.view!!.findViewById<View>(R.id.goPremiumTextView).performClick()
        // The credit dialog is added to the activity's own fragment manager.
        waitUntil { root.supportFragmentManager.findFragmentByTag("AddCreditDialogFragmentScreen") != null }
    }

    @Test
    fun withoutCreditsTheBannerLeadsToPremium() {
        // No paidCredits field, so the banner shows the no-credits text.
        signIn()
        myPlant("Hosta", "carecal")
        val (_, screen) = openPlantsTab(loadedRows = 1)

        assertEquals(screen.getString(R.string.go_premium_no_credits), screen.text(R.id.goPremiumTextView))
        screen.view!!.findViewById<View>(R.id.goPremiumTextView).performClick()
        // Unlike the credit dialog, the premium screen is added to the parent fragment's child
        // manager.
        waitUntil { screen.parentFragment!!.childFragmentManager.findFragmentByTag("PremiumFragmentScreen") != null }
    }

    @Test
    fun orderAndFilterMenu() {
        signIn()
        val cactus = myPlant("Cactus", "carecal")
        val aloe = myPlant("Aloe", "wishlist")
        val begonia = myPlant("Begonia", "carecal")
        val (_, screen) = openPlantsTab(loadedRows = 3)

        // alphabetical unless the user picks another order
        assertEquals(listOf(aloe, begonia, cactus), screen.titles())
        screen.chooseOrder(R.id.chronologicall)
        // The plants were created as cactus, aloe, begonia, and chronologicall lists them as
        // begonia, aloe, cactus, which is newest first.
        assertEquals(listOf(begonia, aloe, cactus), screen.titles())
        screen.chooseOrder(R.id.alphabetical)
        assertEquals(listOf(aloe, begonia, cactus), screen.titles())
        screen.chooseOrder(R.id.myPlants)
        // The filter keeps only the carecal plants; sorting keeps the order out of the check.
        assertEquals(listOf(begonia, cactus), screen.titles().sortedBy { it })
        screen.chooseOrder(R.id.myWhishlist)
        assertEquals(listOf(aloe), screen.titles())

        // a reload keeps the chosen filter
        val refresh = screen.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // onRefresh was taken from SwipeRefreshLayout's private mListener field, which has no
        // getter, so the reload runs without a swipe gesture. The wait also needs non-empty
        // titles, so the filter is not checked against a list that has not been refilled yet.
        waitUntil { screen.view!!.findViewById<View>(R.id.loadingViewGroup).visibility == View.GONE && screen.titles().isNotEmpty() }
        assertEquals(listOf(aloe), screen.titles())
    }

    @Test
    fun editModeDeletesSeveralPlantsThenAllWithSelectAll() {
        signIn()
        val first = myPlant("Fern", "carecal")
        val second = myPlant("Ivy", "carecal")
        val third = myPlant("Palm", "wishlist")
        val (_, screen) = openPlantsTab(loadedRows = 3)
        val edit = screen.view!!.findViewById<TextView>(R.id.editDoneButton)
        assertEquals(screen.getString(R.string.edit_button), edit.text.toString())

        // the first tap on Edit makes the rows selectable
        edit.performClick()
        // After the Edit tap the snackbar appears and the button reads done; in that mode the rows
        // show checkboxes instead of status icons.
        advanceUntil { screen.snackbarShown() && edit.text.toString() == screen.getString(R.string.done_button) }
        assertEquals(View.VISIBLE, screen.row(first).findViewById<CheckBox>(R.id.plantSelectCheckBox).visibility)
        assertEquals(View.GONE, screen.row(first).findViewById<View>(R.id.plantStatusImageView).visibility)

        // a second tap on a row takes it back out; two plants are deleted (one batch request to the server)
        screen.row(first).findViewById<View>(R.id.plantViewGroup).performClick()
        // Tapping first a second time deselects it, so only second and third stay selected, one
        // carecal and one wishlist.
        screen.row(first).findViewById<View>(R.id.plantViewGroup).performClick()
        screen.row(second).findViewById<View>(R.id.plantViewGroup).performClick()
        screen.row(third).findViewById<View>(R.id.plantViewGroup).performClick()
        assertTrue(screen.row(second).findViewById<CheckBox>(R.id.plantSelectCheckBox).isChecked)
        // The snackbar action confirms deletion of the selected rows.
        screen.snackbar(R.id.snackbar_action).performClick()
        // Waits on both sides: one MyPlant row left on the server and only first listed on screen.
        waitUntil { myPlantRows().size == 1 && screen.titles() == listOf(first) }
        // Follows the remaining row's plant pointer to show that the row left is first's own.
        assertEquals(first, Rest.get("Plant", myPlantRows()[0].getJSONObject("plant").getString("objectId")).getString("latinName"))
        advanceUntil { !screen.snackbarShown() && edit.text.toString() == screen.getString(R.string.edit_button) }

        // Edit again: select all, deselect, select all, delete
        edit.performClick()
        advanceUntil { screen.snackbarShown() }
        // In the second round the snackbar's text view is the select-all toggle; its label flips
        // between select_all and de_select_all on each tap.
        val selectAll = screen.snackbar(R.id.snackbar_text)
        assertEquals(screen.getString(R.string.select_all), selectAll.text.toString())
        selectAll.performClick()
        assertEquals(screen.getString(R.string.de_select_all), selectAll.text.toString())
        assertTrue(screen.adapter().globalPlants.all { it.isSelected })
        selectAll.performClick()
        assertTrue(screen.adapter().globalPlants.none { it.isSelected })
        selectAll.performClick()
        screen.snackbar(R.id.snackbar_action).performClick()
        // After everything is deleted, the server holds no rows and the empty-list group is shown.
        waitUntil { myPlantRows().size == 0 && screen.titles().isEmpty() }
        assertEquals(View.VISIBLE, screen.view!!.findViewById<View>(R.id.emptyListViewGroup).visibility)
    }

    @Test
    fun aPendingChatDeletedInMessagesLeavesMyPlants() {
        signIn()
        val lily = myPlant("Lily", "carecal")
        val photo = uploadedPhoto("pending")
        val snappId = Rest.create("Snapp", JSONObject().put("snappUser", Rest.pointer("_User", userId))
                .put("snappImage", photo).put("thumbImage", photo).put("snappType", "Plant"))
        // Two entries load: the plant and the pending chat.
        val (root, plants) = openPlantsTab(loadedRows = 2)
        val tabs = root.findViewById<View>(R.id.bottomBarView)

        // the user swipes the chat away in the messages tab
        tabs.findViewWithTag<View>(3).performClick()
        var messages: MessagesFragment? = null
        // An ItemTouchHelper attaches as an item decoration, so a decoration count above zero
        // means swiping is wired before the swipe is triggered.
        waitUntil {
            messages = root.supportFragmentManager.findFragmentByTag("MessagesFragmentScreen") as? MessagesFragment
            val list = messages?.view?.findViewById<RecyclerView>(R.id.messagesRecyclerView)
            (list?.adapter as? ChatRecyclerViewAdapter)?.itemList?.any { it?.objectId == snappId } == true && list.itemDecorationCount > 0
        }
        val list = messages!!.view!!.findViewById<RecyclerView>(R.id.messagesRecyclerView)
        val position = (list.adapter as ChatRecyclerViewAdapter).itemList.indexOfFirst { it?.objectId == snappId }
        // rowAt runs before the swipe so that findViewHolderForAdapterPosition below, which gives
        // null for a position with no bound holder, finds the row.
        list.rowAt(position)
        // last() takes the most recently attached ItemTouchHelper. Its private mCallback is read
        // by reflection and onSwiped is called with LEFT directly instead of through a drag
        // gesture.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().last()
        (ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback)
                .onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        // Waits until the swipe has deleted the Snapp row on the server.
        waitUntil { Rest.rows("Snapp", JSONObject().put("objectId", snappId)).size == 0 }

        // back in my plants, only the plant is left
        tabs.findViewWithTag<View>(4).performClick()
        // plants is the same fragment instance, but its view may be gone while another tab shows,
        // so the view is checked before the titles.
        waitUntil { plants.view != null && plants.titles() == listOf(lily) }
    }
}
