/*
 * Declares the messages screen's callbacks for loading, removing, viewing and adding Snapp chats
 * and for the general chat counter. By default, all of them queue under PaginationStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import java.util.Date

@StateStrategyType(PaginationStrategy::class)
interface IMessagesView : IView {
    fun onSnappChatsLoaded(items: List<Snapp>)
    fun onChatRemoved(snapp: Snapp)
    /**
     * Overrides the tag with "PAGINATION_RESET", matching the tag OnResetPaginationCommand uses in
     * IMessagesView$$State.
     */
    @StateStrategyType(tag = "PAGINATION_RESET", value = PaginationStrategy::class)
    fun onResetPagination()
    fun onChatViewed(snappId: String?)
    fun addNewChat(snapp: Snapp?)
    fun updatePosition(snappId: String?)
    fun onGeneralChatCounterLoaded(unreadGeneralComments: Int?, updatedAt: Date)
    fun generalChatCommentsSeen()
}
