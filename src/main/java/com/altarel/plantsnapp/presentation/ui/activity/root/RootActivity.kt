/*
 * Each tab's screen is drawn into rootContainer through the router and a RootNavigator, and the
 * bottom bar's icons either call selectTab or open the add-plants sheet. Both presenters come from
 * one lazily built subcomponent keyed by the starting screen, so the extras must be set before
 * Moxy asks for the presenters. The sheet is a second fragment slot under a BottomSheetBehavior,
 * and every tab change and back press closes it first. Purchases go through a lazily made
 * BillingClient whose listener hands bought skus to RootPresenter. MediaPresenter takes photos,
 * and the activity forwards each photo file to the comment screen.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.view.View
import com.android.billingclient.api.BillingClient

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.root.RootModule
import com.altarel.plantsnapp.presentation.presenter.media.IMediaView
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigator.RootNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TeamChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.CommentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.AddPlantsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.CalendarScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.InitialHomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.ui.view.BottomBarView

import kotlinx.android.synthetic.main.activity_root.*

import java.io.File

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

/**
 * The main screen: five bottom tabs (home, calendar, the add-plants sheet, messages, my plants)
 * over one container. It opens the screen a push notification names and takes the photos the
 * identify flow asks for. Start it through RootActivity_, which injects the extras and the views.
 */
@EActivity(R.layout.activity_root)
open class RootActivity : NavigableActivity(), IRootView, IRootViewNavigator, IMediaView {

    /**
     * First read in onCreate after super.onCreate returns, so Moxy must have bound it by then; any
     * earlier read throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var rootPresenter: RootPresenter

    /**
     * Bound the same way as rootPresenter; takePhoto forwards every request to it.
     */
    @InjectPresenter
    internal lateinit var mediaPresenter: MediaPresenter

    /**
     * The push extras: a chat's snapp, a team chat comment (id, body, url, image) and the screen
     * the notification opens.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var snappId: String? = null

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

    @Extra
    @InstanceState
    @JvmField
    protected var screen: Screen? = null

    /**
     * One subcomponent for both presenters, built with the screen the activity was started with;
     * RootActivity_ injects the extras before the presenters are provided.
     */
    private val rootSubcomponent by lazy { AppInjector.activityComponent.plus(RootModule(screen)) }

    /**
     * Null until afterViews runs. isBottomSheetShown counts null as hidden, so a back press or tab
     * tap before then leaves the sheet alone.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * The store's billing: only a paid answer saves the plan on the user.
     */
    private val billingClient by lazy {
        // Made on the first subscribePlan or onSubscriptionChecked call. The listener calls
        // onProductPurchased once for each purchase in the list, and a null list does nothing.
        BillingClient(BillingClient.PurchasesUpdatedListener { responseCode, purchases ->
            if (responseCode == BillingClient.OK) purchases?.forEach { rootPresenter.onProductPurchased(it.sku) }
        })
    }

    /**
     * Created on first use with this activity and the container that holds every tab screen.
     */
    override val navigator: RootNavigator by lazy { RootNavigator(this, R.id.rootContainer) }

    @ProvidePresenter
    internal fun provideRootPresenter(): RootPresenter = rootSubcomponent.provideRootPresenter()

    @ProvidePresenter
    internal fun provideMediaPresenter(): MediaPresenter = rootSubcomponent.provideMediaPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start opens the pushed screen; a recreated activity already shows it.
        if (savedInstanceState == null) openPushedScreen()
        // Runs on every create, recreation included, so the subscription is checked again each
        // time; the answer comes back through onSubscriptionChecked.
        rootPresenter.checkUserCurrentSubscription()
    }

    @AfterViews
    protected fun afterViews() {
        // The order sets the tab indices the navigator selects: 0 home, 1 calendar, 2 add,
        // 3 messages, 4 my plants.
        bottomBarView.setBottomIcons(
                BottomBarView.BottomIcon(R.drawable.ic_tab_home_active, R.drawable.ic_tab_home) {
                    // The choice is made on each tap, so a change to the preference takes effect
                    // the next time home is tapped.
                    selectTab(if (rootPresenter.preferenceManager.isInitialScreenShouldBeOpen) InitialHomeScreen() else HomeContainerScreen())
                },
                BottomBarView.BottomIcon(R.drawable.ic_tab_calendar_active, R.drawable.ic_tab_calendar) {
                    selectTab(CalendarScreen())
                },
                BottomBarView.BottomIcon(R.drawable.ic_tab_add, R.drawable.ic_tab_add) {
                    // This icon uses one drawable for both states and opens the sheet instead of
                    // replacing the container's screen.
                    showAddPlantsSheet()
                },
                BottomBarView.BottomIcon(R.drawable.ic_tab_messages_active, R.drawable.ic_tab_messages) {
                    selectTab(MessagesScreen())
                },
                BottomBarView.BottomIcon(R.drawable.ic_tab_plants_active, R.drawable.ic_tab_plants) {
                    selectTab(PlantsContainerScreen())
                })

        // Hidden at start. Only showAddPlantsSheet expands it, and hideBottomSheetIfNeed puts it
        // back, whether reached from the root click, a back press or a tab change.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(addPlantsBottomSheet).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Taps that no child takes reach the root view; they close the add-plants sheet.
     */
    @Click(R.id.root)
    protected fun rootClick() {
        hideBottomSheetIfNeed()
    }

    /**
     * Called by RootNavigator once it shows a tab's screen.
     */
    fun selectBottomTab(index: Int) {
        bottomBarView.selectTabByPosition(index)
    }

    override fun onBackPressed() {
        // An open sheet is closed first; then the visible tab goes back inside itself, and only
        // what it does not take reaches the root router.
        if (isBottomSheetShown()) {
            hideBottomSheetIfNeed()
            return
        }
        // findFragmentById gives the fragment now in rootContainer, that is the visible tab. A
        // null result, or a fragment without IBackButtonListener, falls through to the root
        // router.
        val tabFragment = supportFragmentManager.findFragmentById(R.id.rootContainer)
        if (tabFragment is IBackButtonListener && tabFragment.onBackPressed()) return
        super.onBackPressed()
    }

    override fun hideBottomSheetIfNeed() {
        // Setting the state is skipped when the sheet is already hidden or the behavior does not
        // exist yet.
        if (isBottomSheetShown()) bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun takePhoto(mediaMode: IMediaView.MEDIA_MODE) {
        mediaPresenter.takePhoto(mediaMode)
    }

    override fun navigateToTabScreen(screen: Screen) {
        // The sheet is closed before the screen is replaced, so the new tab is not left covered.
        hideBottomSheetIfNeed()
        router.replaceScreen(screen)
    }

    override fun showMessageBadge(hasNewMessages: Boolean) {
        bottomBarView.showMessageBadge(hasNewMessages)
    }

    /**
     * Opens the store's purchase screen. The purchase itself is reported later to billingClient's
     * listener, not through this call.
     */
    override fun subscribePlan(productId: String) = billingClient.launchBillingFlow(this, productId)

    /**
     * A plan whose store purchase no longer renews is cancelled on the user.
     */
    override fun onSubscriptionChecked(subscription: String?) =
            rootPresenter.cancelSubscriptionIfNeed(billingClient.queryPurchases().firstOrNull { it.sku == subscription }?.isAutoRenewing)

    /**
     * The photo taken for identification is previewed with a comment choice before the chat opens.
     */
    override fun onPhotoTaken(imageFile: File) {
        // The comment screen is pushed over the current tab with the photo file and the
        // presenter's snappType as it stands at this moment.
        router.navigateTo(CommentScreen(imageFile, rootPresenter.snappType))
    }

    override fun showScreenForResult(cropIntent: Intent, requestCode: Int) {
        // The crop screen's result comes back to this activity under the given requestCode.
        startActivityForResult(cropIntent, requestCode)
    }

    /**
     * A tap on the tab already shown takes that tab back to its first screen; any other tab is
     * shown in place of the current one.
     */
    private fun selectTab(screen: FragmentScreen) {
        hideBottomSheetIfNeed()
        // Example: on the calendar tab, another calendar tap finds a fragment tagged with
        // CalendarScreen's key and unwinds that tab to its root. A messages tap finds a different
        // tag and replaces the container.
        if (supportFragmentManager.findFragmentById(R.id.rootContainer)?.tag == screen.screenKey) {
            router.backLocalToRoot(screen.screenKey)
        } else {
            router.replaceScreen(screen)
        }
    }

    /**
     * The sheet's fragment is made on the first tap and kept, so later taps only expand it.
     */
    private fun showAddPlantsSheet() {
        if (supportFragmentManager.findFragmentById(R.id.addPlantsBottomSheet) == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.addPlantsBottomSheet, navigator.createFragment(AddPlantsScreen()))
                    .commit()
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * let runs even when the receiver is null, hence the explicit null check inside it.
     */
    private fun isBottomSheetShown(): Boolean =
            bottomSheetBehavior.let { it != null && it.state != BottomSheetBehavior.STATE_HIDDEN }

    /**
     * A chat notification opens its chat and a team chat one the team chat with the pushed
     * comment; the calendar is opened by the presenter, which is given the screen.
     */
    private fun openPushedScreen() {
        // Any other screen, or null, matches no branch and opens nothing here. The ChatScreen
        // branch builds a new screen from snappId instead of reusing the extra's instance.
        when (screen) {
            is ChatScreen -> router.navigateTo(ChatScreen(snappId = snappId))
            is TeamChatScreen -> router.navigateTo(screen as TeamChatScreen)
        }
    }
}
