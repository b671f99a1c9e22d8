/*
 * Drives the app's account screens through social sign-in with Facebook and Twitter under
 * Robolectric. It also checks what the server then holds for the new or returning user. Each
 * sign-in opens the account screen, taps a service button and takes the intent the app started for
 * a result. It then answers that intent with the extras the service SDK would return, and
 * `receiveResult` hands them to the activity. New users then go through `giveRegionAndZip`, and
 * `waitForStarted` reads which screen the app opened next. `setUp` clears the Parse session before
 * every test, and `closeScreens` after every test, so each test starts signed out.
 */
package com.altarel.plantsnapp.presentation.account

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.Profile
import com.parse.ParseUser
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * Sign in with Facebook and with Twitter. The services answer the screens they are started for
 * (Facebook's FacebookActivity, the Twitter kit's sign-in), as they would on a device; the server
 * takes a Facebook token as given. A new social user then gives a region and a zip code.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    /**
     * Resolved on first use inside a test, after the app component exists; the tests read
     * `isSignedIn` from it after sign-up.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() {
        // The account permissions are spread into `deviceReady` so no runtime prompt interrupts
        // the sign-in flow.
        deviceReady(*accountPermissions)
        // A session left by an earlier test would skip the sign-in screen that every test starts
        // from.
        ParseUser.logOut()
    }

    /**
     * Closes the account and any later screens, so no activity carries over into the next test.
     */
    @After
    fun tearDown() = closeScreens()

    /** A region of its own with one zip code, so the pick and the saved values are this test's. */
    private fun newRegion(): Triple<String, String, String> {
        // A unique name is one that the region search can match to a single row at list position
        // 0.
        val name = unique("Social ")
        val regionId = Rest.create("Region", JSONObject().put("regionName", name).put("hemisphere", "northernHemisphere"))
        // The zip is the first nine characters of a unique string; `substring` throws if `unique`
        // returns fewer than nine.
        val zip = unique("S").substring(0, 9)
        // The zip code row points at the new region, so picking the suggestion and the region
        // together gives a consistent pair to save.
        Rest.create("ZipCodes", JSONObject().put("zipCode", zip).put("region", Rest.pointer("Region", regionId)))
        return Triple(name, regionId, zip)
    }

    /** On the social sign-up form: picks the region from the list, takes the suggested zip code, agrees and sends. */
    private fun giveRegionAndZip(account: AccountActivity_, regionName: String, zipCode: String) {
        val form = account.waitForScreen<SignUpFragment>()
        // On the social form the email fields are hidden, which tells it apart from the email
        // sign-up form.
        assertEquals(View.GONE, form.view!!.findViewById<View>(R.id.emailSignUpGroup).visibility)
        form.text(R.id.regionEditText).performClick()
        val regions = account.waitForScreen<RegionsFragment>()
        val list = regions.view!!.findViewById<RecyclerView>(R.id.regionsRecyclerView)
        // Waits for the full list to load (more than one row) before filtering, so the search acts
        // on loaded data.
        waitUntil { list.adapter!!.itemCount > 1 }
        regions.text(R.id.searchEditText).text = regionName
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls, position 0 would have no holder and the `!!` would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.regionsViewGroup).performClick()

        // Picking a region returns to the sign-up form, so the fragment is looked up again rather
        // than reusing `form`.
        val social = account.waitForScreen<SignUpFragment>()
        assertEquals(regionName, social.text(R.id.regionEditText).text.toString())
        val zip = social.view!!.findViewById<AutoCompleteTextView>(R.id.zipCodeEditText)
        // Typing eight of the nine characters makes the field ask for suggestions; the wait then
        // expects exactly one, the zip created for this test.
        zip.setText(zipCode.substring(0, 8))
        waitUntil { zip.adapter?.count == 1 }
        // The field is filled from the suggestion itself, as a tap on it would fill it, rather
        // than with the known string.
        zip.setText(zip.adapter.getItem(0).toString())
        social.view!!.findViewById<CheckBox>(R.id.agreeTermsCheckBox).isChecked = true
        social.text(R.id.signUpButton).performClick()
    }

    /**
     * Returns the class name of the next activity the account screen starts. It waits because the
     * start follows server calls.
     */
    private fun waitForStarted(account: AccountActivity_): String {
        var next: Intent? = null
        // `nextStartedActivity` removes the intent it returns from Robolectric's record, so each
        // call sees only starts not yet read.
        waitUntil { next = shadowOf(account).nextStartedActivity; next != null }
        return next!!.component!!.className
    }

    // Facebook

    /**
     * What Facebook's sign-in screen answers: its result with the token (the SDK's own result
     * type, LoginClient.Result, is internal to it). The profile for the token is what Facebook's
     * "me" would return; it is handed to the SDK's profile cache, so the SDK makes no call out.
     */
    private fun facebookAnswer(started: Intent, token: AccessToken, profile: JSONObject): Intent {
        // Puts the profile into the SDK's internal cache under the token string, so the SDK's
        // profile lookup for this token finds it without a network call. Reflection is needed
        // because the class and method are not public.
        Class.forName("com.facebook.internal.ProfileInformationCache")
                .getMethod("putProfileInformation", String::class.java, JSONObject::class.java)
                .apply { isAccessible = true }.invoke(null, token.token, profile)
        // The SDK passes its login request to FacebookActivity in this bundle; the result must be
        // built from that same request for the SDK to accept it.
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable<Parcelable>("request")
        val requestType = Class.forName("com.facebook.login.LoginClient\$Request")
        // `createTokenResult` builds a success result carrying the token, as the SDK's own screen
        // would return it.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", requestType, AccessToken::class.java)
                .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // The result goes back under the extra key that the SDK's login code reads in
        // `onActivityResult`.
        return Intent().putExtra("com.facebook.LoginFragment:Result", result)
    }

    private fun signInWithFacebook(facebookId: String): AccountActivity_ {
        val account = openAccountScreen()
        account.waitForScreen<SignInFragment>().tap(R.id.facebookButtonViewGroup)
        // Takes the start that Facebook's sign-in made for a result.
        val started = shadowOf(account).nextStartedActivityForResult
        // The same start is also in the plain started list; it is dropped here so `waitForStarted`
        // later returns only screens opened after sign-in.
        shadowOf(account).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)

        // The token expires 3,600,000 ms (one hour) after now, so the SDK treats it as current. It
        // carries the Facebook id under test.
        val token = AccessToken(unique("fbtoken"), "0000000000", facebookId, listOf("public_profile", "email"),
                emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3_600_000), Date(), null)
        // `first_name` "Fern" is what the new-user test later finds saved as `firstName` on the
        // server.
        val profile = JSONObject().put("id", facebookId).put("first_name", "Fern").put("last_name", "Gully").put("name", "Fern Gully")
        // Delivers RESULT_OK with the built answer to the account activity's `onActivityResult`,
        // as if FacebookActivity had finished.
        shadowOf(account).receiveResult(started.intent, Activity.RESULT_OK, facebookAnswer(started.intent, token, profile))
        return account
    }

    @Test
    fun newFacebookUserGivesRegionAndZipWhichAreSaved() {
        val (regionName, regionId, zipCode) = newRegion()
        // The unique string serves as the Facebook user id, so no earlier run has an account for
        // it.
        val facebookId = unique("")

        val account = signInWithFacebook(facebookId)

        // The SDK's current profile comes from the cached profile placed by `facebookAnswer`.
        assertEquals(facebookId, Profile.getCurrentProfile().id)
        giveRegionAndZip(account, regionName, zipCode)
        // A new Facebook user is taken to the notifications tour after sign-up; the new Twitter
        // user in the later test goes to the root screen instead.
        assertEquals(NotificationsTourActivity_::class.java.name, waitForStarted(account))
        assertTrue(preferences.isSignedIn)
        val user = Rest.call("GET", "/users/" + ParseUser.getCurrentUser().objectId)
        assertEquals(facebookId, user.getString("username"))
        // The account is linked through `authData.facebook.id` and also takes the Facebook id as
        // its username.
        assertEquals(facebookId, user.getJSONObject("authData").getJSONObject("facebook").getString("id"))
        assertEquals("Fern", user.getString("firstName"))
        assertEquals(regionId, user.getJSONObject("region").getString("objectId"))
        assertEquals(zipCode, user.getString("zipcode"))
    }

    @Test
    fun knownFacebookUserIsSignedInStraightAway() {
        val facebookId = unique("")
        // The first sign-in is stopped at the region form. The test still expects the second
        // sign-in to reach the root screen under this username, so the account must exist after
        // the first run.
        signInWithFacebook(facebookId).waitForScreen<SignUpFragment>()
        // Closing the screens and logging out returns to a signed-out device, so only the server
        // still knows this user.
        closeScreens()
        ParseUser.logOut()

        val account = signInWithFacebook(facebookId)

        assertEquals(RootActivity_::class.java.name, waitForStarted(account))
        assertEquals(facebookId, ParseUser.getCurrentUser().username)
    }

    // Twitter

    private fun signInWithTwitter(screenName: String, secret: String): AccountActivity_ {
        val account = openAccountScreen()
        account.waitForScreen<SignInFragment>().tap(R.id.twitterButtonViewGroup)
        val started = shadowOf(account).nextStartedActivityForResult
        // Drops the duplicate plain record of the same start, as in the Facebook helper.
        shadowOf(account).nextStartedActivity
        // The request code must be the Twitter kit's; `TwitterAuthClient` only handles results
        // carrying that code.
        assertEquals(TwitterAuthClient.REQUEST_CODE, started.requestCode)

        // The extras are the keys `TwitterAuthClient` reads back. The user id is fixed at 4242,
        // while the screen name, token and secret come from the caller, so the screen name makes
        // each user distinct.
        shadowOf(account).receiveResult(started.intent, Activity.RESULT_OK, Intent()
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 4242L)
                .putExtra(TwitterAuthClient.EXTRA_USER_NAME, screenName)
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, unique("tk"))
                .putExtra(TwitterAuthClient.EXTRA_TOKEN_SECRET, secret))
        return account
    }

    @Test
    fun newTwitterUserGivesRegionAndZipWhichAreSaved() {
        val (regionName, regionId, zipCode) = newRegion()
        val screenName = unique("tw")

        // The same screen name and secret are passed again in the returning-user test, so both
        // sign-ins present the same Twitter credentials.
        val account = signInWithTwitter(screenName, "secret-" + screenName)

        giveRegionAndZip(account, regionName, zipCode)
        assertEquals(RootActivity_::class.java.name, waitForStarted(account))
        assertTrue(preferences.isSignedIn)
        val user = Rest.call("GET", "/users/" + ParseUser.getCurrentUser().objectId)
        assertEquals(screenName, user.getString("username"))
        assertEquals(regionId, user.getJSONObject("region").getString("objectId"))
        assertEquals(zipCode, user.getString("zipcode"))
    }

    @Test
    fun knownTwitterUserIsSignedInStraightAwayAndACancelledSignInChangesNothing() {
        val screenName = unique("tw")
        // The first run creates the account, as in the Facebook test.
        signInWithTwitter(screenName, "secret-" + screenName).waitForScreen<SignUpFragment>()
        closeScreens()
        ParseUser.logOut()

        // The second sign-in with the same credentials is expected to reach the root screen.
        val account = signInWithTwitter(screenName, "secret-" + screenName)
        assertEquals(RootActivity_::class.java.name, waitForStarted(account))
        assertEquals(screenName, ParseUser.getCurrentUser().username)

        // The user backs out of Twitter's screen: an error is shown and no one is signed in.
        closeScreens()
        ParseUser.logOut()
        // A fresh account screen is opened for the cancelled attempt.
        val again = openAccountScreen()
        again.waitForScreen<SignInFragment>().tap(R.id.twitterButtonViewGroup)
        // The started intent is consumed and answered with RESULT_CANCELED and no data, as when
        // the user leaves Twitter's screen.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Waits for the alert before checking the user, so the cancellation has been fully
        // handled.
        waitUntil { shownAlert() != null }
        assertEquals(null, ParseUser.getCurrentUser())
    }
}
