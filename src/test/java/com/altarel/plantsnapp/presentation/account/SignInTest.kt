/*
 * Checks the sign-in form on the account screen. Users are created over REST and are not signed
 * in, so every test starts with no session and the isSignedIn flag cleared. One test signs in for
 * real and follows the route to the subscription tour. One shows that local validation stops bad
 * input before anything is sent. One shows that a server rejection appears as an alert carrying
 * the server's message.
 */
package com.altarel.plantsnapp.presentation.account

import android.view.View
import android.view.inputmethod.EditorInfo
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign in by e-mail on the account screen's first form.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Lazy, so the component is looked up inside a test, after Robolectric has created the
     * application.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() {
        deviceReady(*accountPermissions)
        ParseUser.logOut()
        // Cleared so that a later true proves this sign-in set it.
        preferences.isSignedIn = false
    }

    @After
    fun tearDown() = closeScreens()

    private fun SignInFragment.type(email: String, password: String) {
        // Setting the text fires the same change listeners as typing, which is what clears field
        // errors.
        text(R.id.emailEditText).text = email
        text(R.id.passwordEditText).text = password
    }

    @Test
    fun signInByEmailSignsTheUserInAndShowsTheSubscriptionTour() {
        val email = createUser()
        // With this flag false, the screen after sign-in is the subscription tour.
        preferences.isSawNotificationsTour = false
        val account = openAccountScreen()
        val form = account.waitForScreen<SignInFragment>()

        form.type(email, "secret1")
        form.text(R.id.signInButton).performClick()

        // Waits for that particular screen, since the sign-in goes to the server and back.
        waitUntil { shadowOf(account).nextStartedActivity?.component?.className == NotificationsTourActivity_::class.java.name }
        assertEquals(email, ParseUser.getCurrentUser()?.email)
        // Success sets both the Parse session and the app's own flag.
        assertTrue(preferences.isSignedIn)
        // The form is emptied after a successful sign-in.
        assertEquals("", form.text(R.id.emailEditText).text.toString())
    }

    @Test
    fun emptyOrMalformedFieldsShowTheValidationMessagesAndSendNothing() {
        // The same validation messages are checked on the Done key and on both taps below.
        val form = openAccountScreen().waitForScreen<SignInFragment>()
        val emailError = "Please enter a valid email address."
        val shortPassword = "The password must be at least 6 characters long."

        // Empty fields: the keyboard's Done asks, and both fields answer.
        form.text(R.id.passwordEditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Both fields were empty, so both show their messages.
        assertEquals(emailError, form.fieldError(R.id.emailInputTextLayout))
        assertEquals(shortPassword, form.fieldError(R.id.passwordInputTextLayout))

        // Typing clears a field's error.
        form.type("not-an-email", "abc")
        // Only the email error is checked as cleared after typing.
        assertNull(form.fieldError(R.id.emailInputTextLayout))
        // The button stays enabled with bad input; validation happens on the tap, not by disabling
        // it.
        assertTrue(form.text(R.id.signInButton).isEnabled)

        form.text(R.id.signInButton).performClick()
        // "not-an-email" and the 3-character "abc" fail again once submitted.
        assertEquals(emailError, form.fieldError(R.id.emailInputTextLayout))
        assertEquals(shortPassword, form.fieldError(R.id.passwordInputTextLayout))

        // A valid address, and a 9-character password that has a space and a non-ASCII letter.
        form.type("someone@example.com", "secret ü1")
        form.text(R.id.signInButton).performClick()
        assertNull(form.fieldError(R.id.emailInputTextLayout))
        // Only the start of the message is checked.
        assertTrue(form.fieldError(R.id.passwordInputTextLayout)!!.startsWith("The password may contain only"))

        // No session and no alert: nothing reached the server.
        assertNull(ParseUser.getCurrentUser())
        assertNull(shownAlert())
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val email = createUser()
        val account = openAccountScreen()
        val form = account.waitForScreen<SignInFragment>()

        form.type(email, "wrong-password")
        form.text(R.id.signInButton).performClick()

        // The server's rejection comes back asynchronously as an alert.
        waitUntil { shownAlert() != null }
        // The server's message, with "username" said as "email" (the app's user names are e-mails).
        val serverError = runCatching { ParseUser.logIn(email, "wrong-password") }.exceptionOrNull()!!.message!!
        // The same wrong password is sent to the server directly to get its message; the alert
        // must equal it with "username/password" replaced by "email/password".
        assertEquals(serverError.replace("username/password", "email/password"), shownAlert())
        assertNull(ParseUser.getCurrentUser())
        assertFalse(preferences.isSignedIn)
        // A failed sign-in starts no screen and leaves the form showing.
        assertNull(shadowOf(account).nextStartedActivity)
        assertEquals(View.VISIBLE, form.view!!.visibility)
    }
}
