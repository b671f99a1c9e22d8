/*
 * Drives the chat screen against a live server, from row tap or launch intent through to server
 * state. Each test signs in a new user with `signedInUser`, writes a snapp and its comments with
 * `Rest`, and starts the root screen. It opens the chat from the messages tab or plant detail, and
 * `startedActivity` builds each new activity from the intent its parent started. The tests act on
 * the chat's views, then compare what the lists and dialogs show with rows read back from the
 * server. `setUp` prepares photos, permissions and location, and `tearDown` closes every activity
 * started through the support helpers.
 */
package com.altarel.plantsnapp.presentation.chat

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.alertMessage
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.AppBarExtraPhotoPagerAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.MessagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * In an existing chat: its info, extra photos and comments page by page with
 * read marks, the identified plant added to the user's lists, sending and deleting a message, and
 * extra photos (one, or several for premium users).
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    /**
     * Used to load the string resources that the screen's texts are compared with.
     */
    private val context = AppInjector.appComponent.provideContext()

    /**
     * Permissions, a known location and a cleared FileProvider cache; the extra-photo tests need
     * all three.
     */
    @Before
    fun setUp() = photoDeviceReady()

    /**
     * Closes all tracked activities and removes the navigator, so no screen from this test
     * receives events in the next.
     */
    @After
    fun tearDown() = closeActivities()

    /**
     * Adds a comment to a snapp on the server. With `expertId` it is written by that account as
     * the expert; otherwise it is written by the signed-in user, which must exist or
     * `getCurrentUser` gives null.
     */
    private fun comment(snappId: String, text: String, expertId: String? = null) {
        val fields = JSONObject().put("snapp", Rest.pointer("Snapp", snappId)).put("comments", text)
        if (expertId != null) fields.put("expert", Rest.pointer("_User", expertId))
        else fields.put("user", Rest.pointer("_User", ParseUser.getCurrentUser().objectId))
        Rest.create("SnappComments", fields)
    }

    /** The chat's row in the messages tab, tapped. */
    private fun tapChatRow(root: ActivityController<RootActivity_>, snappId: String) {
        // Opens the messages tab and waits for its first page before looking for the row.
        val list = openMessages(root)
        val adapter = list.adapter as ChatRecyclerViewAdapter
        // The snapp's row may arrive after the first page, so the test waits for it by object id.
        waitUntil { adapter.itemList.any { it.objectId == snappId } }
        // Lays the list out and clicks the row's tappable group, not the item view itself.
        list.holderAt(adapter.itemList.indexOfFirst { it.objectId == snappId }).itemView.findViewById<View>(R.id.chatViewGroup).performClick()
        // Runs the click's posted work so the next activity start is recorded.
        idle()
    }

    private fun chatComments(chat: ActivityController<ChatActivity_>): RecyclerView =
            chat.get().findViewById(R.id.messagesRecyclerView)

    /**
     * Comment texts in the order the chat's adapter holds them, which the tests compare with
     * lists.
     */
    private fun RecyclerView.comments() = (adapter as MessagesRecyclerViewAdapter).itemList.map { it.comments }

    /** The snapp's photos shown in the chat's header pager. */
    private fun ChatActivity_.extraPhotoCount() =
            (findViewById<ViewPager>(R.id.extraPhotosViewPager).adapter as AppBarExtraPhotoPagerAdapter).items.size

    /**
     * A snapp without the field reads as an empty array, so callers can always call `length()`.
     */
    private fun extraPhotosOf(snappId: String): JSONArray = Rest.get("Snapp", snappId).optJSONArray("extraPhotos") ?: JSONArray()

    @Test
    fun openedChatShowsItsInfoExtraPhotosAndCommentPages_andMarksThemRead() {
        // One paid credit; the same setup is used in every test on this screen.
        signedInUser(JSONObject().put("paidCredits", 1))
        // Together with the 21 added below, the chat has 22 comments, Comment 00 to Comment 21.
        val snapp = newSnappChat("Comment 00")
        val expertId = expertUserId()
        // Even numbers are written by the expert, so Comment 02 at position 2 is an expert row.
        // `%02d` keeps the texts aligned with the expected lists, e.g. 7 gives "Comment 07".
        for (i in 1..21) comment(snapp, "Comment %02d".format(i), if (i % 2 == 0) expertId else null)
        val extraPhotoId = Rest.create("SnappExtraPhoto", JSONObject().put("image", uploadedPhoto())
                .put("user", Rest.pointer("_User", ParseUser.getCurrentUser().objectId)))
        // Three unread comments make the messages badge visible before the chat is opened.
        Rest.update("Snapp", snapp, JSONObject().put("extraPhotos", pointers("SnappExtraPhoto", extraPhotoId))
                .put("unreadCommentsCount", 3))
        val root = startRoot()
        // The badge is checked first, so its later hiding shows the chat marked the comments read.
        waitUntil { root.get().messageBadge().visibility == View.VISIBLE }

        tapChatRow(root, snapp)
        val chat = root.startedActivity(ChatActivity_::class.java)
        // A chat with no identified plant shows the expert-chat title in its toolbar.
        assertEquals(context.getString(R.string.expert_chat), chat.get().text(R.id.toolbarHeaderTextView))
        waitUntil { chat.get().extraPhotoCount() == 1 }
        val comments = chatComments(chat)
        // The first page holds 20 comments, so Comment 20 and Comment 21 are not shown yet.
        waitUntil { comments.comments().size == 20 }
        // Lets binding and the read marks posted with the page run before the rows are checked.
        idle()
        assertEquals((0..19).map { "Comment %02d".format(it) }, comments.comments())
        // Position 2 holds Comment 02, which the expert wrote (2 % 2 == 0), so its row shows the
        // expert's first name.
        val expertRow = comments.holderAt(2).itemView
        assertEquals("Expert", expertRow.findViewById<TextView>(R.id.expertNameTextView).text.toString())
        // Scrolling to the last row of the first page loads the next page, which brings the count
        // to 22.
        comments.scrollToEnd()
        waitUntil { comments.comments().size == 22 }
        assertEquals("Comment 21", comments.comments().last())

        // Opening the chat resets the snapp's unread count on the server to 0.
        waitUntil { Rest.get("Snapp", snapp).optInt("unreadCommentsCount") == 0 }
        // Going back resumes the root screen, which then reads the count again and hides the
        // badge.
        chat.backTo(root)
        waitUntil { root.get().messageBadge().visibility != View.VISIBLE }
    }

    @Test
    fun identifiedPlantIsAddedToMyPlantsFromTheChat() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val name = unique("Monstera ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", name).put("commonName", name))
        val snapp = newSnappChat("What is it?")
        // Opening this row leads to plant detail, not straight into the chat; the plant is marked
        // identified too.
        Rest.update("Snapp", snapp, JSONObject().put("expertIdentifiedPlant", Rest.pointer("Plant", plantId))
                .put("isSnappIdentified", true))
        comment(snapp, "It is a $name", expertUserId())
        val root = startRoot()

        tapChatRow(root, snapp)
        val plantDetail = root.startedActivity(PlantDetailActivity_::class.java)
        // The chat is reached from plant detail, so its toolbar shows the plant's name rather than
        // the expert title.
        plantDetail.get().click(R.id.chatToExpertButton)
        val chat = plantDetail.startedActivity(ChatActivity_::class.java)
        waitUntil { chat.get().findViewById<View>(R.id.identifiedPlantButtonsViewGroup).visibility == View.VISIBLE }
        assertEquals(name, chat.get().text(R.id.toolbarHeaderTextView))
        // The chat holds two comments, the user's question and the expert's answer.
        waitUntil { chatComments(chat).comments().size == 2 }

        chat.get().click(R.id.addToPlantsButton)
        // The added-plant dialog is found by fragment tag and shows the plant name with the
        // my-plants text.
        val added = chat.get().dialogShown<DialogFragment>("AddPlantChatDialogFragmentScreen")
        assertEquals(name, added.view!!.findViewById<TextView>(R.id.plantNameTextView).text.toString())
        assertEquals(context.getString(R.string.has_been_added_to_my_plants), added.view!!.findViewById<TextView>(R.id.subTitleTextView).text.toString())
        // Once added, the plant's add buttons are hidden, so the plant cannot be added twice from
        // here.
        assertEquals(View.GONE, chat.get().findViewById<View>(R.id.identifiedPlantButtonsViewGroup).visibility)
        // Exactly one MyPlant row belongs to the user, in the my-plants list, and it points at the
        // identified plant.
        val saved = Rest.rows("MyPlant", JSONObject().put("user", Rest.pointer("_User", ParseUser.getCurrentUser().objectId)))
        assertEquals(1, saved.size)
        assertEquals(UserPlant.MY_PLANT, saved[0].getString("list"))
        assertEquals(plantId, saved[0].getJSONObject("plant").getString("objectId"))
    }

    @Test
    fun identifiedPlantIsAddedToTheWishListFromTheExpertsMessage() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val name = unique("Calathea ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", name).put("commonName", name))
        val snapp = newSnappChat("And this one?")
        // Only the expert's identified plant is set, with no identified flag; the tap on the row
        // still leads to plant detail.
        Rest.update("Snapp", snapp, JSONObject().put("expertIdentifiedPlant", Rest.pointer("Plant", plantId)))
        comment(snapp, "This is a $name", expertUserId())
        val root = startRoot()

        tapChatRow(root, snapp)
        val plantDetail = root.startedActivity(PlantDetailActivity_::class.java)
        plantDetail.get().click(R.id.chatToExpertButton)
        val chat = plantDetail.startedActivity(ChatActivity_::class.java)
        val comments = chatComments(chat)
        waitUntil { comments.comments().size == 2 }
        // The chat shows both plant action groups once the identified plant is loaded; this test
        // uses the one in the expert's message row.
        waitUntil { chat.get().findViewById<View>(R.id.identifiedPlantButtonsViewGroup).visibility == View.VISIBLE }

        // Row 1 is the expert's answer; its own wish-list button adds the plant.
        comments.holderAt(1).itemView.findViewById<View>(R.id.addToWishListButton).performClick()
        idle()
        val added = chat.get().dialogShown<DialogFragment>("AddPlantChatDialogFragmentScreen")
        assertEquals(context.getString(R.string.has_been_added_to_wishlist), added.view!!.findViewById<TextView>(R.id.subTitleTextView).text.toString())
        // The buttons in the message row are hidden after the add.
        assertEquals(View.GONE, comments.holderAt(1).itemView.findViewById<View>(R.id.buttonsViewGroup).visibility)
        val saved = Rest.rows("MyPlant", JSONObject().put("user", Rest.pointer("_User", ParseUser.getCurrentUser().objectId)))
        // `single()` also checks that only one MyPlant row was written, and that it is in the wish
        // list.
        assertEquals(UserPlant.WISHLIST, saved.single().getString("list"))
    }

    @Test
    fun oneTapOnTheExpertsMessageOpensTheIdentifiedPlant() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val plantId = Rest.create("Plant", JSONObject().put("latinName", unique("Ficus ")).put("commonName", "Fig"))
        val snapp = newSnappChat("Which fig is it?")
        Rest.update("Snapp", snapp, JSONObject().put("expertIdentifiedPlant", Rest.pointer("Plant", plantId)))
        comment(snapp, "A fiddle-leaf fig", expertUserId())
        // A root intent carrying the snapp id and the chat screen opens the chat straight away, as
        // a notification's intent would, without the messages tab.
        val chat = startRoot(RootActivity_.intent(context).snappId(snapp).screen(ChatScreen()).get())
                .startedActivity(ChatActivity_::class.java)
        val comments = chatComments(chat)
        waitUntil { comments.comments().size == 2 }

        // A tap on the expert's message text opens plant detail for the identified plant.
        comments.holderAt(1).itemView.findViewById<View>(R.id.messageTextView).performClick()
        idle()
        // The start is read directly from the chat activity's shadow, so no plant detail activity
        // is built.
        val opened = shadowOf(chat.get()).nextStartedActivity
        assertEquals(PlantDetailActivity_::class.java.name, opened?.component?.className)
    }

    @Test
    fun messageIsSentThenDeletedBySwipingIt() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val snapp = newSnappChat("First question")
        val root = startRoot()
        tapChatRow(root, snapp)
        val chat = root.startedActivity(ChatActivity_::class.java)
        val comments = chatComments(chat)
        waitUntil { comments.comments().size == 1 }

        val message = unique("Does it need more light? ")
        // Types into the input and taps send.
        chat.send(message)
        // The sent text is appended after the first comment, in both the list and the server's
        // rows.
        waitUntil { comments.comments() == listOf("First question", message) }
        assertEquals(listOf("First question", message), commentsOf(snapp))
        // The input is emptied after a successful send.
        assertEquals("", chat.get().text(R.id.inputMessageEditText))

        // Row 1 is the message just sent; the swipe asks for confirmation before deleting.
        comments.swipeLeft(1)
        assertEquals(context.getString(R.string.delete_message_question), alertMessage())
        // Confirming with the positive button removes the message from the list and from the
        // server.
        clickAlertButton(DialogInterface.BUTTON_POSITIVE)
        waitUntil { comments.comments() == listOf("First question") }
        assertEquals(listOf("First question"), commentsOf(snapp))
    }

    @Test
    fun oneExtraPhotoFromTheGalleryIsUploadedLinkedAndShown() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val snapp = newSnappChat()
        val root = startRoot()
        tapChatRow(root, snapp)
        val chat = root.startedActivity(ChatActivity_::class.java)
        waitUntil { chatComments(chat).comments().size == 1 }

        // The pick button opens the media selector dialog, whose gallery button starts a picker
        // for a result.
        chat.get().click(R.id.pickImages)
        chat.get().dialogShown<DialogFragment>("MediaSelectorDialogFragmentScreen").click(R.id.galleryButton)
        val gallery = shadowOf(chat.get()).nextStartedActivityForResult
        // A user without a subscription gets an ACTION_PICK intent, which returns one photo.
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        // The picker's answer carries the file's Uri as its data, as the gallery would return it.
        shadowOf(chat.get()).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photoFile())))
        idle()
        // The photo waits in the selected-images list until send is tapped.
        assertEquals(1, chat.get().findViewById<RecyclerView>(R.id.selectedImagesRecyclerView).adapter!!.itemCount)
        chat.get().click(R.id.sendButton)

        // After sending, the photo is uploaded and linked to the snapp, and the header pager shows
        // it.
        waitUntil { chat.get().extraPhotoCount() == 1 }
        // The selected-images list is hidden once its photos are sent.
        assertEquals(View.GONE, chat.get().findViewById<View>(R.id.selectedImagesRecyclerView).visibility)
        val linked = extraPhotosOf(snapp)
        assertEquals(1, linked.length())
        // The linked SnappExtraPhoto row has an image file set.
        assertTrue(Rest.get("SnappExtraPhoto", linked.getJSONObject(0).getString("objectId")).has("image"))
        // Sending only photos adds no comment; the chat's single comment is unchanged.
        assertEquals(listOf("What is it?"), commentsOf(snapp))
    }

    @Test
    fun premiumUserSendsSeveralExtraPhotosAtOnce() {
        // These subscription fields are what the chat is expected to read as premium.
        signedInUser(JSONObject().put("subscriptionStatus", true).put("subscriptionPlan", "monthly"))
        val snapp = newSnappChat()
        val root = startRoot()
        tapChatRow(root, snapp)
        val chat = root.startedActivity(ChatActivity_::class.java)
        waitUntil { chatComments(chat).comments().size == 1 }
        // The chat learns the user's plan from the server as it opens.
        val presenter = ChatActivity::class.java.getDeclaredField("chatPresenter").apply { isAccessible = true }.get(chat.get()) as ChatPresenter
        // Waits until the plan has loaded, because the picker intent depends on it.
        waitUntil { presenter.isPremium }

        chat.get().click(R.id.pickImages)
        chat.get().dialogShown<DialogFragment>("MediaSelectorDialogFragmentScreen").click(R.id.galleryButton)
        val gallery = shadowOf(chat.get()).nextStartedActivityForResult
        // For a premium user the gallery intent is ACTION_GET_CONTENT with multiple selection
        // allowed.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        assertTrue(gallery.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Two separate temp files give a ClipData with two items, which is how a picker returns
        // several photos.
        val picked = ClipData.newRawUri("photos", Uri.fromFile(photoFile())).apply { addItem(ClipData.Item(Uri.fromFile(photoFile()))) }
        shadowOf(chat.get()).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        idle()
        // Both picked photos are listed before sending.
        assertEquals(2, chat.get().findViewById<RecyclerView>(R.id.selectedImagesRecyclerView).adapter!!.itemCount)
        chat.get().click(R.id.sendButton)

        waitUntil { chat.get().extraPhotoCount() == 2 }
        // The header may show both photos before the server's array holds both links, so the test
        // waits for both.
        waitUntil { extraPhotosOf(snapp).length() == 2 }
        val linked = extraPhotosOf(snapp)
        // Two distinct object ids show that each photo got its own SnappExtraPhoto row.
        assertEquals(2, (0 until 2).map { linked.getJSONObject(it).getString("objectId") }.toSet().size)
    }
}
