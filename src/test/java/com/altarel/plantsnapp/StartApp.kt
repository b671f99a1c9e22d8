/*
 * Each activity is built and brought up, then the main looper is pumped until that activity starts
 * another or four seconds pass. The last activity reached is drawn. Only starts made by the
 * activity just built are followed.
 */
package com.altarel.plantsnapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (the README's start command, not a test of the suite): the
 * Application from the manifest, then the launcher activity; after the splash it follows each
 * started screen, and draws the one the user reaches to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        deviceReady()
        val app = RuntimeEnvironment.getApplication()
        // This is null when the manifest has no launcher activity. The loop then never runs, and
        // activity!! below throws.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup() takes the activity through create, start, resume and visible before the wait
            // begins.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            val started = activity
            // The splash waits 2 s before it routes; other screens load from the server meanwhile.
            val end = System.currentTimeMillis() + 4_000
            // Cleared so that the outer loop ends unless this screen starts another activity.
            intent = null
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(started).nextStartedActivity
                // Polling about every 20 ms gives roughly 200 tries within the 4 s window.
                Thread.sleep(20)
            }
        }
        val view = activity!!.window.decorView
        // The @Config qualifiers give a 411×891 dp screen at xxhdpi, which is 3 px per dp, or
        // 1233×2673 px.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A relative path resolves against the working directory, and the stream cannot be opened
        // if target/ does not exist.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The user sees ${activity.javaClass.name}; picture: ${file.absolutePath}")
    }
}
