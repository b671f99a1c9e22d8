/*
 * Checks where the splash sends a freshly launched app in three states: first run, signed in, and
 * signed out after the tour. Each test first sets the Parse session and the preference flags, then
 * launches the splash with a launcher intent and waits for the first activity it starts. The class
 * of that activity is compared with the expected screen.
 */
package com.altarel.plantsnapp.presentation

import android.content.Intent
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity_
import com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity_
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: the Application from the manifest, then the launcher's splash and its route.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Lazy, so the component is looked up inside a test, after Robolectric has created the
     * application.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() = deviceReady()

    private fun launchAndWaitForNextScreen(): Class<*> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() takes the splash through create, start and resume, as a real launch would.
        val splash = Robolectric.buildActivity(SplashActivity_::class.java, launcher).setup().get()
        var next: Intent? = null
        // The splash starts its route later rather than during setup, so the intent is polled for
        // until one appears.
        waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        // Turned into a Class so that it can be compared with the class literals in the tests.
        return Class.forName(next!!.component!!.className)
    }

    @Test
    fun firstRunReachesTheTour() {
        // No Parse session and the tour unseen: this is the first-run state.
        ParseUser.logOut()
        preferences.isSawTour = false
        assertEquals(TourActivity_::class.java, launchAndWaitForNextScreen())
    }

    @Test
    fun signedInUserReachesTheRootScreen() {
        // Being signed in needs both a real Parse session and the isSignedIn flag; only the flag
        // is set for the signed-out case.
        signInNewUser()
        preferences.isSawTour = true
        preferences.isSignedIn = true
        assertEquals(RootActivity_::class.java, launchAndWaitForNextScreen())
    }

    @Test
    fun signedOutUserWhoSawTheTourReachesTheAccountScreen() {
        // The session and the flag are both cleared, so only isSawTour decides between the tour
        // and the account screen.
        ParseUser.logOut()
        preferences.isSawTour = true
        preferences.isSignedIn = false
        assertEquals(AccountActivity_::class.java, launchAndWaitForNextScreen())
    }
}
