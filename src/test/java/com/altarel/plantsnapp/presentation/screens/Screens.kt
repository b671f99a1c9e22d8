/*
 * Helpers for screen tests outside the root package. Screens keeps at most one activity open by
 * tearing down every earlier controller before building the next. The extension functions find
 * shown fragments in nested managers, wait for fragments or started activities, lay a list out at
 * one row, and walk the bottom bar to my plants and its settings.
 */
package com.altarel.plantsnapp.presentation.screens

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment
import com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment
import com.altarel.plantsnapp.presentation.ui.view.BottomBarView
import com.altarel.plantsnapp.waitUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Small screen helpers for the tests of the barcode, product, retailer, profile and premium screens.
 */

/**
 * The activities a test opens, one at a time as on a device: the app's router and navigator holder
 * are process-wide, so the screen that a new activity replaces is finished, paused, stopped and
 * destroyed first (and the last one when the test ends), which also ends its presenters.
 */
class Screens {
    private val open = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        closeAll()
        return Robolectric.buildActivity(type, intent).setup().also { open.add(it) }.get()
    }

    fun closeAll() {
        open.forEach {
            // finish marks the activity as finishing before it is paused, stopped and destroyed,
            // as leave does in RootScreens.
            it.get().finish()
            it.pause().stop().destroy()
        }
        open.clear()
    }
}

/** The shown fragment of that type, in the activity or nested in its fragments. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? = supportFragmentManager.fragments.findShown(T::class.java)

fun <T : Fragment> List<Fragment>.findShown(type: Class<T>): T? {
    for (fragment in this) {
        // Searches depth first in manager order. A fragment is returned if it has the type, is
        // added and is not being removed; otherwise the children of any added fragment are
        // searched, so a match nested two levels down is still found.
        if (type.isInstance(fragment) && fragment.isAdded && !fragment.isRemoving) return type.cast(fragment)
        if (fragment.isAdded) fragment.childFragmentManager.fragments.findShown(type)?.let { return it }
    }
    return null
}

/** Waits until a fragment of that type is shown with its view, and returns it. */
inline fun <reified T : Fragment> FragmentActivity.waitForFragment(): T = waitForFragment(T::class.java)

fun <T : Fragment> FragmentActivity.waitForFragment(type: Class<T>): T {
    var fragment: T? = null
    // The fragment is looked up again on each check, since the shown instance can change, and it
    // counts only once its view exists.
    waitUntil { fragment = supportFragmentManager.fragments.findShown(type); fragment?.view != null }
    return fragment!!
}

/** Waits until the activity starts another one, and returns its intent. */
fun FragmentActivity.waitForStartedActivity(): Intent {
    var intent: Intent? = null
    // nextStartedActivity takes the intent off Robolectric's queue, so a second call waits for a
    // later start.
    waitUntil { intent = shadowOf(this).nextStartedActivity; intent != null }
    return intent!!
}

/** Lays the list out at that row and returns the row's view. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    // Measuring and laying out at a fixed 1080 by 1920 makes the list create holders around the
    // scrolled position even when no window has laid it out; the !! fails if the row falls outside
    // that area.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The root screen of a signed-in user. */
fun Screens.startRoot(): RootActivity_ =
        start(RootActivity_::class.java, RootActivity_.intent(RuntimeEnvironment.getApplication()).get())

/** A tap on the bottom tab at that index (0 home, 1 calendar, 2 add, 3 messages, 4 my plants). */
fun RootActivity_.tapTab(index: Int) {
    // Finds the bar child whose tag equals the index, not the child at that position; first throws
    // NoSuchElementException when no child has that tag.
    val bar = findViewById<BottomBarView>(R.id.bottomBarView)
    (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.tag == index }.performClick()
}

/** The my plants tab, once it has shown the user's profile (its credits line replaces "Go Premium"). */
fun RootActivity_.openMyPlants(): MyPlantsFragment {
    tapTab(4)
    val myPlants = waitForFragment<MyPlantsFragment>()
    waitUntil { myPlants.view!!.findViewById<TextView>(R.id.goPremiumTextView).text.toString() != getString(R.string.go_premium) }
    return myPlants
}

/** My plants' settings button. */
fun RootActivity_.openSettings(): SettingsFragment {
    openMyPlants().view!!.findViewById<View>(R.id.settingsButtonImageView).performClick()
    return waitForFragment()
}
