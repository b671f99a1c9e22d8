/*
 * Checks the two buttons of the notifications tour screen. Each test signs a fresh user in, opens
 * the screen, taps one view and waits for the next activity to start. It then reads the user row
 * back from the server with the master key, so the check depends on what was stored and not on the
 * app's cached user.
 */
package com.altarel.plantsnapp.presentation

import android.content.Intent
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The e-mail subscription tour that follows sign-up: subscribing stores the subscription on the
 * user on the server; skipping goes on to the root screen.
 */
@RunWith(RobolectricTestRunner::class)
class EmailSubscriptionTourTest {

    /**
     * Lazy, so the component is looked up inside a test, after Robolectric has created the
     * application.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() = deviceReady()

    /**
     * Returns the tour together with the intent it started.
     */
    private fun tapAndWaitForNextScreen(viewId: Int): Pair<NotificationsTourActivity_, Intent> {
        val tour = Robolectric.buildActivity(NotificationsTourActivity_::class.java).setup().get()
        // The tap is handled asynchronously, so the next screen is waited for rather than read at
        // once.
        tour.findViewById<View>(viewId).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(tour).nextStartedActivity; next != null }
        return tour to next!!
    }

    @Test
    fun subscribeStoresTheSubscriptionOnTheUserAndGoesToTheRootScreen() {
        // A signed-in user is needed because the subscription is stored on the current user.
        val user = signInNewUser()

        val (_, next) = tapAndWaitForNextScreen(R.id.subscribeButton)

        assertEquals(RootActivity_::class.java.name, next.component!!.className)
        // Read through REST rather than from the local ParseUser, so the value must really have
        // reached the server.
        val subscriptions = Rest.get("_User", user.objectId).getJSONArray("userMailSubscription")
        // Exactly one entry, and it must be "general".
        assertEquals(1, subscriptions.length())
        assertEquals("general", subscriptions.getString(0))
    }

    @Test
    fun skipGoesToTheRootScreenWithoutSubscribing() {
        val user = signInNewUser()
        // The flag is cleared first, so the assertion after the tap proves that skip set it.
        preferences.isSawNotificationsTour = false

        val (_, next) = tapAndWaitForNextScreen(R.id.skipTextView)

        assertEquals(RootActivity_::class.java.name, next.component!!.className)
        assertTrue(preferences.isSawNotificationsTour)
        // The field must be absent from the row, not just empty.
        assertFalse(Rest.get("_User", user.objectId).has("userMailSubscription"))
    }
}
