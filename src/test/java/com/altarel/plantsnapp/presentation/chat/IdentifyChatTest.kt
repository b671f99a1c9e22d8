/*
 * Runs Robolectric tests in which a signed-in user makes identification chats, then checks what
 * the server stored through snappsOf and commentsOf. Each test seeds the user with credit or
 * subscription fields and starts the root activity. It then walks the add tab or the Messages list
 * and answers any activity the app started for a result. pickPhotoSource opens the capture dialog,
 * answerCamera or answerGallery return a photo, and the comment dialog leads into the chat
 * activity. setUp runs photoDeviceReady before each test and tearDown runs closeActivities after
 * it, so every test begins on a fresh root screen.
 */
package com.altarel.plantsnapp.presentation.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.alertMessage
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A new identification chat from a camera photo or a gallery pick (with or
 * without a comment), a new chat without a photo from Messages, and the credit check with its
 * no-credits dialog that leads to premium.
 */
@RunWith(RobolectricTestRunner::class)
class IdentifyChatTest {

    /**
     * The one context used to resolve FileProvider directories and to read the expected dialog
     * titles from string resources.
     */
    private val context = AppInjector.appComponent.provideContext()

    @Before
    fun setUp() = photoDeviceReady()

    @After
    fun tearDown() = closeActivities()

    /** The add tab's sheet, then one of its identify rows, then the camera or gallery choice. */
    private fun pickPhotoSource(root: ActivityController<RootActivity_>, identifyRow: Int, source: Int) {
        // Tab index 2 is the add tab, and the identify rows are clicked only after its sheet is
        // open.
        root.get().tab(2)
        root.get().click(identifyRow)
        // The capture dialog is found by its fragment tag, and clicking the camera or gallery
        // button is what starts the activity that answerCamera or answerGallery then read.
        root.get().dialogShown<DialogFragment>("ImageCaptureDialogFragmentScreen").click(source)
    }

    /** The camera app writes its photo where the intent asked and answers OK. */
    private fun answerCamera(activity: Activity) {
        // Reading this record consumes it. A null here means the app showed an alert instead of
        // starting the camera, so the assertion message carries that alert.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no camera started; alert: ${alertMessage()}", camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The photo is written to the EXTRA_OUTPUT location before the result is delivered,
        // because a capture intent with an output uri returns its image there, and the result
        // intent is left empty.
        photoFile().copyTo(providedFile(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), overwrite = true)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // Lets the queued result handling run, so the comment dialog exists before the caller
        // looks for it.
        idle()
    }

    /** The file behind a uri of the app's FileProvider (its roots are res/xml/file_paths.xml). */
    private fun providedFile(uri: Uri): java.io.File {
        val root = when (uri.pathSegments[0]) {
            "external_files" -> context.getExternalFilesDir(null)
            "external_cache" -> context.externalCacheDir
            "files" -> context.filesDir
            "cache" -> context.cacheDir
            else -> android.os.Environment.getExternalStorageDirectory()
        }
        // The root segment is dropped and the rest joined, which gives
        // externalCacheDir/photos/a.jpg in that example.
        return java.io.File(root, uri.pathSegments.drop(1).joinToString("/"))
    }

    /** The gallery app answers with the picked photo. */
    private fun answerGallery(activity: Activity) {
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        // A pick answers with the chosen item as the result's data, so a file uri of the test
        // photo is enough.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photoFile())))
        idle()
    }

    @Test
    fun cameraPhotoWithACommentBecomesANewPlantChat() {
        // Two paid credits, so the credit check lets the chat through.
        val user = signedInUser(JSONObject().put("paidCredits", 2))
        val root = startRoot()

        pickPhotoSource(root, R.id.identifyPlantViewGroup, R.id.cameraButton)
        answerCamera(root.get())
        // The comment button leads into the chat screen, where the comment is then typed. The pest
        // test uses the skip button instead.
        root.get().dialogShown<DialogFragment>("CommentDialogFragmentScreen").click(R.id.commentButton)
        val chat = root.startedActivity(ChatActivity_::class.java)
        val comment = unique("Red leaves, white flowers ")
        chat.send(comment)

        // The image-sent dialog appearing shows that the snapp was saved, so the server is read
        // only after it. single() also fails if more than one snapp was made.
        val sent = chat.get().dialogShown<DialogFragment>("ImageSentDialogFragmentScreen")
        val snapp = snappsOf(user.objectId).single()
        assertEquals("Plant", snapp.getString("snappType"))
        // Both the full image and the thumbnail must have been uploaded and given a url.
        assertTrue(snapp.getJSONObject("snappImage").getString("url").isNotEmpty())
        assertTrue(snapp.getJSONObject("thumbImage").getString("url").isNotEmpty())
        // The typed comment is stored as the snapp's only comment.
        assertEquals(listOf(comment), commentsOf(snapp.getString("objectId")))

        // Continue finishes the chat. backTo then returns control to the root, whose Messages list
        // must come to include the new snapp's id.
        sent.click(R.id.continueButton)
        assertTrue(chat.get().isFinishing)
        chat.backTo(root)
        waitUntil { root.get().fragment(MessagesFragment::class.java)?.view != null }
        val chats = root.get().findViewById<RecyclerView>(R.id.messagesRecyclerView).adapter as ChatRecyclerViewAdapter
        waitUntil { chats.itemList.any { it.objectId == snapp.getString("objectId") } }
    }

    @Test
    fun galleryPestPhotoWithoutACommentBecomesANewChatAtOnce() {
        val user = signedInUser(JSONObject().put("paidCredits", 1))
        val root = startRoot()

        pickPhotoSource(root, R.id.pestViewGroup, R.id.galleryButton)
        answerGallery(root.get())
        // Skipping the comment sends the chat at once, so the image-sent dialog shows without any
        // send call.
        root.get().dialogShown<DialogFragment>("CommentDialogFragmentScreen").click(R.id.skipButton)
        val chat = root.startedActivity(ChatActivity_::class.java)

        chat.get().dialogShown<DialogFragment>("ImageSentDialogFragmentScreen")
        val snapp = snappsOf(user.objectId).single()
        // The pest row gives the snapp the PestAndDisease type, where the identify row gives
        // Plant.
        assertEquals("PestAndDisease", snapp.getString("snappType"))
        assertTrue(snapp.has("snappImage"))
        // With no comment typed, the snapp has no comment rows at all.
        assertEquals(emptyList<String>(), commentsOf(snapp.getString("objectId")))
    }

    @Test
    fun newChatFromMessagesWithoutAPhotoUsesTheDefaultPhoto() {
        val user = signedInUser(JSONObject().put("paidCredits", 1))
        val root = startRoot()
        openMessages(root)

        // The floating button opens a chat with no photo chosen.
        root.get().click(R.id.createChatFloatingButton)
        val chat = root.startedActivity(ChatActivity_::class.java)
        val question = unique("Why are the leaves yellow? ")
        chat.send(question)

        chat.get().dialogShown<DialogFragment>("ImageSentDialogFragmentScreen")
        val snapp = snappsOf(user.objectId).single()
        assertEquals("Plant", snapp.getString("snappType"))
        // The photo is the bundled default one, as the app wrote it out for the upload.
        val defaultPhoto = java.io.File(context.externalCacheDir, "default_photo.jpg")
        // The uploaded image must match, byte for byte, the default photo the app wrote into the
        // external cache.
        assertArrayEquals(defaultPhoto.readBytes(), download(snapp.getJSONObject("snappImage").getString("url")))
        assertEquals(listOf(question), commentsOf(snapp.getString("objectId")))
    }

    /**
     * Credits or a premium plan let a chat be made; with neither the user gets the no-credits
     * dialog instead, for a message in a chat and for a new chat, and its button leads to premium.
     */
    @Test
    fun creditCheck_premiumWithoutCreditsMayChat_neitherGetsTheNoCreditsDialogThatLeadsToPremium() {
        // A monthly subscription with no paidCredits field, so only the plan can let the chat
        // through.
        val premium = signedInUser(JSONObject().put("subscriptionStatus", true).put("subscriptionPlan", "monthly"))
        var root = startRoot()
        openMessages(root)
        root.get().click(R.id.createChatFloatingButton)
        var chat = root.startedActivity(ChatActivity_::class.java)
        chat.send("Premium question")
        chat.get().dialogShown<DialogFragment>("ImageSentDialogFragmentScreen")
        // Exactly one snapp is stored, which shows the subscription alone was enough.
        assertEquals(1, snappsOf(premium.objectId).size)
        // Both controllers are taken down, chat first, so the next user's startRoot builds a new
        // root.
        chat.pause().stop().destroy()
        root.pause().stop().destroy()

        // A user with neither credits nor a subscription.
        signedInUser()
        val existing = newSnappChat("What is it?")
        root = startRoot()
        val list = openMessages(root)
        // The list is loaded asynchronously, so the test waits for the existing chat to appear
        // before it clicks.
        waitUntil { (list.adapter as ChatRecyclerViewAdapter).itemList.any { it.objectId == existing } }
        // Row 1 is the existing chat, because row 0 is always the team chat row.
        list.holderAt(1).itemView.findViewById<View>(R.id.chatViewGroup).performClick()
        chat = root.startedActivity(ChatActivity_::class.java)
        chat.send("One more question")
        // Sending in an existing chat without credits shows the dialog with the no_credits_comment
        // title.
        var noCredits = chat.get().dialogShown<DialogFragment>("NoCreditsDialogFragmentScreen")
        assertEquals(context.getString(R.string.no_credits_comment), noCredits.view!!.findViewById<TextView>(R.id.noCreditsTitleTextView).text.toString())
        // The new message is not stored, and the chat keeps only its first question.
        assertEquals(listOf("What is it?"), commentsOf(existing))
        noCredits.click(R.id.backButton)
        assertTrue(chat.get().isFinishing)
        chat.backTo(root)

        // The same user then tries a new photo chat, which must be refused as well.
        pickPhotoSource(root, R.id.identifyPlantViewGroup, R.id.cameraButton)
        answerCamera(root.get())
        root.get().dialogShown<DialogFragment>("CommentDialogFragmentScreen").click(R.id.commentButton)
        chat = root.startedActivity(ChatActivity_::class.java)
        chat.send("Is it a fern?")
        noCredits = chat.get().dialogShown("NoCreditsDialogFragmentScreen")
        // A new chat gets the no_credits_chat title instead, so the two refusals can be told
        // apart.
        assertEquals(context.getString(R.string.no_credits_chat), noCredits.view!!.findViewById<TextView>(R.id.noCreditsTitleTextView).text.toString())
        // No new snapp was created: the user still has only the existing chat.
        assertEquals(listOf(existing), snappsOf(ParseUser.getCurrentUser().objectId).map { it.getString("objectId") })
        // The premium button finishes the chat, and after backTo the root must show
        // PremiumFragment.
        noCredits.click(R.id.premiumButton)
        assertTrue(chat.get().isFinishing)
        chat.backTo(root)
        waitUntil { root.get().fragment(PremiumFragment::class.java)?.view != null }
    }

    @Test
    fun noCreditsDialogFromMessagesLeadsToThePremiumScreen() {
        signedInUser()
        val root = startRoot()
        openMessages(root)

        root.get().click(R.id.createChatFloatingButton)
        // From Messages without credits, the dialog shows on the root itself, before any chat
        // activity starts.
        val dialog = root.get().dialogShown<DialogFragment>("NoCreditsDialogFragmentScreen")
        dialog.click(R.id.premiumButton)

        waitUntil { root.get().fragment(PremiumFragment::class.java)?.view != null }
        // The dialog is dismissed once premium is shown.
        waitUntil { root.get().supportFragmentManager.findFragmentByTag("NoCreditsDialogFragmentScreen") == null }
        // No activity was started, because premium opens as a fragment inside the root.
        assertEquals(null, shadowOf(root.get()).nextStartedActivity)
    }
}
