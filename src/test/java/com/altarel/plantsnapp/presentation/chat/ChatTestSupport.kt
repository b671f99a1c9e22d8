/*
 * Shared helpers for the chat, messages and push tests. They prepare the device and server data (a
 * signed-in user, snapps, comments and uploaded photos), then start activities with Robolectric
 * and move them through the lifecycle a device would give. Every activity built through
 * `startRoot` or `startedActivity` is recorded in `startedActivities`, and `closeActivities` ends
 * them after each test. The rest act on views: clicks, dialog lookups, laying lists out to reach
 * rows, scrolling and swiping, each followed by running the main looper.
 */
package com.altarel.plantsnapp.presentation.chat

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.alertMessage
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment
import com.altarel.plantsnapp.presentation.ui.view.BottomBarView
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/*
 * What the chat, messages and push tests share: the signed-in user at the root screen, the
 * activities the app starts (with the lifecycle Android gives them), dialogs, list rows and swipes.
 */

/** The permissions that the identify and photo flows ask for. */
val PHOTO_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * The device at the start of each test: network, photo and location permissions, a known
 * location, and FileProvider's roots read afresh (each Robolectric test has its own storage
 * folders, while the support library keeps the roots of the first in a static cache).
 */
fun photoDeviceReady() {
    // Photo permissions plus both location permissions, so neither the camera flows nor the
    // location lookup prompt.
    deviceReady(*PHOTO_PERMISSIONS, android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
    // Where the photos are taken: a chat records it.
    val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.1; longitude = 5.1; time = System.currentTimeMillis() }
    // The shadow's last known location is what the app reads for the GPS provider.
    val locationManager = AppInjector.appComponent.provideContext().getSystemService(LocationManager::class.java)
    // Only the GPS provider gets a location; other providers are left without one.
    shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    (android.support.v4.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** A small real JPEG, as a camera or the gallery gives. */
fun photoFile(): File = File.createTempFile("leaf", ".jpg").apply {
    // A 16 by 12 RGB image with one coloured pixel, written by ImageIO as a real JPEG into a new
    // temp file each call.
    ImageIO.write(BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0x33aa33) }, "jpg", this)
}

/** A new signed-in user who has seen the tour and the first-run home. */
fun signedInUser(fields: JSONObject = JSONObject()): User {
    // `signInNewUser` creates the user; the preferences below then let the root screen open
    // without the tour or the first-run home.
    val user = signInNewUser(fields)
    AppInjector.appComponent.providePreferenceManager().apply {
        isSawTour = true
        isSignedIn = true
        isInitialScreenShouldBeOpen = false
    }
    // The created user is returned for tests that need its fields.
    return user
}

/** Another account on the server that writes as the experts or the team do. */
fun expertUserId(): String {
    // A unique email keeps each run's expert account separate; it is made through the REST API,
    // not the app.
    val email = unique("expert") + "@example.com"
    // The first name "Expert" is what the chat's expert rows are checked to show.
    return Rest.call("POST", "/users", JSONObject().put("username", email).put("password", "secret1")
            .put("firstName", "Expert")).getString("objectId")
}

/** A photo uploaded to the server's files, as a File field's value. */
fun uploadedPhoto(): JSONObject = Rest.upload("photo.jpg", "image/jpeg", photoFile().readBytes())

/** A snapp chat of the signed-in user on the server, with its photo and first comment; its id. */
fun newSnappChat(comment: String = "What is it?", type: String = "Plant"): String {
    // Needs a signed-in user; the snapp and its first comment both point at that user.
    val user = Rest.pointer("_User", ParseUser.getCurrentUser().objectId)
    // One upload serves both the main image and the thumbnail.
    val photo = uploadedPhoto()
    // The snapp starts unidentified, with a fixed region pointer.
    val snappId = Rest.create("Snapp", JSONObject().put("snappUser", user).put("snappType", type)
            .put("snappImage", photo).put("thumbImage", photo).put("userCommentStatus", true)
            .put("isSnappIdentified", false).put("region", Rest.pointer("Region", "CLtNoVCMF8")))
    // The first comment is written as the user's own, which makes it the first row of the chat.
    Rest.create("SnappComments", JSONObject().put("snapp", Rest.pointer("Snapp", snappId)).put("user", user)
            .put("comments", comment))
    return snappId
}

/** The user's snapp chats on the server, oldest first. */
fun snappsOf(userId: String): List<JSONObject> = Rest.rows("Snapp", JSONObject().put("snappUser", Rest.pointer("_User", userId)))

/** The snapp's comments as the server holds them, oldest first. */
fun commentsOf(snappId: String): List<String> =
        Rest.rows("SnappComments", JSONObject().put("snapp", Rest.pointer("Snapp", snappId))).map { it.getString("comments") }

/** A file as the server serves it. */
fun download(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }

/**
 * Builds a JSON array of pointers to the given class, one for each id, in order.
 */
fun pointers(className: String, vararg ids: String): JSONArray =
        JSONArray().apply { ids.forEach { put(Rest.pointer(className, it)) } }

/**
 * Runs the main looper's tasks that are due now without moving the clock; delayed posts stay
 * queued.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper with the clock moving, so animations and delayed posts finish. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The activities a test has started, closed after it (the navigation and the bus are process-wide). */
private val startedActivities = mutableListOf<ActivityController<*>>()

/**
 * Records the controller so `closeActivities` can end it.
 */
private fun <T : Activity> ActivityController<T>.tracked() = also { startedActivities.add(it) }

/**
 * Ends the test's activities as a user leaving them does (their presenters end with them) and
 * leaves no navigator behind for the next test.
 */
fun closeActivities() {
    // Newest first, as a back stack unwinds; activities already destroyed are skipped. Each
    // lifecycle step is tried separately, because one the activity has already passed may throw
    // and must not stop the others.
    startedActivities.asReversed().filter { !it.get().isDestroyed }.forEach { controller ->
        controller.get().finish()
        runCatching { controller.pause() }
        runCatching { controller.stop() }
        runCatching { controller.destroy() }
    }
    // Emptied so the next test starts with no recorded activities.
    startedActivities.clear()
    AppInjector.appComponent.provideNavigationHolder().removeNavigator()
    // Runs what the closing posted before the next test begins.
    idle()
}

/** The root screen as the launcher (or a notification's intent) starts it. */
fun startRoot(intent: Intent? = null): ActivityController<RootActivity_> {
    // `setup` runs create, start, resume and makes the window visible; the controller is tracked
    // for closing.
    val root = Robolectric.buildActivity(RootActivity_::class.java, intent).setup().tracked()
    idle()
    return root
}

/** A tap on a bottom tab of the root screen: 0 home, 1 calendar, 2 add, 3 messages, 4 my plants. */
fun RootActivity_.tab(index: Int) {
    // The child index of the bottom bar is the tab index, as listed above.
    findViewById<BottomBarView>(R.id.bottomBarView).getChildAt(index).performClick()
    idle()
}

/** The badge of the messages tab. */
fun RootActivity_.messageBadge(): View =
        findViewById<BottomBarView>(R.id.bottomBarView).getChildAt(3).findViewById(R.id.bottomIconBadgeImageView)

/** The messages tab, shown once its first page has come (the team chat row comes with it). */
fun openMessages(root: ActivityController<RootActivity_>): RecyclerView {
    // The fragment attaches after the tab click, so its view is awaited before the list is read.
    root.get().tab(3)
    waitUntil { root.get().fragment(MessagesFragment::class.java)?.view != null }
    val list = root.get().fragment(MessagesFragment::class.java)!!.view!!.findViewById<RecyclerView>(R.id.messagesRecyclerView)
    // Waits for the row with `generalChatId` "01", which comes with the first page.
    waitUntil { (list.adapter as ChatRecyclerViewAdapter).itemList.any { it.generalChatId == "01" } }
    return list
}

/** The user types a message in the chat and sends it. */
fun ActivityController<ChatActivity_>.send(message: String) {
    get().findViewById<EditText>(R.id.inputMessageEditText).setText(message)
    get().click(R.id.sendButton)
}

/**
 * The activity that this one has started, started as Android does: this one pauses, the new one
 * comes up, this one stops.
 */
fun <T : Activity> ActivityController<*>.startedActivity(type: Class<T>): ActivityController<T> {
    // Reading the started intent also removes it from the record, so a second call waits for a new
    // start.
    var intent: Intent? = null
    waitUntil { intent = shadowOf(get()).nextStartedActivity; intent != null }
    // A start of any other class fails here with the component that was started.
    check(intent!!.component!!.className == type.name) { "started ${intent!!.component}" }
    // Order as on a device: this one pauses, the next is created and resumed, and then this one
    // stops.
    pause()
    val next = Robolectric.buildActivity(type, intent).setup().tracked()
    stop()
    idle()
    return next
}

/** This activity has finished (or the user went back): the one below comes back. */
fun ActivityController<*>.backTo(below: ActivityController<*>) {
    // The top activity pauses, the one below restarts and resumes, and then the top one stops and
    // is destroyed.
    pause()
    below.restart().resume()
    stop().destroy()
    idle()
}

/**
 * Waits until a DialogFragment with this tag exists and has a view, and returns it cast to the
 * caller's type.
 */
fun <T : DialogFragment> FragmentActivity.dialogShown(tag: String): T {
    var dialog: DialogFragment? = null
    try {
        waitUntil {
            dialog = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
            dialog?.view != null
        }
    } catch (timeout: IllegalStateException) {
        throw AssertionError("no $tag; the alert on screen: ${alertMessage()}", timeout)
    }
    @Suppress("UNCHECKED_CAST")
    return dialog as T
}

/**
 * Clicks a view in the dialog and runs what the click posted; the dialog must already have a view.
 */
fun DialogFragment.click(id: Int) {
    view!!.findViewById<View>(id).performClick()
    idle()
}

/**
 * Clicks a view in the activity and runs what the click posted.
 */
fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** A fragment of this type anywhere in the activity, nested ones included. */
fun <T : Fragment> FragmentActivity.fragment(type: Class<T>): T? {
    // Checks this manager's fragments first, then searches each fragment's child manager
    // depth-first.
    fun search(manager: FragmentManager): Fragment? = manager.fragments.firstOrNull { type.isInstance(it) }
            ?: manager.fragments.asSequence().mapNotNull { search(it.childFragmentManager) }.firstOrNull()
    // `Class.cast` returns null as null, so no match gives null.
    return type.cast(search(supportFragmentManager))
}

/**
 * Clicks a button of the last dialog shown; that dialog must be a support AlertDialog, or the cast
 * throws.
 */
fun clickAlertButton(which: Int) {
    val dialog = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
    dialog.getButton(which).performClick()
    idle()
}

/** Lays the list out tall enough to hold every row, then gives the row at this position. */
fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
    // A layout, a scroll and a second layout leave the row at `position` bound, so
    // `findViewHolderForAdapterPosition` can return it; it throws if the position has no row.
    layOut()
    scrollToPosition(position)
    layOut()
    return findViewHolderForAdapterPosition(position)!!
}

/**
 * Measures and lays out at exactly 720 wide and `height` tall (1600 by default), as Robolectric
 * gives no layout on its own.
 */
fun RecyclerView.layOut(height: Int = 1600) {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, height)
}

/** Scrolls to the last row, as the user does to see older or newer pages. */
fun RecyclerView.scrollToEnd() {
    // A 400-high list cannot hold every row, so scrolling to the last row brings it on screen as a
    // user's scroll would, and the paging reacts to it.
    layOut(400)
    scrollToPosition(adapter!!.itemCount - 1)
    layOut(400)
    idle()
}

/** The user's finger drags the row at this position to the left across most of the list. */
fun RecyclerView.swipeLeft(position: Int) {
    // The touches run along the row's vertical middle.
    val row = holderAt(position).itemView
    val y = (row.top + row.bottom) / 2f
    val start = SystemClock.uptimeMillis()
    // Every event shares the start time as its down time, with `at` added for its own event time.
    fun touch(action: Int, x: Float, at: Long) {
        val event = MotionEvent.obtain(start, start + at, action, x, y, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
    touch(MotionEvent.ACTION_DOWN, 650f, 0)
    // Ten moves of 60 px, 40 ms apart: step 10 is at x 650 - 600 = 50 at 400 ms.
    for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 650f - step * 60f, step * 40L)
    // Lifting at x 50 at 440 ms ends a 600 px drag to the left.
    touch(MotionEvent.ACTION_UP, 50f, 440)
    // One second of clock time lets the swipe animation and the dialog it opens finish.
    idleFor(1000)
}
