/*
 * Test helpers for Robolectric list screens. advanceUntil polls a condition while stepping the
 * main looper's clock. shownRows and rowAt force a measure and layout at a fixed phone size, so
 * the RecyclerView has real child views that tests can read and click.
 */
package com.altarel.plantsnapp.presentation.plants

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.Rest
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Small helpers shared by the plants and care screen tests.
 */

/** A photo stored on the server, as the JSON a row's File field takes. */
fun uploadedPhoto(name: String): JSONObject = Rest.upload("$name.jpg", "image/jpeg", ByteArray(256) { (it * 7).toByte() })

/**
 * Lets the main looper's clock run (animations, snackbars, delayed posts) until the condition
 * holds.
 */
fun advanceUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    // The deadline is real wall-clock time rather than looper time, because idleFor moves only the
    // fake clock; timeoutMs therefore bounds how long the test really polls.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // Each pass advances the looper clock by 50 ms and runs whatever became due. The short
        // real sleep gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The list's rows as the user sees them: the list is laid out on a phone-sized screen first. */
fun RecyclerView.shownRows(): List<View> {
    // Robolectric does not lay views out by itself, so the list has no children until it is
    // measured and laid out. A 6000-pixel height lets a short list show every row.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    return (0 until childCount).map { getChildAt(it) }
}

/** The row the user sees at an adapter position, after the list is scrolled there. */
fun RecyclerView.rowAt(position: Int): View {
    // scrollToPosition only asks for a layout, and shownRows performs it so that the holder
    // exists. The !! fails the test if the position still has no holder.
    scrollToPosition(position)
    shownRows()
    return findViewHolderForAdapterPosition(position)!!.itemView
}
