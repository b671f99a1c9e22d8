/*
 * Shows the team chat screen as a swipe-to-refresh list of comments loaded page by page through
 * TeamChatPresenter. The five extras come from the launching intent or from saved state. They are
 * copied into TeamChatModule when the presenter is built, so they must already be set before
 * provideTeamChatPresenter runs. afterViews wires the adapter and pagination once the layout
 * exists, and the ITeamChatView callbacks update the list afterwards.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team

import android.text.TextUtils

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.team.TeamChatModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter
import com.altarel.plantsnapp.presentation.ui.adapter.GeneralChatRecyclerAdapter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ITeamChatNavigatorView
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import kotlinx.android.synthetic.main.activity_smart_plant_team_chat.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_smart_plant_team_chat)
open class TeamChatActivity : NavigableActivity(), ITeamChatNavigatorView, ITeamChatView {

    @InjectPresenter
    internal lateinit var teamChatPresenter: TeamChatPresenter

    @Extra
    @InstanceState
    @JvmField
    protected var unreadCommentsCount: Int? = null

    @Extra
    @InstanceState
    @JvmField
    protected var commentId: String? = null

    @Extra
    @InstanceState
    @JvmField
    protected var body: String? = null

    @Extra
    @InstanceState
    @JvmField
    protected var url: String? = null

    @Extra
    @InstanceState
    @JvmField
    protected var image: String? = null

    /**
     * Lazy, so getString runs only once the activity can resolve resources, and the no_message
     * text is passed to the adapter.
     */
    private val messagesAdapter: GeneralChatRecyclerAdapter by lazy {
        GeneralChatRecyclerAdapter(getString(R.string.no_message))
    }

    private var commentsPaginationHelper: PaginationHelper? = null


    /**
     * The getter builds a new BaseActivityNavigator on every read instead of keeping one.
     */
    override val navigator: Navigator get() {
        return BaseActivityNavigator(this)
    }

    /**
     * The extras are copied into TeamChatModule at this moment, so a later change to these fields
     * does not reach a presenter that already exists.
     */
    @ProvidePresenter
    protected fun provideTeamChatPresenter(): TeamChatPresenter {
        return AppInjector.activityComponent
                .plus(TeamChatModule(unreadCommentsCount, commentId, body, url, image))
                .provideTeamChatPresenter()
    }

    @AfterViews
    protected fun afterViews() {
        commentsPaginationHelper = PaginationHelper()
        messagesRecyclerView.adapter = messagesAdapter
        // With no item animator, merged or replaced rows redraw without change animations.
        messagesRecyclerView.itemAnimator = null

        commentsPaginationHelper?.initialize(messagesRecyclerView)
        commentsPaginationHelper?.startLoading(teamChatPresenter.commentsPaginationInfo)
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off at once instead of after loading, and the presenter then
            // restarts paging.
            swipeRefreshLayout.isRefreshing = false
            teamChatPresenter.resetPagination()
        }
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        router.exit()
    }

    /**
     * Empties the list and resets the pagination helper so that both start over together.
     */
    override fun onResetPagination() {
        messagesAdapter.clearItems()
        commentsPaginationHelper?.reset()
    }

    override fun onNewCommentLoaded(comment: GeneralComments) {
        // The pushed comment replaces its row, or is added when the list does not have it yet.
        messagesAdapter.mergeNewItemList(listOf(comment))
    }

    override fun onGeneralCommentsLoaded(comments: List<GeneralComments>) {
        messagesAdapter.mergeNewItemList(comments)
        // itemCount is one past the last index, so with 20 items it targets position 20 and brings
        // the end of the list into view.
        messagesRecyclerView.layoutManager
                .smoothScrollToPosition(messagesRecyclerView, null, messagesAdapter.itemCount)
        // Only a screen opened with a non-empty comment id asks the presenter to check for that
        // comment, and it does so after every page load.
        if (!TextUtils.isEmpty(commentId)) {
            teamChatPresenter.checkNewComment()
        }
    }

    companion object {
        const val SCREEN_NAME = "TeamChatActivityScreen"
    }
}
