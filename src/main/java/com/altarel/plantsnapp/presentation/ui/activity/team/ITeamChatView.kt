/*
 * Declares the commands the team chat presenter sends to its view. The class annotation makes
 * PaginationStrategy decide how each command is stored for replay.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy

@StateStrategyType(PaginationStrategy::class)
interface ITeamChatView : IView {

  /**
   * Handles comments load
   */
  fun onGeneralCommentsLoaded(comments: List<GeneralComments>)

  /**
   * Adds new comment to the list
   */
  fun onNewCommentLoaded(comment: GeneralComments)

  /**
   * Resets pagination
   */
  @StateStrategyType(value = PaginationStrategy::class, tag = "PAGINATION_RESET")
  fun onResetPagination()
}
