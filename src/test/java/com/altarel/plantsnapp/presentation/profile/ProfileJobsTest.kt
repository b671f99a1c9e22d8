/*
 * Robolectric tests that open settings from the root activity and exercise the profile form, the
 * avatar picker and the password form against the live server through Rest. Each test signs in a
 * fresh user with chosen fields and drives the screen's views. Results are checked both in the
 * errors shown and in the user row read back with GET /users/{id}. The avatar test answers the
 * camera and gallery intents through Robolectric shadows and waits for a new profileImage name.
 * The password test checks sign-in separately over raw HTTP.
 */
package com.altarel.plantsnapp.presentation.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.deviceReady
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.screens.Screens
import com.altarel.plantsnapp.presentation.screens.openSettings
import com.altarel.plantsnapp.presentation.screens.startRoot
import com.altarel.plantsnapp.presentation.screens.waitForFragment
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AvatarSelectorDialogFragment
import com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment
import com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment
import com.altarel.plantsnapp.signInNewUser
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder

/**
 * Editing the profile and its avatar, and changing the password, from settings.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    private val screens = Screens()

    /**
     * Camera and storage permissions are granted before any screen starts, as the avatar test
     * opens both the camera and the gallery.
     */
    @Before
    fun setUp() = deviceReady(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @After
    fun tearDown() = screens.closeAll()

    private fun newRegion(name: String) = Rest.create("Region", JSONObject().put("regionName", unique(name)))

    /**
     * Sets both the Parse session and the app's own signed-in flag.
     */
    private fun signIn(fields: JSONObject = JSONObject()) = signInNewUser(fields).also {
        AppInjector.appComponent.providePreferenceManager().isSignedIn = true
    }

    /**
     * Opens the settings fragment, then clicks the row with this view id.
     */
    private fun RootActivity_.openRow(row: Int) = openSettings().view!!.findViewById<View>(row).performClick()

    private fun RootActivity_.openProfile(): ProfileFragment {
        openRow(R.id.profileViewGroup)
        val profile = waitForFragment<ProfileFragment>()
        // The form fills only after the user and the regions load; waiting for a name and a region
        // adapter keeps the asserts off empty fields.
        waitUntil { profile.field(R.id.nameEditText).text.isNotEmpty() && profile.picker(R.id.regionEditText).adapter != null }
        return profile
    }

    private fun ProfileFragment.field(id: Int) = view!!.findViewById<TextView>(id)
    private fun ProfileFragment.picker(id: Int) = view!!.findViewById<AutoCompleteTextView>(id)
    /**
     * Null when the layout shows no error; errors are compared as strings.
     */
    private fun ProfileFragment.error(id: Int) = view!!.findViewById<TextInputLayout>(id).error?.toString()
    /**
     * The save control is the editTextView, hidden until a field changes.
     */
    private val ProfileFragment.save get() = view!!.findViewById<View>(R.id.editTextView)
    private fun user(id: String) = Rest.call("GET", "/users/$id")

    @Test
    fun profileShowsTheServersFieldsRefusesBadOnesAndSavesAndShowsTheEditedOnes() {
        val home = newRegion("Home region ")
        val away = newRegion("Away region ")
        // Names are read back from the server, because the screen shows the stored regionName.
        val homeName = Rest.get("Region", home).getString("regionName")
        val awayName = Rest.get("Region", away).getString("regionName")
        val zip = unique("Z")
        // Two zip codes share the prefix zip, both in the away region, so typing the prefix should
        // offer exactly those two.
        listOf("1", "2").forEach { Rest.create("ZipCodes", JSONObject().put("zipCode", zip + it).put("region", Rest.pointer("Region", away))) }
        val user = signIn(JSONObject().put("region", Rest.pointer("Region", home))
                .put("city", "Springfield").put("publicName", "tester").put("zipcode", "10001"))

        val profile = screens.startRoot().openProfile()
        // The fresh user's stored names give "Test User" here; the firstName "Test" is checked
        // again after the refused save.
        assertEquals("Test User", profile.field(R.id.nameEditText).text.toString())
        assertEquals(user.email, profile.field(R.id.emailEditText).text.toString())
        assertEquals("tester", profile.field(R.id.userNameEditText).text.toString())
        assertEquals("Springfield", profile.field(R.id.cityEditText).text.toString())
        assertEquals(homeName, profile.field(R.id.regionEditText).text.toString())
        assertEquals("10001", profile.field(R.id.zipCodeEditText).text.toString())
        // With nothing edited the save control is hidden; the edits below make it visible.
        assertEquals(View.GONE, profile.save.visibility)
        // The server's regions are offered for the region field as the user types one.
        profile.field(R.id.regionEditText).setText(awayName)
        val regions = profile.picker(R.id.regionEditText).adapter
        // Suggestions arrive asynchronously; a count of 1 holds because only this region has
        // awayName.
        waitUntil { regions.count == 1 && regions.getItem(0) == awayName }

        // A short name, a wrong e-mail and a region that is not in the list are refused.
        profile.field(R.id.nameEditText).setText("A")
        profile.field(R.id.emailEditText).setText("not-an-email")
        // "Atlantis" is not among the offered regions, so the save is refused on the region field.
        profile.field(R.id.regionEditText).setText("Atlantis")
        assertEquals(View.VISIBLE, profile.save.visibility)
        profile.save.performClick()
        // Waits for the region error, then reads all three; a one-letter name gives the too-short
        // error.
        waitUntil { profile.error(R.id.regionInputTextLayout) != null }
        assertEquals("Your Name is too short or empty.", profile.error(R.id.nameInputTextLayout))
        assertEquals("Please enter a valid email address.", profile.error(R.id.emailInputTextLayout))
        assertEquals("Please choose a region from the list.", profile.error(R.id.regionInputTextLayout))
        // The refused save leaves the server's firstName unchanged.
        assertEquals("Test", user(user.objectId).getString("firstName"))

        // The zip codes that begin with what is typed are offered.
        profile.field(R.id.zipCodeEditText).setText(zip)
        waitUntil { profile.picker(R.id.zipCodeEditText).adapter?.count == 2 }
        // Both suggestions are checked in order, by reading every item of the adapter.
        assertEquals(listOf(zip + "1", zip + "2"), profile.picker(R.id.zipCodeEditText).adapter.let { a -> (0 until a.count).map { a.getItem(it) } })

        val email = unique("edited") + "@example.com"
        // The full name is split at the first space: "Ann Gardener" becomes firstName Ann and
        // lastName Gardener, as checked below.
        profile.field(R.id.nameEditText).setText("Ann Gardener")
        profile.field(R.id.emailEditText).setText(email)
        profile.field(R.id.userNameEditText).setText("annie")
        profile.field(R.id.cityEditText).setText("Shelbyville")
        profile.field(R.id.regionEditText).setText(awayName)
        profile.field(R.id.zipCodeEditText).setText(zip + "2")
        profile.save.performClick()
        // publicName serves as the marker that the save reached the server; the other fields are
        // then read from one response.
        waitUntil { user(user.objectId).optString("publicName") == "annie" }
        val saved = user(user.objectId)
        assertEquals("Ann", saved.getString("firstName"))
        assertEquals("Gardener", saved.getString("lastName"))
        assertEquals(email, saved.getString("email"))
        assertEquals("Shelbyville", saved.getString("city"))
        assertEquals(away, saved.getJSONObject("region").getString("objectId"))
        assertEquals(zip + "2", saved.getString("zipcode"))
        // After a successful save the save control hides again.
        waitUntil { profile.save.visibility == View.GONE }

        // Shown again on a new visit.
        val again = screens.startRoot().openProfile()
        assertEquals("Ann Gardener", again.field(R.id.nameEditText).text.toString())
        assertEquals(email, again.field(R.id.emailEditText).text.toString())
        assertEquals(awayName, again.field(R.id.regionEditText).text.toString())
        assertEquals(zip + "2", again.field(R.id.zipCodeEditText).text.toString())
    }

    @Test
    fun aNameOfThreeWordsKeepsAllButTheFirstAsTheLastName() {
        val user = signIn()
        val profile = screens.startRoot().openProfile()
        profile.field(R.id.nameEditText).setText("Mary Ann Gardener")
        profile.save.performClick()
        // "Mary Ann Gardener" splits at the first space: firstName Mary and lastName "Ann
        // Gardener".
        waitUntil { user(user.objectId).optString("firstName") == "Mary" }
        assertEquals("Ann Gardener", user(user.objectId).getString("lastName"))
    }

    @Test
    fun avatarFromTheCameraOrTheGalleryIsUploadedAndShown() {
        val user = signIn()
        val root = screens.startRoot()
        val profile = root.openProfile()

        // Camera: the camera app writes the picture where the app asked it to.
        val camera = pickAvatar(root, profile, R.id.cameraButton)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The app names where the picture goes in EXTRA_OUTPUT. The JPEG is written to the
        // matching app file, and RESULT_OK is sent back with no data, as a camera app would do.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        fileOf(output).writeBytes(jpeg(Bitmap.Config.ARGB_8888))
        shadowOf(root).receiveResult(camera, Activity.RESULT_OK, null)
        // With previous null any profileImage name counts; it is kept so that the gallery upload
        // can be told apart.
        val first = waitForAvatarOnServer(user.objectId, null)
        waitUntil { profile.view!!.findViewById<ImageView>(R.id.avatarImageView).drawable != null }

        // Gallery: the picked picture is read from the provider that holds it.
        val gallery = pickAvatar(root, profile, R.id.galleryButton)
        assertEquals(Intent.ACTION_PICK, gallery.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // The shadow content resolver serves these JPEG bytes when the app opens this URI.
        shadowOf(root.contentResolver).registerInputStream(picked, ByteArrayInputStream(jpeg(Bitmap.Config.RGB_565)))
        shadowOf(root).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picked))
        // Passes only when the profileImage name differs from the camera upload's.
        waitForAvatarOnServer(user.objectId, first)
    }

    /**
     * Opens the selector from the avatar area, taps camera or gallery, and polls for the intent
     * started for a result. nextStartedActivityForResult removes it from the queue, so the
     * returned intent is the one receiveResult answers.
     */
    private fun pickAvatar(root: RootActivity_, profile: ProfileFragment, button: Int): Intent {
        profile.view!!.findViewById<View>(R.id.editImageViewGroup).performClick()
        val selector = root.waitForFragment<AvatarSelectorDialogFragment>()
        selector.dialog!!.findViewById<View>(button).performClick()
        var intent: Intent? = null
        waitUntil { intent = shadowOf(root).nextStartedActivityForResult?.intent; intent != null }
        return intent!!
    }

    /** The app's own file behind a content address of its file provider (see res/xml/file_paths). */
    private fun fileOf(uri: Uri): File {
        val context = AppInjector.appComponent.provideContext()
        val root = when (uri.pathSegments.first()) {
            "files" -> context.filesDir
            "cache" -> context.cacheDir
            "external_files" -> context.getExternalFilesDir(null)
            "external_cache" -> context.externalCacheDir
            else -> throw IllegalArgumentException(uri.toString())
        }
        return File(root, uri.pathSegments.drop(1).joinToString("/"))
    }

    private fun waitForAvatarOnServer(userId: String, previous: String?): String {
        var name: String? = null
        // name is set on each poll; the wait ends only on a name that differs from previous.
        waitUntil { name = user(userId).optJSONObject("profileImage")?.optString("name"); name != null && name != previous }
        // The stored file name must end in avatar.png.
        assertTrue(name!!.endsWith("avatar.png"))
        return name!!
    }

    private fun jpeg(config: Bitmap.Config): ByteArray {
        // A small blank 64x48 bitmap, encoded as a JPEG at quality 90, gives image bytes for
        // either source.
        val bitmap = Bitmap.createBitmap(64, 48, config)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Test
    fun changePasswordChecksLengthSymbolsAndMatchAndTheNewPasswordSignsIn() {
        val user = signIn()
        val root = screens.startRoot()
        root.openSettings().view!!.findViewById<View>(R.id.resetPassViewGroup).performClick()
        val form = root.waitForFragment<ChangePasswordFragment>().view!!
        val newPassword = form.findViewById<TextView>(R.id.newPasswordEditText)
        val confirm = form.findViewById<TextView>(R.id.confirmPasswordEditText)
        // Reads a field's TextInputLayout error, or null when none is shown.
        val error = { id: Int -> form.findViewById<TextInputLayout>(id).error?.toString() }
        // Sets both fields, taps change and idles the main looper, so the errors are shown before
        // the asserts read them.
        fun submit(first: String, second: String) {
            newPassword.text = first
            confirm.text = second
            form.findViewById<View>(R.id.changePasswordButton).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        // "abc" is under six characters and differs from the confirm value, so both errors appear
        // at once.
        submit("abc", "abcdefg")
        assertEquals("The password must be at least 6 characters long.", error(R.id.newPasswordInputTextLayout))
        assertEquals("The passwords do not match.", error(R.id.confirmPasswordInputTextLayout))
        // A space is outside the allowed characters, so the symbols error replaces the length
        // error.
        submit("secret 12", "secret 12")
        assertTrue(error(R.id.newPasswordInputTextLayout)!!.startsWith("The password may contain only letters, digits and these symbols"))
        // A valid but mismatched pair clears the new-password error and leaves only the confirm
        // error.
        submit("secret#12", "secret#13")
        assertNull(error(R.id.newPasswordInputTextLayout))
        assertEquals("The passwords do not match.", error(R.id.confirmPasswordInputTextLayout))
        // None of the refused submits changed the server password: the fresh user still signs in
        // with "secret1".
        assertEquals(200, logIn(user.email, "secret1"))

        submit("Fresh#Pass9", "Fresh#Pass9")
        // Success is shown in a dialog, so its decor view is searched for the message text.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.hasText("Your password was changed.") } == true }
        assertEquals(200, logIn(user.email, "Fresh#Pass9"))
        assertNotEquals(200, logIn(user.email, "secret1"))
        assertEquals(user.objectId, ParseUser.getCurrentUser().objectId)
    }

    /**
     * Depth-first search of the view tree; true when any TextView's text is exactly equal to the
     * given text.
     */
    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }

    /** The server's answer to a sign-in with these credentials. */
    private fun logIn(email: String, password: String): Int {
        // Signs in through the server's login endpoint with only the app id header, so the app's
        // own session is left as it is. Email and password are URL-encoded because a "#" would
        // otherwise begin a URL fragment.
        val request = okhttp3.Request.Builder()
                .url("${Rest.base}/login?username=${URLEncoder.encode(email, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}")
                .header("X-Parse-Application-Id", Rest.appId)
                .build()
        // Returns only the status code; use closes the response.
        return okhttp3.OkHttpClient().newCall(request).execute().use { it.code() }
    }
}
