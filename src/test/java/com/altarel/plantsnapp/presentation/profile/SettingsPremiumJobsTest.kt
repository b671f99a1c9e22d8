/*
 * Drives the settings, premium, credits and trial flows end to end under Robolectric, against a
 * backend reached through Rest and the Parse SDK. Each test signs in a fresh user through signIn
 * or signInWithoutEmail, starts the root activity through the shared Screens helper, and taps
 * views. It then checks the started intents, the visible rows and the user fields stored on the
 * server. BillingClient's test purchase response switches the store's answer between unpaid and
 * paid: tests set it to OK just before a purchase, and tearDown puts BILLING_UNAVAILABLE back so
 * the next test starts unpaid. preferences is resolved lazily, on first use inside a test, after
 * setUp's deviceReady has run.
 */
package com.altarel.plantsnapp.presentation.profile

import android.app.ProgressDialog
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.GoPremiumFeed
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.domain.interactors.impl.ProfileInteractor
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.root.RootScreens
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.openMyPlants
import com.altarel.plantsnapp.presentation.screens.openSettings
import com.altarel.plantsnapp.presentation.screens.shown
import com.altarel.plantsnapp.presentation.screens.startRoot
import com.altarel.plantsnapp.presentation.screens.tapTab
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.presentation.screens.waitForStartedActivity
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.activity.trial.TrialActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PremiumFeedRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment
import com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment
import com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.await
import com.altarel.plantsnapp.waitUntil
import com.android.billingclient.api.BillingClient
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * The settings rows and sign-out, premium and its plans through the store (the
 * billing stand-in, unpaid unless the test says otherwise), the add-credits dialog and the trial.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPremiumJobsTest {

    /**
     * Activities started in a test go through this helper, and tearDown calls closeAll on it.
     */
    private val screens = Screens()
    /**
     * lazy defers the lookup until a test body first touches preferences, which is after setUp.
     */
    private val preferences by lazy { AppInjector.appComponent.providePreferenceManager() }

    @Before
    fun setUp() = deviceReady()

    @After
    fun tearDown() {
        screens.closeAll()
        // Two tests switch the purchase answer to OK; resetting it here keeps that answer from
        // reaching the next test.
        BillingClient.setTestPurchaseResponse(BillingClient.BILLING_UNAVAILABLE)
    }

    /**
     * Returns signInNewUser's result, whose objectId later tests use to fetch the stored user, and
     * also sets the local signed-in flag. Calling it again within one test switches to another new
     * user with other fields.
     */
    private fun signIn(fields: JSONObject = JSONObject()) = signInNewUser(fields).also { preferences.isSignedIn = true }

    /** A user with no e-mail, as the social sign-ins make. */
    private fun signInWithoutEmail() {
        // Ends the current Parse session before the next user is created and logged in.
        ParseUser.logOut()
        val name = unique("social")
        // The user gets a username, password, name and region but no email field, which is what
        // the hidden change-password row is checked against.
        Rest.call("POST", "/users", JSONObject().put("username", name).put("password", "secret1").put("firstName", "Social")
                .put("region", Rest.pointer("Region", "CLtNoVCMF8")))
        // Logs in with the same name and password so ParseUser.getCurrentUser becomes this user.
        ParseUser.logIn(name, "secret1")
        preferences.isSignedIn = true
    }

    /**
     * Fetches the stored record from the server, so assertions see what the app saved rather than
     * the local ParseUser.
     */
    private fun user(id: String) = Rest.call("GET", "/users/$id")
    private fun View.visibilityOf(id: Int) = findViewById<View>(id).visibility
    /**
     * Runs every task queued on the main looper, so work posted by a click has finished before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Resolves the SettingsFragment again on every call, because earlier navigation may have
     * replaced the fragment's view.
     */
    private fun RootActivity_.settingsRow(row: Int) = waitForFragment<SettingsFragment>().view!!.findViewById<View>(row)

    @Test
    fun settingsRowsOpenTheirScreensAndSignOutClearsTheSessionForTheAccountScreen() {
        signIn()
        val root = screens.startRoot()
        root.openSettings()
        // Each settings row paired with the fragment class that tapping it should open.
        val rows = listOf<Pair<Int, Class<out Fragment>>>(
                R.id.profileViewGroup to ProfileFragment::class.java,
                R.id.premiumViewGroup to PremiumFragment::class.java,
                R.id.retailersViewGroup to RetailersFragment::class.java,
                R.id.resetPassViewGroup to ChangePasswordFragment::class.java)
        for ((row, screen) in rows) {
            root.settingsRow(row).performClick()
            // Opens the row's screen, then presses that screen's back button.
            root.waitForFragment(screen).view!!.findViewById<View>(R.id.backImageView).performClick()
            // Waits until settings is showing again and no added instance of that screen remains,
            // so the next row's click reaches the settings view.
            waitUntil { root.shown<SettingsFragment>()?.view != null && root.supportFragmentManager.fragments.none { screen.isInstance(it) && it.isAdded } }
        }

        root.settingsRow(R.id.legalViewGroup).performClick()
        val legal = root.waitForStartedActivity()
        // The legal row starts a view of the terms page. If the started intent is a chooser, the
        // wrapped EXTRA_INTENT is checked; otherwise the started intent itself is checked.
        assertEquals("http://127.0.0.1:1337/terms", (legal.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT) ?: legal).dataString)

        // The barcode row is clicked only once it is enabled; a click before then would not open
        // the screen.
        waitUntil { root.settingsRow(R.id.barcodeViewGroup).isEnabled }
        root.settingsRow(R.id.barcodeViewGroup).performClick()
        val promo = root.waitForStartedActivity()
        assertEquals(BarcodeActivity_::class.java.name, promo.component!!.className)
        // The flag set to true opens the barcode screen on manual promo entry; BarcodeJobsTest
        // shows that in this mode the scan group is hidden.
        assertEquals(true, promo.getSerializableExtra(BarcodeActivity_.IS_MANUAL_ENTERING_EXTRA))

        // The token is captured before sign-out so the server can be queried for it afterwards.
        val session = ParseUser.getCurrentUser().sessionToken
        root.settingsRow(R.id.signOutButton).performClick()
        val account = root.waitForStartedActivity()
        assertEquals(AccountActivity_::class.java.name, account.component!!.className)
        assertTrue(root.isFinishing)
        assertNull(ParseUser.getCurrentUser())
        assertFalse(preferences.isSignedIn)
        // No _Session row with that token is left, so sign-out ended the session on the server and
        // not only locally.
        assertEquals(0, Rest.rows("_Session", JSONObject().put("sessionToken", session)).size)
    }

    @Test
    fun premiumAndPasswordRowsFollowTheUser() {
        // Premium needs both the subscription status and a plan.
        signIn(JSONObject().put("subscriptionStatus", true))
        // With the status set but no plan, the premium row is still shown, and a user from
        // signInNewUser keeps the change-password row.
        screens.startRoot().openSettings().view!!.let {
            assertEquals(View.VISIBLE, it.visibilityOf(R.id.premiumViewGroup))
            assertEquals(View.VISIBLE, it.visibilityOf(R.id.resetPassViewGroup))
        }
        // Status plus plan counts as premium: the premium entry is hidden on My Plants and in
        // settings.
        signIn(JSONObject().put("subscriptionStatus", true).put("subscriptionPlan", "ps_monthly"))
        screens.startRoot().let { root ->
            assertEquals(View.GONE, root.openMyPlants().view!!.visibilityOf(R.id.premiumViewGroup))
            assertEquals(View.GONE, root.openSettings().view!!.visibilityOf(R.id.premiumViewGroup))
        }
        // A social user has no password here to change.
        signInWithoutEmail()
        // This user has no email, so settings drops the change-password row.
        assertEquals(View.GONE, screens.startRoot().openSettings().view!!.visibilityOf(R.id.resetPassViewGroup))
    }

    @Test
    fun plansGoToTheStoreWhichAnswersUnpaidUntilATestSaysPaidAndThenThePremiumOffersGo() {
        // A region of its own with one board, so the feed keeps that row once the go-premium tile goes.
        val region = RootScreens.newRegion()
        val board = unique("Board ")
        // The board is tied to the new region through its regions pointers, so the feed of a user
        // in that region can be checked for it below.
        Rest.create("HomeLeaderBoard", JSONObject().put("title", board).put("position", -1_000_000_000).put("regions", RootScreens.pointers("Region" to region)))
        val user = signIn(JSONObject().put("region", Rest.pointer("Region", region)))
        val root = screens.startRoot()
        val home = root.waitForFragment<HomeFragment>()
        // Reads the adapter's list on each call, so waitUntil sees the feed as it refreshes.
        val feeds = { h: HomeFragment -> (h.view!!.findViewById<RecyclerView>(R.id.premiumFeedsRecyclerView).adapter as PremiumFeedRecyclerViewAdapter).itemList }
        waitUntil { feeds(home).isNotEmpty() }
        // An unpaid user's feed starts with the go-premium tile.
        assertTrue(feeds(home).first() is GoPremiumFeed)

        root.openSettings().view!!.findViewById<View>(R.id.premiumViewGroup).performClick()
        root.waitForFragment<PremiumFragment>().view!!.findViewById<View>(R.id.goPremiumButton).performClick()
        val plans = root.waitForFragment<PlansDialogFragment>()
        val plansView = plans.dialog!!.window!!.decorView
        // The plans dialog opened from the premium screen keeps its more button hidden.
        assertEquals(View.GONE, plansView.visibilityOf(R.id.moreButton))

        // The store answers unpaid: nothing changes.
        plansView.findViewById<View>(R.id.monthButton).performClick()
        // Lets the monthly purchase's posted work finish under the default unavailable answer.
        idle()
        assertTrue(plans.dialog!!.isShowing)
        // An unpaid answer keeps the dialog open and writes no plan to the user.
        assertFalse(user(user.objectId).has("subscriptionPlan"))

        BillingClient.setTestPurchaseResponse(BillingClient.OK)
        plansView.findViewById<View>(R.id.quarterButton).performClick()
        // With OK, the quarterly purchase dismisses the dialog; the wait ends once the fragment is
        // removed.
        waitUntil { !plans.isAdded }
        val saved = user(user.objectId)
        assertEquals("ps_quarterly", saved.getString("subscriptionPlan"))
        // The app stores the quarterly plan id and sets the status to true on the server.
        assertTrue(saved.getBoolean("subscriptionStatus"))

        root.waitForFragment<PremiumFragment>().view!!.findViewById<View>(R.id.backImageView).performClick()
        waitUntil { root.shown<PremiumFragment>() == null }
        // Back in settings, the now-premium user no longer sees the premium row.
        assertEquals(View.GONE, root.settingsRow(R.id.premiumViewGroup).visibility)
        root.tapTab(0)
        val homeAgain = root.waitForFragment<HomeFragment>()
        // The refreshed feed must lose the go-premium tile and still hold this region's board, so
        // an empty or unloaded feed cannot pass the check.
        waitUntil { feeds(homeAgain).none { it is GoPremiumFeed } && feeds(homeAgain).any { (it as? HomeLeaderBoard)?.title == board } }

        // The store still holds the plan, so the next start keeps it.
        screens.startRoot().openMyPlants()
        // A fresh start, with the store still answering OK, leaves the stored plan unchanged.
        assertEquals("ps_quarterly", user(user.objectId).getString("subscriptionPlan"))
    }

    @Test
    fun creditsLeadToTheAddCreditsDialogWithTheServersSignUpCreditsAndNoCreditsToPremium() {
        // The shared AppParameters record is read first so its signupCredits can be restored in
        // the finally block.
        val appParameters = Rest.get("AppParameters", "m4llArtF92")
        signIn(JSONObject().put("paidCredits", 1).put("subscriptionCredits", 2))
        Rest.update("AppParameters", "m4llArtF92", JSONObject().put("signupCredits", 5))
        try {
            val root = screens.startRoot()
            val myPlants = root.openMyPlants().view!!
            // The first number in the go-premium text is paidCredits plus subscriptionCredits: 1 +
            // 2 = 3.
            assertEquals("3", Regex("\\d+").find(myPlants.findViewById<TextView>(R.id.goPremiumTextView).text)!!.value)
            myPlants.findViewById<View>(R.id.goPremiumTextView).performClick()
            val dialog = root.waitForFragment<AddCreditDialogFragment>()
            val view = dialog.dialog!!.window!!.decorView
            assertEquals("You have 3 free credits", view.findViewById<TextView>(R.id.premiumTitleTextView).text.toString())
            // Waits because the sign-up count of 5 comes from AppParameters, loaded after the
            // dialog is already shown.
            waitUntil { view.findViewById<TextView>(R.id.subTitleTextView).text.toString() == "You get 5 credits when you sign up and 1 credit every month." }
            // The add-trial button opens the premium screen and removes the dialog.
            view.findViewById<View>(R.id.addTrialButton).performClick()
            root.waitForFragment<PremiumFragment>()
            waitUntil { !dialog.isAdded }
        } finally {
            // Puts the original signupCredits back even when an assertion above failed.
            Rest.update("AppParameters", "m4llArtF92", JSONObject().put("signupCredits", appParameters.getInt("signupCredits")))
        }

        signIn()
        // Zeroes both credit fields on the server before the root screen starts, so the app loads
        // a user with no credits.
        Rest.update("_User", ParseUser.getCurrentUser().objectId, JSONObject().put("paidCredits", 0).put("subscriptionCredits", 0))
        val root = screens.startRoot()
        val myPlants = root.openMyPlants().view!!
        myPlants.findViewById<View>(R.id.goPremiumTextView).performClick()
        root.waitForFragment<PremiumFragment>()
        // With 0 credits the tap goes straight to premium, and no add-credits dialog is shown.
        assertNull(root.shown<AddCreditDialogFragment>())
    }

    @Test
    fun trialScreenLooksUpTheGroupsTrialAndItsPurchaseGoesThroughTheStore() {
        val user = signIn()
        // A unique freeTrialIdGoogle, so the plan saved later can only have come from this group.
        val group = Rest.create("RetailersGroup", JSONObject().put("name", unique("Trial group ")).put("freeTrialIdGoogle", unique("trial_")))
        val trialId = Rest.get("RetailersGroup", group).getString("freeTrialIdGoogle")
        // The epoch is set so the next check proves that opening the screen wrote the current
        // time.
        preferences.lastTrialViewedTime = Date(0)

        val offer = TrialActivity_.intent(RuntimeEnvironment.getApplication()).retailerGroupId(group).get()
        val trial = screens.start(TrialActivity_::class.java, offer)
        // The screen recorded its viewing time within the last 60,000 ms, one minute.
        assertTrue(System.currentTimeMillis() - preferences.lastTrialViewedTime.time < 60_000)
        // The screen looks up the group's own trial while it shows its progress.
        val progress = ShadowDialog.getLatestDialog()
        // The lookup of the group's trial runs behind a progress dialog; the start button is
        // tapped only after it is dismissed.
        assertTrue(progress is ProgressDialog && progress.isShowing)
        waitUntil { !progress.isShowing }
        trial.findViewById<View>(R.id.startTrialButton).performClick()
        // Under the unavailable answer the purchase leaves the screen open and saves no plan.
        idle()
        assertFalse(trial.isFinishing)
        assertFalse(user(user.objectId).has("subscriptionPlan"))

        BillingClient.setTestPurchaseResponse(BillingClient.OK)
        trial.findViewById<View>(R.id.startTrialButton).performClick()
        // With OK the screen finishes, and the plan saved is the group's freeTrialIdGoogle.
        waitUntil { trial.isFinishing }
        assertEquals(trialId, user(user.objectId).getString("subscriptionPlan"))
    }

    @Test
    fun theTrialIsDueAnHourAfterItWasLastShownAndNeverToPremiumUsers() {
        // The interactor is built directly from the app component's managers, so isNeedShowTrial
        // is tested without any screen.
        val interactor = AppInjector.appComponent.let {
            ProfileInteractor(it.provideParseManager(), it.providePreferenceManager(), it.provideAnalyticsManager())
        }
        // For example, minutesAgo(59) is now minus 3,540,000 ms; the Long literal keeps the
        // product in Long.
        val minutesAgo = { minutes: Int -> Date(System.currentTimeMillis() - minutes * 60_000L) }
        signIn()
        preferences.lastTrialViewedTime = minutesAgo(59)
        // Viewed 59 minutes ago the trial is not due yet; viewed 61 minutes ago it is due, so the
        // cutoff lies at the hour.
        assertFalse(interactor.isNeedShowTrial().await())
        preferences.lastTrialViewedTime = minutesAgo(61)
        assertTrue(interactor.isNeedShowTrial().await())

        signIn(JSONObject().put("subscriptionStatus", true).put("subscriptionPlan", "ps_yearly"))
        // A user with status and plan is never offered the trial, even with the viewed time set 61
        // minutes ago above.
        assertFalse(interactor.isNeedShowTrial().await())
    }
}
