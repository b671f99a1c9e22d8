/*
 * Shared fixture for the root-screen tests. signIn creates a user and sets the preferences the app
 * checks. startRoot runs a full Robolectric setup of the root activity after leave has torn down
 * any earlier one, and leave and settle act on the controllers kept in started. The other helpers
 * read the screen as a user sees it: visible texts, the fragment in the tab or home container,
 * lists actually on screen, and rows found by scrolling, with the main looper idled after each
 * step so bindings and page loads run.
 */
package com.altarel.plantsnapp.presentation.root

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the root, home and search tests share: a signed-in user in a region of their own, the root
 * screen started as the app starts it, and ways to read and tap what the screens show.
 */
object RootScreens {

    val preferences get() = AppInjector.appComponent.providePreferenceManager()

    fun pointers(vararg ids: Pair<String, String>) = JSONArray().apply { ids.forEach { put(Rest.pointer(it.first, it.second)) } }

    /** A new region (northern hemisphere), so the rows made for it are the only ones it has. */
    fun newRegion(): String = Rest.create("Region", JSONObject().put("regionName", unique("Region "))
            .put("hemisphere", "northernHemisphere"))

    /** A user of [regionId] signed in on this device, as the sign-in screens leave it. */
    fun signIn(regionId: String = newRegion(), fields: JSONObject = JSONObject()): User {
        // put adds the region to the caller's JSONObject itself, so a passed object comes back
        // changed; the default is a new object on each call.
        val user = signInNewUser(fields.put("region", Rest.pointer("Region", regionId)))
        preferences.isSignedIn = true
        preferences.isSawTour = true
        return user
    }

    private val started = mutableListOf<ActivityController<RootActivity_>>()

    /** Starts the root screen as the app does, after the user has left the one started before. */
    fun startRoot(): RootActivity_ {
        leave()
        return Robolectric.buildActivity(RootActivity_::class.java,
                Intent(RuntimeEnvironment.getApplication(), RootActivity_::class.java)).also { started.add(it) }.setup().get()
    }

    /** The user leaves the root screens started so far (back out of the app). */
    fun leave() {
        // finish comes first, so the activity is finishing when Robolectric pauses, stops and
        // destroys it; the idle afterwards runs the main-looper work that the teardown posted.
        started.forEach { it.get().finish(); it.pause().stop().destroy() }
        started.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Two seconds of the device's frames: time passes and the screens are drawn, which is what
     * moves scrolls and animations (the add-plants sheet, pager pages, the search box) to their end.
     */
    fun settle() {
        // 125 steps of 16 ms make 2000 ms of looper time, and each started window is drawn once
        // per step.
        repeat(125) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            started.forEach {
                val screen = it.get().window.decorView
                // Bitmap.createBitmap throws on a zero width or height, so a window not yet laid
                // out is drawn into a 1 by 1 bitmap.
                screen.draw(Canvas(Bitmap.createBitmap(Math.max(1, screen.width), Math.max(1, screen.height), Bitmap.Config.ARGB_8888)))
            }
        }
    }

    /** The visible texts under [view]. */
    fun texts(view: View): List<String> = when {
        // Only VISIBLE views count, and an invisible or gone group hides its whole subtree; texts
        // come depth-first in child order.
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    private fun fragmentIn(manager: FragmentManager, containerId: Int): Fragment? = manager.findFragmentById(containerId)

    /** The fragment shown in the root screen's tab container. */
    fun tab(activity: RootActivity_): Fragment? = fragmentIn(activity.supportFragmentManager, R.id.rootContainer)

    /** The screen shown inside the home tab (feed or search). */
    fun homeScreen(activity: RootActivity_): Fragment? =
            (tab(activity)?.takeIf { it.isAdded && !it.isDetached })?.let { fragmentIn(it.childFragmentManager, R.id.homeContainer) }

    /**
     * The row of the list that shows [text], scrolled into view as the user scrolls; the list loads
     * its further pages meanwhile.
     */
    fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        // Each check rescans from position 0, scrolling each row into view and idling so it binds.
        // Reaching the end can load a further page, so the item count may grow between checks.
        val shown = {
            val count = list.adapter?.itemCount ?: 0
            (0 until count).any { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                // A position with no bound holder gives null and the scan moves on; when any
                // returns true, found holds the matching row.
                found = list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { texts(it).contains(text) }
                found != null
            }
        }
        try {
            waitUntil(condition = shown)
        } catch (e: IllegalStateException) {
            // A waitUntil timeout, seen here as IllegalStateException, becomes an assertion that
            // lists every row's texts.
            throw AssertionError("No row shows '$text'; the rows show ${rows(list)}", e)
        }
        return found!!
    }

    /** The lists on screen now (not those of pages or screens out of sight), in drawing order. */
    fun shownLists(activity: RootActivity_): List<RecyclerView> {
        // A view counts only if it is shown and some part of it lies in the visible rect. In a
        // ViewPager only the child whose left edge equals scrollX is searched: with 1080-pixel
        // pages and scrollX 1080, that is the second page.
        fun lists(view: View): List<RecyclerView> = when {
            !view.isShown || !view.getGlobalVisibleRect(Rect()) -> listOf()
            view is RecyclerView -> listOf(view)
            // Only the page scrolled into the pager's view.
            view is ViewPager -> (0 until view.childCount).map { view.getChildAt(it) }
                    .filter { it.left == view.scrollX }.flatMap { lists(it) }
            view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> listOf()
        }
        return lists(activity.findViewById(R.id.rootContainer))
    }

    /** The list the user sees, once it shows [header] at its top (null: a first-level list). */
    fun shownList(activity: RootActivity_, header: String?): RecyclerView {
        var list: RecyclerView? = null
        waitUntil {
            // The last list in child order is taken as the one drawn on top, such as a nested list
            // over the first-level one.
            list = shownLists(activity).lastOrNull()
            list != null && header(list!!) == header
        }
        return list!!
    }

    /** The texts of every row of the list, as the user sees them scrolling through it. */
    fun rows(list: RecyclerView): List<List<String>> {
        // The count is read once, so rows that a page load adds during this scan are left out; an
        // unbound position gives an empty list.
        val count = list.adapter?.itemCount ?: 0
        return (0 until count).map { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)?.let { texts(it.itemView) } ?: listOf()
        }
    }

    /**
     * The user pulls the screen down from its top: the refresh layout hands the pull to the
     * screen's listener once its spinner has come down (an animation that needs real frames).
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        // The listener is read by reflection from the private mListener field, so this depends on
        // that field name in the support library's SwipeRefreshLayout.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Sets refreshing and calls the listener directly, skipping the drag gesture and the
        // spinner animation; the cast throws if no listener was set.
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user's finger touching the view and lifting. */
    fun touch(view: View) {
        // Both events share one down time, so they form one gesture at the view's centre; the idle
        // lets the click that View posts on ACTION_UP run.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, view.width / 2f, view.height / 2f, 0).also {
                view.dispatchTouchEvent(it)
                it.recycle()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The category or home named at the top of a nested list, if it has one. */
    fun header(list: RecyclerView): String? {
        var parent = list.parent as? View
        while (parent != null && parent.findViewById<View>(R.id.headerViewGroup) == null) parent = parent.parent as? View
        return parent?.findViewById<View>(R.id.headerViewGroup)?.let { texts(it).firstOrNull() }
    }

    /** Ends the device's session on the server, as when it expires. */
    fun revokeSession() {
        val token = ParseUser.getCurrentUser().sessionToken
        // Looks up the _Session rows that carry the current token and deletes each one by
        // objectId, so later requests with this token are refused.
        Rest.rows("_Session", JSONObject().put("sessionToken", token)).forEach { Rest.call("DELETE", "/classes/_Session/" + it.getString("objectId")) }
    }

    /** The class of the activity the screen started, or the address of the web page it opened. */
    fun startedScreen(activity: RootActivity_): String? = shadowOf(activity).nextStartedActivity?.let { intent ->
        intent.component?.className ?: (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.dataString)
                ?: intent.dataString
    }
}
