/*
 * Checks that the splash's timed route respects the lifecycle. The RxJava computation scheduler is
 * replaced by a TestScheduler before each test, so the timer fires only when passSplashTime
 * advances the clock. Pressing back before that finishes the splash with no route, and a timer
 * that fires while the splash is stopped starts nothing until the screen resumes. The user is
 * signed out and has not seen the tour, so the route, when taken, is always the tour.
 */
package com.altarel.plantsnapp.presentation

import android.content.Intent
import android.os.Looper
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity_
import com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity_
import com.parse.ParseUser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The splash's 2 s timer against the user's back press and the app going to the background. The
 * timer runs on a test clock, so "2 s later" is exact.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {

    /**
     * Time on this scheduler moves only when advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        deviceReady()
        // Must be installed before the activity is built, so that the splash's timer is scheduled
        // on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ParseUser.logOut()
        AppInjector.appComponent.providePreferenceManager().isSawTour = false
    }

    /**
     * Resetting gives later tests back the real schedulers.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun passSplashTime() {
        // Moves the clock by exactly the splash's 2 s, so the timer fires within this call.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // Runs whatever the timer posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backOnTheSplashStopsTheRoute() {
        val splash = Robolectric.buildActivity(SplashActivity_::class.java, launcher()).setup().get()

        // Back is pressed before the clock moves, so the timer has not fired yet.
        splash.onBackPressed()
        passSplashTime()

        // The splash finishes, and the timer that fires afterwards starts no screen.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun routeMissedInTheBackgroundIsTakenOnResume() {
        val controller = Robolectric.buildActivity(SplashActivity_::class.java, launcher()).setup()
        val splash = controller.get()

        // The screen is paused and stopped before the timer fires, as when the app goes to the
        // background.
        controller.pause().stop()
        passSplashTime()
        // While the screen is stopped, the route is held back instead of being taken.
        assertNull(shadowOf(splash).nextStartedActivity)

        // Coming back to the foreground takes the missed route at once, with no further clock
        // movement.
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TourActivity_::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }
}
