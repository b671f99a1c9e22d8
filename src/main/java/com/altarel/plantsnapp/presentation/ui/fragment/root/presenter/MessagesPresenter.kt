/*
 * Runs the messages screen. It loads paged snapp chats, deletes chats, reads profile counters for
 * the general-chat badge, and sends a new-chat request either to a chat screen or to a no-credits
 * dialog. Each request goes through start(...), is observed on the Android main thread and is
 * registered with addDisposable, and every failure goes to handleError. A bus subscription made at
 * construction handles chat events raised elsewhere.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.IMessagesView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.NoCreditsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.util.bus.ChatCreated
import com.altarel.plantsnapp.presentation.util.bus.ChatUpdated
import com.altarel.plantsnapp.presentation.util.bus.ChatViewedCountUpdated
import com.altarel.plantsnapp.presentation.util.bus.GeneralChatCommentSeen
import com.altarel.plantsnapp.presentation.util.bus.MessageBadgeAvailable
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import javax.inject.Inject

@InjectViewState
class MessagesPresenter @Inject constructor(private val chatInteractor: IChatInteractor,
                                            private val profileInteractor: IProfileInteractor,
                                            private val router: Router,
                                            private val applicationContex: Context?)
    : RxBasePresenter<IMessagesView>(), IPaginablePresenter {

    /**
     * The paginator is given getSnappChats as its page loader and handleError for failures, and
     * getSnappChats passes this same object back to applyPaginationProgress.
     */
    var snappsPaginationInfo: PaginationInfo = PaginationInfo(::getSnappChats, ::handleError)

    /**
     * Overwritten with the profile's unreadGeneralComments each time checkNewChatAvailability
     * succeeds, so it can become null.
     */
    var generalUnreadCounter: Int? = 0

    init {
        // Subscribing in init means bus events are handled from construction on, even before any
        // view method is called.
        subscribeToRxBus()
    }

    fun getUserGeneralCommentsCounter() {
        addDisposable(start(profileInteractor.getProfile())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Elvis binds tighter than the comparison, so this reads
                    // (unreadGeneralComments ?: 0) > 0: a null count becomes 0 and sends no badge
                    // event, while a count of 3 sends one.
                    if (it.unreadGeneralComments ?: 0 > 0) {
                        RxBus.sendEvent(MessageBadgeAvailable(true))
                    }
                    // A missing last-viewed time is replaced by the current moment.
                    viewState.onGeneralChatCounterLoaded(it.unreadGeneralComments, it.lastViewedGeneralChat
                            ?: Date())
                }, ::handleError))
    }

    fun checkNewChatAvailability() {
        addDisposable(start(profileInteractor.getProfile())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The counter is stored before the credit check, so it updates whichever
                    // screen follows.
                    generalUnreadCounter = it.unreadGeneralComments
                    // Premium users start chats whatever their credits.
                    if (it.hasCredits || it.isPremiumUser) {
                        router.navigateTo(ChatScreen(snappType = "Plant", isWithComment = true, isFromMessages = true))
                    } else {
                        // Without credits the user is sent to the no-credits dialog, returning to the messages screen
                        router.navigateTo(NoCreditsScreen(MessagesScreen(),
                                applicationContex?.resources?.getString(R.string.no_credits_chat)))
                    }
                }, ::handleError))
    }

    fun resetPagination() {
        viewState.onResetPagination()
    }

    fun deleteChat(snapp: Snapp) {
        // The view is told to drop the chat only after the delete succeeds, so on failure the list
        // keeps it.
        addDisposable(start(chatInteractor.deleteSnappChat(snapp))
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.onChatRemoved(snapp) }, ::handleError))
    }

    fun checkNewComments() {
        // The success value is ignored here: this call only triggers the check, and only errors
        // reach the presenter.
        addDisposable(start(profileInteractor.checkNewComments())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, ::handleError))
    }

    /**
     * The page number may be null and is handed to the interactor unchanged.
     */
    private fun getSnappChats(page: Int?) {
        addDisposable(start(chatInteractor.getSnappChats(page))
                .compose(applyPaginationProgress(snappsPaginationInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::onSnappChatsLoaded, ::handleError))
    }

    private fun newCommentsSeen(snappId: String?) {
        // The snapp's count is cleared first, and then the profile is rechecked for new comments.
        // onChatViewed runs only after both steps succeed.
        addDisposable(start(chatInteractor.clearSnappNewCommentsCount(snappId))
                .flatMap { profileInteractor.checkNewComments() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.onChatViewed(snappId) }, ::handleError))
    }

    // Keeps the chat list in sync with chat events posted elsewhere in the app
    private fun subscribeToRxBus() {
        addDisposable(RxBus.events.subscribe { event ->
            when (event) {
                is ChatViewedCountUpdated -> {
                    // This starts the asynchronous clear, and updatePosition below runs at once
                    // without waiting for it.
                    newCommentsSeen(event.snappId)
                    viewState.updatePosition(event.snappId)
                }
                is ChatCreated -> {
                    viewState.addNewChat(event.snapp)
                }
                is ChatUpdated -> {
                    viewState.updatePosition(event.snappId)
                }
                is GeneralChatCommentSeen -> {
                    viewState.generalChatCommentsSeen()
                }
            }

        })
    }
}
