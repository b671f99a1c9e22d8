/*
 * Checks the sign-up form on the account screen. The region is picked on a separate searchable
 * list fragment that replaces the form in the same container and hands the choice back. The zip
 * code field suggests codes from the server as the user types, so one test first creates its own
 * region and two zip codes that share a prefix no other code has. A full sign-up is then read back
 * from the server over REST. A second test shows that the terms check comes first, and that field
 * validation sends nothing.
 */
package com.altarel.plantsnapp.presentation.account

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.AutoCompleteTextView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign up by e-mail: the form, the region picked from the searchable list, the zip code suggested
 * from the server while typing, the terms check; the user is created on the server.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Lazy, so the component is looked up inside a test, after Robolectric has created the
     * application.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() {
        deviceReady(*accountPermissions)
        // No session at the start, so getCurrentUser after sign-up can only be the new user.
        ParseUser.logOut()
    }

    @After
    fun tearDown() = closeScreens()

    private fun openSignUp(): Pair<AccountActivity_, SignUpFragment> {
        val account = openAccountScreen()
        // The sign-in form's sign-up button swaps the sign-up form into the container.
        account.waitForScreen<SignInFragment>().text(R.id.signUpButton).performClick()
        // The fragment type for waitForScreen is inferred from the returned Pair.
        return account to account.waitForScreen()
    }

    /** Taps the region field, searches the list for the name and picks the one row left. */
    private fun pickRegion(account: AccountActivity_, form: SignUpFragment, name: String) {
        // Tapping the region field replaces the form with the region list.
        form.text(R.id.regionEditText).performClick()
        val regions = account.waitForScreen<RegionsFragment>()
        val list = regions.view!!.findViewById<RecyclerView>(R.id.regionsRecyclerView)
        // More than one row means the list has loaded from the server, so the search below really
        // narrows it.
        waitUntil { list.adapter!!.itemCount > 1 }
        // Searches with the name minus its last two characters, for example "Zone " plus ten hex
        // characters cut to eight; the random part keeps the search down to one row.
        regions.text(R.id.searchEditText).text = name.substring(0, name.length - 2)
        assertEquals(1, list.adapter!!.itemCount)
        // Robolectric does no layout pass on its own; measuring and laying the list out at 1000 by
        // 2000 creates the view holder for row 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(name, row.findViewById<TextView>(R.id.regionTextView).text.toString())
        // The tap goes to the row's inner regionsViewGroup, which then brings the sign-up form
        // back.
        row.findViewById<View>(R.id.regionsViewGroup).performClick()
        account.waitForScreen<SignUpFragment>()
    }

    /** A new region with two zip codes that share a prefix that no other zip code has. */
    private fun newRegionWithZipCodes(): Triple<String, String, String> {
        // The name carries a random part, so a search for it matches only this region.
        val name = unique("Zone ")
        val regionId = Rest.create("Region", JSONObject().put("regionName", name).put("hemisphere", "northernHemisphere"))
        // unique("Z") is 11 characters; keeping 8 gives "Z" and seven hex digits, and appending
        // "1" and "2" gives the two zip codes.
        val prefix = unique("Z").substring(0, 8)
        listOf("1", "2").forEach {
            // Each zip code points at the new region.
            Rest.create("ZipCodes", JSONObject().put("zipCode", prefix + it).put("region", Rest.pointer("Region", regionId)))
        }
        return Triple(name, regionId, prefix)
    }

    @Test
    fun signUpWithRegionAndSuggestedZipCodeCreatesTheUser() {
        val (regionName, regionId, zipPrefix) = newRegionWithZipCodes()
        val email = unique("new") + "@example.com"
        val (account, form) = openSignUp()

        form.text(R.id.emailEditText).text = email
        form.text(R.id.firstNameEditText).text = "Rosa"
        form.text(R.id.lastNameEditText).text = "Gallica"
        form.text(R.id.passwordEditText).text = "secret1"
        pickRegion(account, form, regionName)
        // Looked up again because picking a region put the form back into the container, possibly
        // as a new instance.
        val signUp = account.waitForScreen<SignUpFragment>()
        assertEquals(regionName, signUp.text(R.id.regionEditText).text.toString())
        // What was typed before the region was picked is still there.
        assertEquals(email, signUp.text(R.id.emailEditText).text.toString())

        val zip = signUp.view!!.findViewById<AutoCompleteTextView>(R.id.zipCodeEditText)
        // Typing the shared prefix asks the server for suggestions.
        zip.setText(zipPrefix)
        // Exactly two suggestions: the prefix's random part keeps out every other zip code.
        waitUntil { zip.adapter?.count == 2 }
        assertEquals(listOf(zipPrefix + "1", zipPrefix + "2"), (0 until 2).map { zip.adapter.getItem(it) })
        // The second suggestion is chosen by typing it in full.
        zip.setText(zipPrefix + "2")

        signUp.view!!.findViewById<CheckBox>(R.id.agreeTermsCheckBox).isChecked = true
        signUp.text(R.id.signUpButton).performClick()

        // The server creates the user, then the app moves to the subscription tour.
        waitUntil { shadowOf(account).nextStartedActivity?.component?.className == NotificationsTourActivity_::class.java.name }
        assertTrue(preferences.isSignedIn)
        // The new row is read over REST with the master key, independent of the app's cached user.
        val created = Rest.get("_User", ParseUser.getCurrentUser().objectId)
        assertEquals(email, created.getString("email"))
        assertEquals("Rosa", created.getString("firstName"))
        assertEquals("Gallica", created.getString("lastName"))
        // The region is stored as a pointer; only its objectId is compared.
        assertEquals(regionId, created.getJSONObject("region").getString("objectId"))
        // The zip code is stored under "zipcode".
        assertEquals(zipPrefix + "2", created.getString("zipcode"))
    }

    @Test
    fun termsAndFieldsAreCheckedBeforeAnythingIsSent() {
        val (account, form) = openSignUp()

        // Terms not agreed: an alert, nothing else.
        form.text(R.id.signUpButton).performClick()
        // Runs what the tap posted, so the alert is on screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please agree to the Terms and Conditions to continue.", shownAlert())
        // Without agreement to the terms, no field is validated.
        assertNull(form.fieldError(R.id.emailInputTextLayout))

        // Agreed, with bad fields: each field shows its own message.
        form.view!!.findViewById<CheckBox>(R.id.agreeTermsCheckBox).isChecked = true
        // Each field fails in its own way: an incomplete address, a one-letter first name, a blank
        // last name and a 3-character password.
        form.text(R.id.emailEditText).text = "rosa@"
        form.text(R.id.firstNameEditText).text = "R"
        form.text(R.id.lastNameEditText).text = " "
        form.text(R.id.passwordEditText).text = "abc"
        form.text(R.id.signUpButton).performClick()
        // Runs what the tap posted, so every field message has been set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter a valid email address.", form.fieldError(R.id.emailInputTextLayout))
        assertEquals("First name is too short or empty.", form.fieldError(R.id.firstNameInputTextLayout))
        assertEquals("Last name is too short or empty.", form.fieldError(R.id.lastNameInputTextLayout))
        assertEquals("The password must be at least 6 characters long.", form.fieldError(R.id.passwordInputTextLayout))
        // The region and zip code were never filled, so they fail too.
        assertEquals("Region is too short or empty.", form.fieldError(R.id.regionInputTextLayout))
        assertEquals("Zip/post code is too short or empty.", form.fieldError(R.id.zipCodeInputTextLayout))

        // No session and no next screen: the bad form sent nothing.
        assertNull(ParseUser.getCurrentUser())
        assertNull(shadowOf(account).nextStartedActivity)
    }
}
