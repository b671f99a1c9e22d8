/*
 * Queues and forwards the messages screen's view calls, so chat list updates are kept while no
 * view is attached. Each override builds an inner command holding its arguments, passes it to
 * mViewCommands.beforeApply, forwards the call to every attached view and then calls afterApply.
 * With no view attached, it returns early and the queued command waits to be replayed on attach.
 * Chat and counter commands use PaginationStrategy, the listener setters use
 * AddToEndSingleStrategy, and dialogs and errors use AlertStrategy or ProgressDialogStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert
import java.util.Date

/**
 * Exposes IMessagesView to the presenter and holds no state of its own beyond the inherited
 * command queue and attached views.
 */
class `IMessagesView$$State` : MvpViewState<IMessagesView>(), IMessagesView {
    /**
     * Each call makes a new command even when items is empty, so an empty page is queued and
     * delivered like any other.
     */
    override fun onSnappChatsLoaded(items: List<Snapp>) {
        val command = OnSnappChatsLoadedCommand(items)
        mViewCommands.beforeApply(command)

        // With no attached view, the call stops here: the command stays where beforeApply put it,
        // and afterApply waits for a live delivery.
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.onSnappChatsLoaded(items)
        }
        // Runs only when at least one view received the call.
        mViewCommands.afterApply(command)
    }

    override fun onChatRemoved(snapp: Snapp) {
        val command = OnChatRemovedCommand(snapp)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.onChatRemoved(snapp)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command takes no arguments, so repeated resets queue identical commands;
     * PaginationStrategy decides how many of them are kept.
     */
    override fun onResetPagination() {
        val command = OnResetPaginationCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.onResetPagination()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A null snappId is queued and forwarded as given, since nothing here checks it; the same
     * holds for addNewChat and updatePosition.
     */
    override fun onChatViewed(snappId: String?) {
        val command = OnChatViewedCommand(snappId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.onChatViewed(snappId)
        }
        mViewCommands.afterApply(command)
    }

    override fun addNewChat(snapp: Snapp?) {
        val command = AddNewChatCommand(snapp)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.addNewChat(snapp)
        }
        mViewCommands.afterApply(command)
    }

    override fun updatePosition(snappId: String?) {
        val command = UpdatePositionCommand(snappId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.updatePosition(snappId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both values travel in one command, so a replayed view gets the count and its updatedAt as
     * they were at this call; a null count is passed on unchanged.
     */
    override fun onGeneralChatCounterLoaded(unreadGeneralComments: Int?, updatedAt: Date) {
        val command = OnGeneralChatCounterLoadedCommand(unreadGeneralComments, updatedAt)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.onGeneralChatCounterLoaded(unreadGeneralComments, updatedAt)
        }
        mViewCommands.afterApply(command)
    }

    override fun generalChatCommentsSeen() {
        val command = GeneralChatCommentsSeenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.generalChatCommentsSeen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The listener, error and dialog overrides from here on match those of
     * IInitialHomeView$$State, command for command and strategy for strategy.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses a separate command class from the String overload so each overload rebuilds its own
     * call on replay, even though both share one tag.
     */
    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.setLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy the queue holds at most one RemoveLifecycleListenerCommand and
     * one SetLifecycleListenerCommand. Replay therefore restores only the latest set and the
     * latest removal, in the order they were last queued.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IMessagesView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMessagesView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IMessagesView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMessagesView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Shares the "ACTION_HIDE" tag with HideAlertDialogCommand but goes to ProgressDialogStrategy,
     * so the two hides are handled by different strategies despite the equal tag.
     */
    inner class HideProgressDialogCommand : ViewCommand<IMessagesView>(
        "ACTION_HIDE",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IMessagesView>(
        "showProgressDialog",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IMessagesView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IMessagesView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IMessagesView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.showAlertDialog(message)
        }
    }

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IMessagesView>(
        "handleError",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.handleError(throwable)
        }
    }

    /**
     * The queued command holds the lambda, so anything it captures stays reachable while the
     * command remains in the queue.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IMessagesView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Queued under PaginationStrategy with the chat list commands, even though it carries no chat
     * data.
     */
    inner class GeneralChatCommentsSeenCommand : ViewCommand<IMessagesView>(
        "generalChatCommentsSeen",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.generalChatCommentsSeen()
        }
    }

    inner class OnGeneralChatCounterLoadedCommand(val unreadGeneralComments: Int?, val updatedAt: Date) : ViewCommand<IMessagesView>(
        "onGeneralChatCounterLoaded",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.onGeneralChatCounterLoaded(unreadGeneralComments, updatedAt)
        }
    }

    inner class UpdatePositionCommand(val snappId: String?) : ViewCommand<IMessagesView>(
        "updatePosition",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.updatePosition(snappId)
        }
    }

    inner class AddNewChatCommand(val snapp: Snapp?) : ViewCommand<IMessagesView>(
        "addNewChat",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.addNewChat(snapp)
        }
    }
    inner class OnChatViewedCommand(val snappId: String?) : ViewCommand<IMessagesView>(
        "onChatViewed",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.onChatViewed(snappId)
        }
    }

    /**
     * Its tag matches the one IMessagesView declares for onResetPagination, unlike the other chat
     * commands, which are tagged by method name.
     */
    inner class OnResetPaginationCommand : ViewCommand<IMessagesView>(
        "PAGINATION_RESET",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.onResetPagination()
        }
    }

    /**
     * Holds the removed Snapp itself rather than its id, so replay passes that same object to
     * onChatRemoved.
     */
    inner class OnChatRemovedCommand(val snapp: Snapp) : ViewCommand<IMessagesView>(
        "onChatRemoved",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.onChatRemoved(snapp)
        }
    }

    /**
     * No copy of items is made, so a replayed view receives the same List instance the presenter
     * passed, as long as the strategy keeps the command.
     */
    inner class OnSnappChatsLoadedCommand(val items: List<Snapp>) : ViewCommand<IMessagesView>(
        "onSnappChatsLoaded",
        PaginationStrategy::class.java
    ) {
        override fun apply(view: IMessagesView) {
            view.onSnappChatsLoaded(items)
        }
    }
}
