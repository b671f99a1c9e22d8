/*
 * Shows the user's plant chats in a paged RecyclerView and forwards user actions to
 * MessagesPresenter, which answers through the IMessagesView callbacks below. afterViews attaches
 * the adapter and a PaginationHelper, which starts from the presenter's snappsPaginationInfo.
 * Pull-to-refresh clears the adapter and asks the presenter to reset pagination. Each loaded page
 * is merged into the adapter, and then the general-chat counter is requested and added as its own
 * row. Rows can be swiped left to delete, except the row with id "01", the same id that
 * generalChatCommentsSeen marks read.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.graphics.Canvas
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.MessagesModule
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.holder.chat.ChatViewHolder
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TeamChatScreen
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper

import java.util.Date

import kotlinx.android.synthetic.main.fragment_messages.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_messages)
open class MessagesFragment : BaseComponentFragment<IRootViewNavigator>(), IMessagesView {

    companion object {
        const val SCREEN_NAME = "MessagesFragmentScreen"
    }

    /**
     * The presenter binder sets this to the instance from provideMessagesPresenter, and reading it
     * before then throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var messagesPresenter: MessagesPresenter

    /**
     * This is created in afterViews and released in onDestroyView, and it is nullable so that
     * calls made outside that span are skipped through ?.
     */
    private var snappChatsPaginationHelper: PaginationHelper? = null
    /**
     * This is lazy because chatClickListener is declared further down and would still be null
     * during construction; first access happens in afterViews, when getString also has a context.
     */
    private val chatRecyclerViewAdapter by lazy {
        ChatRecyclerViewAdapter(
                getString(R.string.you_have_no_snapps),
                chatClickListener)
    }

    @ProvidePresenter
    protected fun provideMessagesPresenter(): MessagesPresenter {
        // Each call builds a new subcomponent with a fresh MessagesModule.
        return AppInjector
                .fragmentComponent
                .plus(MessagesModule())
                .provideMessagesPresenter()
    }

    @AfterViews
    protected fun afterViews() {
        // A new helper is made for each created view, since onDestroyView releases the previous
        // one.
        snappChatsPaginationHelper = PaginationHelper()
        view.messagesRecyclerView.adapter = chatRecyclerViewAdapter
        view.messagesRecyclerView.itemAnimator = DefaultItemAnimator()
        snappChatsPaginationHelper?.initialize(view.messagesRecyclerView)
        // Paging starts from state kept in the presenter rather than in the fragment.
        snappChatsPaginationHelper?.startLoading(messagesPresenter.snappsPaginationInfo)

        view.swipeRefreshLayout.setOnRefreshListener {
            // Clearing before resetPagination keeps stale rows from showing while the first page
            // reloads.
            chatRecyclerViewAdapter.clearItems()
            messagesPresenter.resetPagination()

            // The refresh spinner stops at once, and load progress is shown by contentProgressBar
            // through showProgressDialog.
            view.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        snappChatsPaginationHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so unread counts are checked again after returning from a
        // chat screen.
        messagesPresenter.checkNewComments()
        setScreenName("Messages List")
    }

    @Click(R.id.createChatFloatingButton)
    protected fun createChatFloatingButtonClick() {
        messagesPresenter.checkNewChatAvailability()
    }

    private val chatClickListener = object : ChatRecyclerViewAdapter.ChatClickListener {
        override fun onChatClicked(snapp: Snapp?) {
            // A snapp with an expert-identified plant opens its plant detail; any other snapp,
            // null included, opens a chat screen marked as coming from messages.
            when {
                snapp?.expertIdentifiedPlant != null -> {
                    navigableActivity.router.navigateTo(PlantDetailScreen(snapp.expertIdentifiedPlant!!.objectId, snapp.expertIdentifiedPlant, snapp = snapp))
                }

                else -> {
                    navigableActivity.router
                            .navigateTo(ChatScreen(snapp, snapp?.objectId, isFromMessages = true,
                                    isWithComment = snapp?.userCommentStatus))
                }
            }
        }

        override fun onGeneralChatClicked(unreadCommentsCount: Int?) {
            navigableActivity.router.navigateTo(TeamChatScreen(unreadCommentsCount))
        }
    }

    // Swipe-to-delete for chats; "01" is the general team chat, which can't be removed
    private val itemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        // Each callback applies the default swipe UI only to the row's foreground view group, so
        // the foreground slides over a fixed background, and row "01" is never moved, selected or
        // reset.
        override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?) {
            if (viewHolder != null && viewHolder is ChatViewHolder) {
                if (viewHolder.snappId != "01") {
                    val foregroundView = viewHolder.foregroundViewGroup
                    ItemTouchHelper.SimpleCallback.getDefaultUIUtil().clearView(foregroundView)
                }
            }
        }

        override fun onChildDrawOver(c: Canvas?, recyclerView: RecyclerView?,
                                     viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder != null && viewHolder is ChatViewHolder) {
                if (viewHolder.snappId != "01") {
                    val foregroundView = viewHolder.foregroundViewGroup
                    getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState,
                            isCurrentlyActive)
                }
            }
        }

        override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?,
                                 viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder != null && viewHolder is ChatViewHolder) {
                if (viewHolder.snappId != "01") {
                    val foregroundView = viewHolder.foregroundViewGroup
                    getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState,
                            isCurrentlyActive)
                }
            }
        }

        // The drag flags are 0, so reordering is never offered and is refused here.
        override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder != null && viewHolder is ChatViewHolder) {
                if (viewHolder.snappId != "01") {
                    val foregroundView = viewHolder.foregroundViewGroup
                    ItemTouchHelper.SimpleCallback.getDefaultUIUtil().onSelected(foregroundView)
                }
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder is ChatViewHolder) {
                if (viewHolder.snappId != "01") {
                    // The position is read at swipe time, so it must still index itemList;
                    // the row stays on screen until onChatRemoved removes it.
                    val position = viewHolder.adapterPosition
                    messagesPresenter.deleteChat(chatRecyclerViewAdapter.itemList[position]!!)
                }
            }
        }
    }

    override fun onSnappChatsLoaded(items: List<Snapp>) {
        chatRecyclerViewAdapter.mergeNewItemList(items)

        // Swipe handling is attached only when the page has items; for example, an empty page
        // leaves the list without swipe-to-delete.
        if (items.isNotEmpty()) {
            ItemTouchHelper(itemTouchCallback).attachToRecyclerView(view.messagesRecyclerView)
        } else ItemTouchHelper(itemTouchCallback).attachToRecyclerView(null)

        // This is requested after every page, so the general chat row is added once the snapp rows
        // are merged.
        messagesPresenter.getUserGeneralCommentsCounter()
    }

    override fun onGeneralChatCounterLoaded(unreadGeneralComments: Int?, updatedAt: Date) {
        chatRecyclerViewAdapter.addGeneralChat(unreadGeneralComments, updatedAt)
    }

    override fun onChatRemoved(snapp: Snapp) {
        chatRecyclerViewAdapter.removeItem(snapp)
        // Unread state is checked again after each removal.
        messagesPresenter.checkNewComments()
    }

    /**
     * This is the view-side half of a pagination reset: it empties the list, redraws it, and
     * resets the helper's paging state.
     */
    override fun onResetPagination() {
        chatRecyclerViewAdapter.clearItems()
        chatRecyclerViewAdapter.notifyDataSetChanged()
        snappChatsPaginationHelper?.reset()
    }

    override fun onChatViewed(snappId: String?) {
        chatRecyclerViewAdapter.snappNewCommentsRead(snappId)
    }

    /**
     * The message is ignored, and only the inline progress bar is shown.
     */
    override fun showProgressDialog(message: String?) {
        view.contentProgressBar.updateVisibility(isVisible = true)
    }

    override fun hideProgressDialog() {
        view.contentProgressBar.updateVisibility(isVisible = false)
    }

    override fun addNewChat(snapp: Snapp?) {
        chatRecyclerViewAdapter.addNewChat(snapp)
    }

    override fun updatePosition(snappId: String?) {
        chatRecyclerViewAdapter.snappUpdated(snappId)
    }

    /**
     * This marks the general chat row read through the same id that the swipe callbacks skip.
     */
    override fun generalChatCommentsSeen() {
        chatRecyclerViewAdapter.snappNewCommentsRead("01")
    }

}
