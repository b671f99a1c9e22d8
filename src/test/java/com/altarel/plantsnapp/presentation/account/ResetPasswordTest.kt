/*
 * Checks the reset-password screen reached from the sign-in form. openResetPasswordFor types an
 * e-mail on the form, taps "forgot password", checks which screen was requested and opens that
 * screen with the same intent, so the typed e-mail arrives with it. One test sends a real reset
 * for a user created on the server and closes the confirmation alert. The other shows that a
 * malformed address is refused on the screen, with no alert.
 */
package com.altarel.plantsnapp.presentation.account

import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Reset password by e-mail, from the sign-in form's "forgot password".
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {

    @Before
    fun setUp() {
        // The account screen asks for these permissions as it opens, so they are granted
        // beforehand.
        deviceReady(*accountPermissions)
        ParseUser.logOut()
    }

    @After
    fun tearDown() = closeScreens()

    /** Types the e-mail on the sign-in form and taps "forgot password": the reset screen opens with it. */
    private fun openResetPasswordFor(email: String): ResetPasswordActivity_ {
        val account = openAccountScreen()
        val form = account.waitForScreen<SignInFragment>()
        form.text(R.id.emailEditText).text = email
        form.text(R.id.forgotPasswordButton).performClick()
        // Read at once, without waiting: the tap starts the reset screen synchronously.
        val started = shadowOf(account).nextStartedActivity
        assertEquals(ResetPasswordActivity_::class.java.name, started.component!!.className)
        // Opened with the started intent so it gets the typed e-mail, and through open() so
        // tearDown closes it.
        return open(ResetPasswordActivity_::class.java, started)
    }

    private fun ResetPasswordActivity_.emailError() =
            findViewById<TextInputLayout>(R.id.emailInputTextLayout).error?.toString()

    @Test
    fun resetRequestReachesTheServerAndTheUserIsToldToCheckTheirMail() {
        val email = createUser()
        val reset = openResetPasswordFor(email)
        // The e-mail typed on the sign-in form has been carried over.
        assertEquals(email, reset.findViewById<TextView>(R.id.emailEditText).text.toString())

        reset.findViewById<View>(R.id.submitButton).performClick()

        // The server replies asynchronously, so the alert is waited for.
        waitUntil { shownAlert() != null }
        assertEquals("A new password was sent to your email.", shownAlert())
        // A successful request leaves no field error.
        assertNull(reset.emailError())

        // Closing the alert leaves the screen.
        val alert = ShadowDialog.getShownDialogs().last { it is AlertDialog } as AlertDialog
        // Tapping the alert's positive button is what finishes the reset screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reset.isFinishing)
    }

    @Test
    fun malformedEmailIsRefusedBeforeAnyRequest() {
        // The reset screen opens with any text; the address is validated only on submit.
        val reset = openResetPasswordFor("not-an-email")

        reset.findViewById<View>(R.id.submitButton).performClick()
        // Runs anything the submit posted, so a request would have had its chance to show an
        // alert.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Please enter a valid email address.", reset.emailError())
        // No alert means no request was answered; the screen stays open.
        assertNull(shownAlert())
        assertFalse(reset.isFinishing)

        // Typing clears the error.
        reset.findViewById<TextView>(R.id.emailEditText).text = "someone@"
        // "someone@" is still malformed, yet the error is gone, so typing clears the error instead
        // of validating again.
        assertNull(reset.emailError())
    }
}
