/*
 * Shared fixtures for the account tests: opening screens, finding the fragment in the account
 * container, reading form fields and alerts, and creating users on the server. Every screen opened
 * through open is recorded, and closeScreens walks that record backwards and clears it, so tests
 * call it in @After to leave no screen alive for the next test. Fragments are reached by polling
 * the container with waitUntil, since the account screen swaps forms asynchronously.
 */
package com.altarel.plantsnapp.presentation.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The permissions that the account screen asks for as it opens. */
val accountPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Holds the controllers from one test until closeScreens clears them.
 */
private val openScreens = mutableListOf<ActivityController<*>>()

/**
 * Opens an activity as Android does (created, started, resumed); closeScreens() takes it down
 * again, as Android pauses a screen before the next one is created.
 */
fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A {
    // setup() runs create, start and resume (and makes the screen visible) before returning.
    val controller = Robolectric.buildActivity(type, intent).setup()
    openScreens.add(controller)
    return controller.get()
}

/** Pauses, stops and destroys the screens that open() opened, newest first. */
fun closeScreens() {
    // Each lifecycle step is wrapped on its own, so a step that throws, for example on a screen
    // the test already finished, skips neither the remaining steps nor the older screens.
    openScreens.reversed().forEach { screen ->
        runCatching { screen.pause() }
        runCatching { screen.stop() }
        runCatching { screen.destroy() }
    }
    // Cleared so that the next test starts with no screens recorded.
    openScreens.clear()
}

/** The account screen as the splash opens it, once it shows the sign-in form. */
fun openAccountScreen(): AccountActivity_ {
    val account = open(AccountActivity_::class.java)
    // Returns only once the sign-in form is in the container.
    account.waitForScreen<SignInFragment>()
    return account
}

/** Waits until the account screen's container shows a fragment of type F. */
inline fun <reified F : Fragment> AccountActivity_.waitForScreen(): F {
    // Polls until the container holds an F; until then it may hold another form or nothing.
    waitUntil { supportFragmentManager.findFragmentById(R.id.accountContainer) is F }
    // Looked up again to return it; the cast holds because the wait ended only when the fragment
    // was an F.
    return supportFragmentManager.findFragmentById(R.id.accountContainer) as F
}

/**
 * The non-null assertion on view throws if the fragment has no view yet.
 */
fun Fragment.text(id: Int): TextView = view!!.findViewById(id)

fun Fragment.tap(id: Int) = view!!.findViewById<View>(id).performClick()

/** The error that a form's field shows, or null. */
fun Fragment.fieldError(id: Int): String? = view!!.findViewById<TextInputLayout>(id).error?.toString()

/** The alert that shows now (title and message), or null. */
fun shownAlert(): String? {
    // Picks the newest AlertDialog that is still showing; other dialog types are ignored.
    val dialog = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } ?: return null
    // Blank parts are dropped and the rest joined with a newline, so an alert with only a message
    // gives just the message, and one with neither gives "" rather than null.
    return listOfNotNull(dialog.findViewById<TextView>(R.id.alertTitle)?.text,
            dialog.findViewById<TextView>(android.R.id.message)?.text).filter { it.isNotBlank() }.joinToString("\n")
}

/** A user on the server (e-mail is the user name), not signed in here. */
fun createUser(password: String = "secret1"): String {
    val email = unique("user") + "@example.com"
    // Created with the master key over REST, so no session is started on the device; the region
    // pointer is the same default that signInNewUser uses.
    Rest.call("POST", "/users", JSONObject().put("username", email).put("email", email).put("password", password)
            .put("firstName", "Test").put("lastName", "User").put("region", Rest.pointer("Region", "CLtNoVCMF8")))
    // The e-mail is also the user name, so it is what the sign-in form takes.
    return email
}
