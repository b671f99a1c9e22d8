/*
 * Runs Robolectric tests on the Messages list, the team chat and push notifications, checking the
 * screens against rows written and read through Rest. Tests seed server data first: Snapp chats,
 * SnappComments, and GeneralComments linked to the user by teamComments. They then start the root
 * activity. push hands a data bundle to LanlaNorMessagingService the way Play services delivers a
 * message. tapLatestNotification reads the notification this posted and returns the intent its tap
 * would launch, which startRoot then opens. Activities are closed after each test, and controllers
 * are also taken down by hand between the stages of one test.
 */
package com.altarel.plantsnapp.presentation.chat

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.alertMessage
import com.altarel.plantsnapp.Rest
import com.altarel.plantsnapp.presentation.fcm.LanlaNorMessagingService
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity_
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.GeneralChatRecyclerAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.MessagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment
import com.altarel.plantsnapp.unique
import com.altarel.plantsnapp.waitUntil
import com.google.firebase.messaging.FirebaseMessagingService
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The messages list with its team-chat row and badges, the team chat, and the
 * push notifications that open a chat, the team chat or the calendar.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * The context used for string resources and for the notification manager.
     */
    private val context = AppInjector.appComponent.provideContext()

    @Before
    fun setUp() = photoDeviceReady()

    @After
    fun tearDown() = closeActivities()

    /**
     * Read on every call, so it always follows the user signed in by the running test.
     */
    private fun userId() = ParseUser.getCurrentUser().objectId

    /**
     * The unread-count badge of a Messages row.
     */
    private fun count(row: RecyclerView.ViewHolder): TextView = row.itemView.findViewById(R.id.chatMessagesCountTextView)

    /** The team writes general comments and links them to the user. */
    private fun teamComments(vararg texts: String) {
        // Each text becomes a GeneralComments row with a unique commentId, and create returns the
        // row ids in the order of the texts.
        val ids = texts.map { Rest.create("GeneralComments", JSONObject().put("comments", it).put("commentId", unique("c"))) }
        // One AddRelation operation links all the new rows to the user's generalComments relation.
        // Without this link the team chat would not list them.
        Rest.update("_User", userId(), JSONObject().put("generalComments", JSONObject().put("__op", "AddRelation")
                .put("objects", pointers("GeneralComments", *ids.toTypedArray()))))
    }

    /**
     * The texts of the team chat list, in adapter order.
     */
    private fun RecyclerView.teamComments() = (adapter as GeneralChatRecyclerAdapter).itemList.map { it.comments }

    /** The messaging service (a new one unless [service] is running) is handed a push with this data, as Play services does. */
    private fun push(vararg data: Pair<String, String>,
                     service: ServiceController<LanlaNorMessagingService> = Robolectric.buildService(LanlaNorMessagingService::class.java).create()) {
        // Every pair becomes a string extra, which is how a data message arrives.
        val extras = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        // startCommand delivers the ACTION_RECEIVE intent to the service, which builds and posts
        // the notification from those extras.
        service.withIntent(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(extras)).startCommand(0, 1)
    }

    /** The notification that the last push posted, tapped: the intent it opens. */
    private fun tapLatestNotification(title: String): Intent {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // last() takes the notification the latest push posted, and fails if none was posted.
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals(title, shadowOf(notification).contentTitle.toString())
        // The saved intent is what tapping would launch, so passing it to startRoot acts like a
        // tap.
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun messagesListShowsMyChatsNewestFirstWithTheTeamRowAndBadges_andASwipeDeletesAChat() {
        // Four unread team comments, which the team row's badge must show.
        signedInUser(JSONObject().put("paidCredits", 2).put("unreadGeneralComments", 4))
        val older = newSnappChat("Older question")
        val newer = newSnappChat("Newer question")
        // Only the newer chat has unread comments: two of them.
        Rest.update("Snapp", newer, JSONObject().put("unreadCommentsCount", 2))
        val root = startRoot()

        val list = openMessages(root)
        val adapter = list.adapter as ChatRecyclerViewAdapter
        // Rows without an objectId are keyed by generalChatId. The expected order is the team row
        // "01" first, then the chats newest first.
        assertEquals(listOf("01", newer, older), adapter.itemList.map { it.objectId ?: it.generalChatId })
        assertEquals(context.getString(R.string.app_name), list.holderAt(0).itemView.findViewById<TextView>(R.id.chatNameTextView).text.toString())
        assertEquals("4", count(list.holderAt(0)).text.toString())
        assertEquals("2", count(list.holderAt(1)).text.toString())
        // The older chat has no unread comments, so its badge is hidden rather than showing 0.
        assertEquals(View.GONE, count(list.holderAt(2)).visibility)
        // Unread counts make the bottom bar's messages badge visible.
        waitUntil { root.get().messageBadge().visibility == View.VISIBLE }

        // Swiping row 2 left deletes the older chat, both from the list and on the server.
        list.swipeLeft(2)
        waitUntil { adapter.itemList.size == 2 }
        assertEquals(listOf("01", newer), adapter.itemList.map { it.objectId ?: it.generalChatId })
        assertEquals(listOf(newer), snappsOf(userId()).map { it.getString("objectId") })
    }

    @Test
    fun teamChatShowsTheTeamsCommentsPageByPage_andClearsTheUnreadCount() {
        signedInUser(JSONObject().put("unreadGeneralComments", 2))
        // Twenty-one texts, "Team news 00" to "Team news 20". The test needs one more than the
        // first page shows.
        val texts = (0..20).map { "Team news %02d".format(it) }
        teamComments(*texts.toTypedArray())
        val root = startRoot()
        val list = openMessages(root)
        assertEquals("2", count(list.holderAt(0)).text.toString())

        list.holderAt(0).itemView.findViewById<View>(R.id.chatViewGroup).performClick()
        idle()
        val team = root.startedActivity(TeamChatActivity_::class.java)
        val comments = team.get().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        // The first page holds at least 20 comments. The 21st arrives only after scrolling to the
        // end, and the full list must keep the texts in the order they were written.
        waitUntil { comments.teamComments().size >= 20 }
        comments.scrollToEnd()
        waitUntil { comments.teamComments().size == 21 }
        assertEquals(texts, comments.teamComments())

        // Opening the team chat resets the server's unread count to 0. The -1 default keeps a
        // missing field from passing.
        waitUntil { Rest.get("_User", userId()).optInt("unreadGeneralComments", -1) == 0 }
        team.get().click(R.id.backImageView)
        team.backTo(root)
        // Back on the root, the team row's badge is hidden.
        assertEquals(View.GONE, count(list.holderAt(0)).visibility)
    }

    @Test
    fun pushNotificationsOpenTheChatTheTeamChatWithThePushedCommentOrTheCalendar() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val snapp = newSnappChat("Is it a palm?")
        // An expert's answer in the chat, which the opened chat must show after the question.
        Rest.create("SnappComments", JSONObject().put("snapp", Rest.pointer("Snapp", snapp))
                .put("expert", Rest.pointer("_User", expertUserId())).put("comments", "Yes, a Kentia palm"))

        push("type" to "SNAPP_COMMENTED", "title" to "New answer", "body" to "An expert answered", "objectId" to snapp)
        // The tap starts the root, which forwards to the chat named by objectId.
        var root = startRoot(tapLatestNotification("New answer"))
        val chat = root.startedActivity(ChatActivity_::class.java)
        val chatComments = chat.get().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        waitUntil { (chatComments.adapter as MessagesRecyclerViewAdapter).itemList.map { it.comments } == listOf("Is it a palm?", "Yes, a Kentia palm") }
        // Taken down so that the next tap starts a new root.
        chat.pause().stop().destroy()
        root.pause().stop().destroy()

        teamComments("Welcome to the team chat")
        val commentId = unique("news")
        // The pushed body carries a comment id that no row has yet. Opening the team chat must
        // show the body and link a row with that id.
        push("type" to "GENERAL_CHAT", "title" to "Team news", "body" to "Spring sale starts today", "id" to commentId)
        root = startRoot(tapLatestNotification("Team news"))
        val team = root.startedActivity(TeamChatActivity_::class.java)
        val teamComments = team.get().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        waitUntil { teamComments.teamComments() == listOf("Welcome to the team chat", "Spring sale starts today") }
        // The $relatedTo query returns the rows in the user's generalComments relation.
        val linked = Rest.rows("GeneralComments", JSONObject().put("\$relatedTo", JSONObject()
                .put("object", Rest.pointer("_User", userId())).put("key", "generalComments")))
        assertTrue(linked.any { it.optString("commentId") == commentId })
        team.pause().stop().destroy()
        root.pause().stop().destroy()

        // A monthly care push opens the calendar tab inside the root and starts no other activity.
        push("type" to "CARE_INFORMATION_MONTHLY", "title" to "This month's care", "body" to "Time to feed your plants")
        root = startRoot(tapLatestNotification("This month's care"))
        waitUntil { root.get().fragment(CalendarFragment::class.java)?.view != null }
        assertEquals(null, shadowOf(root.get()).nextStartedActivity)
    }

    /**
     * Each notification keeps its own push: the earlier of two opens its own chat (found by its id
     * alone), and the identified plant added to my plants from the expert's answer there is linked
     * to that chat.
     */
    @Test
    fun earlierOfTwoPushesOpensItsOwnChat_andThePlantAddedThereIsLinkedToIt() {
        signedInUser(JSONObject().put("paidCredits", 1))
        val name = unique("Kentia ")
        val plantId = Rest.create("Plant", JSONObject().put("latinName", name).put("commonName", name))
        val identified = newSnappChat("Is it a palm?")
        Rest.update("Snapp", identified, JSONObject().put("expertIdentifiedPlant", Rest.pointer("Plant", plantId))
                .put("isSnappIdentified", true))
        Rest.create("SnappComments", JSONObject().put("snapp", Rest.pointer("Snapp", identified))
                .put("expert", Rest.pointer("_User", expertUserId())).put("comments", "It is a $name"))
        val other = newSnappChat("And this fern?")
        // One service instance receives both pushes, so the second cannot replace the first
        // notification's intent.
        val service = Robolectric.buildService(LanlaNorMessagingService::class.java).create()
        push("type" to "SNAPP_IDENTIFIED", "title" to "Identified", "body" to "It is a $name", "objectId" to identified, service = service)
        push("type" to "SNAPP_COMMENTED", "title" to "New answer", "body" to "An expert answered", "objectId" to other, service = service)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is picked by its title, not by its order, and single() fails if the
        // title is not unique.
        val earlier = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle.toString() == "Identified" }
        val chat = startRoot(shadowOf(earlier.contentIntent).savedIntent).startedActivity(ChatActivity_::class.java)
        val comments = chat.get().findViewById<RecyclerView>(R.id.messagesRecyclerView)
        // Two items: the question and the expert's answer naming the plant.
        waitUntil { (comments.adapter as MessagesRecyclerViewAdapter).itemList.size == 2 }
        // Row 1 is the expert's answer, which carries the add-to-plants button.
        comments.holderAt(1).itemView.findViewById<View>(R.id.addToPlantsButton).performClick()
        val mine = JSONObject().put("user", Rest.pointer("_User", userId()))
        waitUntil { Rest.rows("MyPlant", mine).isNotEmpty() }
        // The new MyPlant points at the chat the tapped notification opened, not at the later one.
        assertEquals(identified, Rest.rows("MyPlant", mine).single().getJSONObject("snapp").getString("objectId"))
    }

    /**
     * The unread check of the messages badge fails when the server no longer knows the session:
     * the error is shown, and the app goes on.
     */
    @Test
    fun failedUnreadCheckIsShownAsTheServersError() {
        signedInUser()
        // Lists the user's sessions over REST and deletes each one, so the token the app holds no
        // longer works on the server.
        val sessions = Rest.call("GET", "/sessions?where=" + JSONObject().put("user", Rest.pointer("_User", userId())))
                .getJSONArray("results")
        for (i in 0 until sessions.length()) Rest.call("DELETE", "/sessions/" + sessions.getJSONObject(i).getString("objectId"))

        val root = startRoot()
        // Starting the root triggers the unread check, and its server error must be shown as an
        // alert mentioning the session.
        waitUntil { alertMessage()?.contains("session", ignoreCase = true) == true }
        // The error does not close the root screen.
        assertTrue(!root.get().isFinishing)
    }
}
