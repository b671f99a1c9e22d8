/*
 * Stands in for ITeamChatView between the presenter and the real views. Each override wraps its
 * arguments in a ViewCommand, passes it to the mViewCommands queue, and then forwards the call to
 * every attached view. Each command carries a tag and a strategy class, and the queue consults
 * that strategy to decide which commands it keeps for replay when a view attaches. The inner
 * command classes hold the call arguments and re-issue the same view method in apply.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Implements ITeamChatView itself, so the presenter can call it the same way whether zero, one or
 * several views are attached.
 */
open class `ITeamChatView$$State` : MvpViewState<ITeamChatView>(), ITeamChatView {

    /**
     * If no view is attached, the loaded list is only queued, and a view that attaches later
     * receives it through the stored command.
     */
    override fun onGeneralCommentsLoaded(comments: List<GeneralComments>) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.OnGeneralCommentsLoadedCommand(comments)
    // beforeApply runs before delivery and even with no views, so the strategy can store or
    // replace the command first.
    this.mViewCommands.beforeApply(command)
    // Delivery and afterApply are skipped when mViews is null or empty; the command then exists
    // only in the queue.
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view:ITeamChatView = iterator.next() as ITeamChatView
        view.onGeneralCommentsLoaded(comments)
      }

      // afterApply is reached only after at least one view has received the command.
      this.mViewCommands.afterApply(command)
    }
  }

  override fun onResetPagination() {
    // Uses the PAGINATION_RESET tag from the interface annotation instead of the method name.
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.OnResetPaginationCommand()
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view:ITeamChatView = iterator.next() as ITeamChatView
        view.onResetPagination()
      }

      this.mViewCommands.afterApply(command)
    }
  }

  override fun onNewCommentLoaded(comment: GeneralComments) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.OnNewCommentLoadedCommand(comment)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view: ITeamChatView = iterator.next() as ITeamChatView
        view.onNewCommentLoaded(comment)
      }

      this.mViewCommands.afterApply(command)
    }

  }

  /**
   * A null doOnDismiss is stored and forwarded as is.
   */
  override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
      val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.SetAlertDismissListenerCommand(doOnDismiss)
      this.mViewCommands.beforeApply(command)
      if(this.mViews != null && !this.mViews.isEmpty()) {
        val iterator: Iterator<*> = this.mViews.iterator()

        while(iterator.hasNext()) {
          val view: ITeamChatView = iterator.next() as ITeamChatView
          view.setAlertDismissListener(doOnDismiss)
        }

        this.mViewCommands.afterApply(command)
      }
  }

  /**
   * Routed through AlertStrategy, so errors are queued alongside the alert commands rather than
   * with the lifecycle commands.
   */
  override fun handleError(throwable: Throwable) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.HandleErrorCommand(throwable)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view: ITeamChatView = iterator.next() as ITeamChatView
        view.handleError(throwable)
      }

      this.mViewCommands.afterApply(command)
    }

  }

  override fun showAlertDialog(message: String) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.ShowAlertDialogCommand(message)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view : ITeamChatView = iterator.next() as ITeamChatView
        view.showAlertDialog(message)
      }

      this.mViewCommands.afterApply(command)
    }
  }

  override fun showAlertDialog(alert: Alert) {
    // Uses the ShowAlertDialog1Command class because both showAlertDialog overloads share the
    // showAlertDialog tag. Only the class tells the Alert version apart from the String version.
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.ShowAlertDialog1Command(alert)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view: ITeamChatView = iterator.next() as ITeamChatView
        view.showAlertDialog(alert)
      }

      this.mViewCommands.afterApply(command)
    }
  }

  override fun hideAlertDialog() {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.HideAlertDialogCommand()
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        val view: ITeamChatView = iterator.next() as ITeamChatView
        view.hideAlertDialog()
      }

      this.mViewCommands.afterApply(command)
    }
  }

  /**
   * A null message is passed through unchanged to each view.
   */
  override fun showProgressDialog(message: String?) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.ShowProgressDialogCommand(message)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        var view: ITeamChatView = iterator.next() as ITeamChatView
        view.showProgressDialog(message)
      }

      this.mViewCommands.afterApply(command)
    }
  }

  override fun hideProgressDialog() {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.HideProgressDialogCommand()
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        var view: ITeamChatView = iterator.next() as ITeamChatView
        view.hideProgressDialog()
      }

      this.mViewCommands.afterApply(command)
    }

  }

  /**
   * With AddToEndSingleStrategy, the queue keeps only the latest listener command, so a view
   * attaching later receives just that one.
   */
  override fun setLifecycleListener(listener: MvpLifecycleListener) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.SetLifecycleListenerCommand(listener)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        var view: ITeamChatView  = iterator.next() as ITeamChatView
        view.setLifecycleListener(listener)
      }

      this.mViewCommands.afterApply(command)
    }

  }

  override fun removeLifecycleListener(listener: MvpLifecycleListener) {
    val command: com.arellomobile.mvp.viewstate.ViewCommand<ITeamChatView> = this.RemoveLifecycleListenerCommand(listener)
    this.mViewCommands.beforeApply(command)
    if(this.mViews != null && !this.mViews.isEmpty()) {
      val iterator: Iterator<*> = this.mViews.iterator()

      while(iterator.hasNext()) {
        var view: ITeamChatView = iterator.next() as ITeamChatView
        view.removeLifecycleListener(listener)
      }

      this.mViewCommands.afterApply(command)
    }
  }

  inner class RemoveLifecycleListenerCommand(@JvmField val lifecycleListener:
  MvpLifecycleListener): ViewCommand<ITeamChatView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

     override fun apply(view: ITeamChatView) {
      view.removeLifecycleListener(lifecycleListener)
    }
  }
  inner class SetLifecycleListenerCommand(@JvmField val lifecycleListener:
  MvpLifecycleListener): ViewCommand<ITeamChatView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

    override fun apply(view: ITeamChatView) {
      view.setLifecycleListener(this.lifecycleListener)
    }
  }
  /**
   * Shares the ACTION_HIDE tag with HideAlertDialogCommand but uses ProgressDialogStrategy. Queue
   * handling of the two hide commands therefore differs by strategy, not by tag.
   */
  inner class HideProgressDialogCommand(): ViewCommand<ITeamChatView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.hideProgressDialog()
    }
  }
  inner class ShowProgressDialogCommand(@JvmField val message: String?):
  ViewCommand<ITeamChatView>("showProgressDialog", ProgressDialogStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.showProgressDialog(this.message)
    }
  }
  /**
   * Uses AlertStrategy with the ACTION_HIDE tag; the strategy can use that tag to tell hide
   * commands apart from show commands.
   */
  inner class HideAlertDialogCommand(): ViewCommand<ITeamChatView>("ACTION_HIDE", AlertStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.hideAlertDialog()
    }
  }
  /**
   * Holds a whole Alert object and replays it through the Alert overload.
   */
  inner class ShowAlertDialog1Command(@JvmField val alert: Alert):
  ViewCommand<ITeamChatView>("showAlertDialog", AlertStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.showAlertDialog(this.alert)
    }
  }
  /**
   * Holds only the message text and replays it through the String overload; it carries the same
   * showAlertDialog tag as ShowAlertDialog1Command.
   */
  inner class   ShowAlertDialogCommand(@JvmField val message: String):
  ViewCommand<ITeamChatView>("showAlertDialog", AlertStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.showAlertDialog(this.message)
    }
  }
  /**
   * Keeps the Throwable itself, so a view attaching later receives the original exception object.
   */
  inner class HandleErrorCommand(@JvmField val throwable: Throwable):
  ViewCommand<ITeamChatView>("handleError", AlertStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.handleError(this.throwable)
    }
  }
  /**
   * Uses AddToEndSingleStrategy, so only the newest dismiss callback stays in the queue.
   */
  inner class SetAlertDismissListenerCommand(@JvmField val doOnDismiss: (() -> Unit)?):
  ViewCommand<ITeamChatView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.setAlertDismissListener(this.doOnDismiss)
    }
  }
  /**
   * Adds a single comment, while OnGeneralCommentsLoadedCommand carries a page list. Both use
   * PaginationStrategy, each under its own method-name tag.
   */
  inner class OnNewCommentLoadedCommand(@JvmField val comment: GeneralComments):
  ViewCommand<ITeamChatView>("onNewCommentLoaded", PaginationStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.onNewCommentLoaded(this.comment)
    }
  }
  /**
   * Takes no arguments; the PAGINATION_RESET tag is the only thing the strategy can match on.
   */
  inner class OnResetPaginationCommand(): ViewCommand<ITeamChatView>("PAGINATION_RESET", PaginationStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.onResetPagination()
    }
  }
  /**
   * Holds the list reference given to onGeneralCommentsLoaded and passes that same reference to
   * each view on replay.
   */
  inner class OnGeneralCommentsLoadedCommand(@JvmField val comments: List<GeneralComments>):
  ViewCommand<ITeamChatView>("onGeneralCommentsLoaded", PaginationStrategy::class.java) {
    override fun apply(view: ITeamChatView) {
      view.onGeneralCommentsLoaded(this.comments)
    }
  }
}
