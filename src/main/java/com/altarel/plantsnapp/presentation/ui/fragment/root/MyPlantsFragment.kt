/*
 * Shows the loaded user's plants and pending chat snaps in a list under a collapsing profile
 * header, with a sort popup and a Snackbar-driven select-and-delete mode. As the IMyPlantsView of
 * a MyPlantsPresenter, it takes user data, plant lists, additions and deletions into
 * MyPlantsRecyclerViewAdapter, mirrors item changes into the presenter's loadedPlants and
 * recomputes which of the list, empty state, sort and edit controls are visible. Taps go the other
 * way: they set the presenter's order, ask it to delete the selection, or navigate through the
 * parent fragment's router or the activity router. afterViews must run first, because it creates
 * the lateinit snackBar, attaches the adapter and registers the app bar listener.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.support.annotation.IntRange
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BaseTransientBottomBar
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.DefaultItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.MyPlantsModule
import com.altarel.plantsnapp.presentation.ui.adapter.MyPlantsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddCreditsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SettingsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.altarel.plantsnapp.presentation.util.ext.mergeItem
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedAvatar
import com.altarel.plantsnapp.presentation.util.ext.px2dp
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility

import java.io.File

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_my_plants.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_my_plants)
open class MyPlantsFragment : BaseComponentFragment<IRootViewNavigator>(), IMyPlantsView {

    companion object {

        const val SCREEN_NAME = "MyPlantsFragmentScreen"
    }

    /**
     * Written by the presenter binder's bind with the instance from provideMyPlantsPresenter;
     * reading it before then throws, as with any unset lateinit.
     */
    @InjectPresenter
    internal lateinit var myPlantsPresenter: MyPlantsPresenter

    /**
     * Lazy so the adapter is built on first use, by which time plantClickListener, declared
     * further down, has been initialised; an eager initialiser here would capture it before it was
     * set.
     */
    private val myPlantsAdapter: MyPlantsRecyclerViewAdapter by lazy {
        MyPlantsRecyclerViewAdapter(
            plantClickListener
        )
    }
    private var isEditable = false
    /**
     * Collects the adapter's selected entries that carry an objectId and hands them to the
     * presenter; selected entries with a null id are left out of the request.
     */
    private val deletePlantsClickListener = View.OnClickListener {
        val selectedPlants = myPlantsAdapter.globalPlants
            .filter { it.isSelected && it.objectId != null }
            .toMutableList()
        myPlantsPresenter.deletePlants(selectedPlants = selectedPlants)
    }
    /**
     * Toggles off selectionCount: at 0 it selects every plant, relabels the text to de-select and
     * moves to 1; at 1 it does the reverse. No other value matches a branch.
     */
    private val selectAllClickListener = View.OnClickListener {
        when (selectionCount) {
            0 -> {
                myPlantsAdapter.changeSelectionForAllPlants(true)
                selectAllTextView.text = getString(R.string.de_select_all)
                selectionCount++
            }
            1 -> {
                myPlantsAdapter.changeSelectionForAllPlants(false)
                selectAllTextView.text = getString(R.string.select_all)
                selectionCount--
            }
        }
    }
    private val plantClickListener: MyPlantsRecyclerViewAdapter.PlantClickListener = object :
        MyPlantsRecyclerViewAdapter.PlantClickListener {
        override fun onPlantClick(userPlant: UserPlant) {
            val plant = userPlant.plant
            // Only entries that carry a plant open the detail screen; for others the tap does
            // nothing.
            if (plant != null) {
                fragmentParentRouter?.navigateTo(PlantDetailScreen(plantId = plant.objectId, plant = plant))
            }
        }

        override fun onPlantSelected(userPlant: UserPlant, isSelected: Boolean) {
            myPlantsAdapter.changeSelectionForPlant(userPlant, isSelected)
        }

        override fun onSnapClick(snapp: Snapp?) {

            fragmentParentRouter?.navigateTo(ChatScreen(snapp = snapp))
        }
    }
    /**
     * 0 means the next select-all tap selects everything, 1 means it deselects everything.
     */
    @IntRange(from = 0, to = 1)
    private var selectionCount: Int = 0
    private lateinit var snackBar: Snackbar
    /**
     * The edit button label and the adapter's selectable flag follow the Snackbar's real
     * visibility rather than isEditable, so a dismissal by swipe, by its delete action or by
     * another Snackbar still ends selection mode; isEditable is reset with it, so the next Edit
     * tap shows the Snackbar again.
     */
    private val snackBarCallback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onShown(transientBottomBar: Snackbar) {
            super.onShown(transientBottomBar)
            setEditButtonText(isEditable = true)
            myPlantsAdapter.isSelectable = true
            // Rebinding every row lets each one pick up the new selectable state.
            myPlantsAdapter.notifyDataSetChanged()
        }

        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            super.onDismissed(transientBottomBar, event)
            isEditable = false
            setEditButtonText(isEditable = false)
            myPlantsAdapter.isSelectable = false
            myPlantsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only stores the chosen order on the presenter; returning true reports each click as handled,
     * including a null item or an id that matches no branch.
     */
    private val popupItemClickListener = PopupMenu.OnMenuItemClickListener {
        when (it?.itemId) {

            R.id.alphabetical -> myPlantsPresenter.order = MyPlantsPresenter.ORDER.ALPHABETICAL
            R.id.chronologicall -> myPlantsPresenter.order = MyPlantsPresenter.ORDER.CHRONOLOGICAL
            R.id.myPlants -> myPlantsPresenter.order = MyPlantsPresenter.ORDER.MY_PLANT
            R.id.myWhishlist -> myPlantsPresenter.order = MyPlantsPresenter.ORDER.MY_WISH_LIST
        }
        return@OnMenuItemClickListener true
    }

    private lateinit var selectAllTextView: TextView

    /**
     * verticalOffset is the AppBarLayout vertical offset, zero when expanded and negative when
     * collapsing. For example, an app bar 300 px tall with a 100 px toolbar gives 200 px of travel;
     * at offset -50, percent is 0.25, so the scrim and collapsed name are 25% opaque and the avatar
     * is at 75% scale.
     */
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->

        val totalHeight = appBarContentViewGroup.height
        // When the toolbar is as tall as the whole bar, or both heights are still zero before
        // layout, percent falls back to 1 and the header renders fully collapsed.
        val scrollableAreaHeight = totalHeight - toolbar.height

        // Fraction of the app bar that has been collapsed
        val percent = if (scrollableAreaHeight != 0) abs(verticalOffset.toFloat()) / scrollableAreaHeight else 1f

        toolbarContentScrimImageView.alpha = percent
        userNameCollapsedTextView.alpha = percent
        avatarImageView.scaleX = 1f - percent
        avatarImageView.scaleY = 1f - percent
    }

    /**
     * Called through the binder's providePresenter: builds a subcomponent from the shared fragment
     * component with a new MyPlantsModule and takes the presenter from it.
     */
    @ProvidePresenter
    protected fun provideMyPlantsPresenter(): MyPlantsPresenter =
        AppInjector
            .fragmentComponent
            .plus(MyPlantsModule())
            .provideMyPlantsPresenter()

    @AfterViews
    protected fun afterViews() {
        (appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.Behavior()
        appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        initSnackBar()

        myPlantsRecyclerView.adapter = myPlantsAdapter
        myPlantsRecyclerView.itemAnimator = DefaultItemAnimator()
        // A pull asks the presenter to reload and clears the spinner at once instead of waiting
        // for any result.
        swipeRefreshLayout.setOnRefreshListener {
            myPlantsPresenter.reloadScreen()
            swipeRefreshLayout.isRefreshing = false
        }
        myPlantsRecyclerView.isNestedScrollingEnabled = false
    }

    override fun onResume() {
        super.onResume()
        setScreenName("My Plants")
        // Each return to the screen clears the selection of all plants; skipped while the adapter
        // list is empty.
        if (myPlantsAdapter.globalPlants.isNotEmpty()) myPlantsAdapter.changeSelectionForAllPlants(false)
    }

    @Click(R.id.settingsButtonImageView)
    protected fun settingsButtonImageViewClick() {
        fragmentParentRouter?.navigateTo(SettingsScreen(myPlantsPresenter.isSocialUser,
                                         myPlantsPresenter.isPremium))
    }

    @Click(R.id.orderButtonImageView)
    protected fun orderButtonImageViewClick(view: View) {
        showPopupOrderMenu(view)
    }

    @Click(R.id.editDoneButton)
    protected fun editDoneButtonClick() {
        // Shows the Snackbar when not editing, dismisses it when editing, then flips isEditable.
        // From false: show is called, isEditable becomes true and onShown relabels the button
        // Done; the next tap dismisses and onDismissed restores Edit.
        if (isEditable) {
            setSnackBarVisibility(!isEditable)
            isEditable = false
        } else {
            setSnackBarVisibility(!isEditable)
            isEditable = true
        }
    }

    @Click(R.id.goPremiumTextView)
    protected fun goPremiumTextViewClick() {
        val credits = myPlantsPresenter.credits
        // A null credit count counts as zero: one or more credits opens the add-credits dialog
        // with that count, otherwise the premium screen.
        if ((credits ?: 0) > 0)
            fragmentParentRouter?.navigateTo(AddCreditsScreen(myPlantsPresenter.credits))
        else
            fragmentParentRouter?.navigateTo(PremiumScreen())
    }

    @Click(R.id.explorePlantButton)
    protected fun explorePlantButtonClick() {
        // Uses the activity's router rather than the parent fragment's, replacing the current
        // screen with the home container opened on the search screen.
        navigableActivity
            .router
            .replaceScreen(HomeContainerScreen(SearchMainScreen()))
    }

    override fun onPlantsDeleted(plants: List<UserPlant>) {
        // Bulk removal goes to the adapter alone; loadedPlants and the empty-state views are not
        // touched here, unlike the single-plant path below.
        myPlantsAdapter.plantsDeleted(plants)
    }

    override fun onUserPlantDeleted(userPlant: UserPlant) {
        // Removing from both the adapter and loadedPlants keeps them in step; visibility then
        // follows the adapter list, so an empty list shows the empty view and hides sort, list and
        // edit.
        myPlantsAdapter.removeItem(userPlant)
        myPlantsPresenter.loadedPlants.remove(userPlant)
        emptyListViewGroup.updateVisibility(myPlantsAdapter.globalPlants.isEmpty())
        orderButtonImageView.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
        myPlantsRecyclerView.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
        editDoneButton.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
    }

    override fun onPlantsLoaded(plants: List<UserPlant>) {
        myPlantsAdapter.setNewItems(plants)
        // The chosen order (alphabetical until the user picks another) applies to every load.
        setOrder(myPlantsPresenter.order)
        orderButtonImageView.updateVisibility(plants.isNotEmpty())
        emptyListViewGroup.updateVisibility(plants.isEmpty())
        myPlantsRecyclerView.updateVisibility(plants.isNotEmpty())
        editDoneButton.updateVisibility(plants.isNotEmpty())
    }

    override fun hideProgressDialog() {
        loadingViewGroup.visibility = View.GONE
    }

    /**
     * The message is ignored; one loading overlay stands for every progress state.
     */
    override fun showProgressDialog(message: String?) {
        loadingViewGroup.visibility = View.VISIBLE
    }

    override fun onUserLoaded(user: User?) {
        avatarImageView.loadRoundedAvatar(url = user?.profileImage?.url)
        // TextUtils.isEmpty is true for a null user or a null or empty last name, which picks the
        // first-name-only format, using an empty first name when that is null too.
        if (TextUtils.isEmpty(user?.lastName)) {
            userNameCollapsedTextView.text =
                String.format(getString(R.string.user_part_name), user?.firstName ?: "")
            userNameTextView.text = String.format(getString(R.string.user_part_name), user?.firstName ?: "")
        }
        else {
            userNameCollapsedTextView.text =
                    String.format(getString(R.string.user_full_name), user?.firstName ?: "", user?.lastName ?: "")
            userNameTextView.text =
                    String.format(getString(R.string.user_full_name), user?.firstName ?: "", user?.lastName ?: "")
        }
        // With no user or no credit total the count defaults to 2, so the plural label shows; only
        // an actual 0 shows the no-credits text. For example, 3 formats the plural string with 3.
        val credits = user?.userTotalCredits ?: 2
        if (credits == 0)
            goPremiumTextView.text = getString(R.string.go_premium_no_credits)
        else
            goPremiumTextView.text = String.format(resources.getQuantityString(R.plurals.go_premium_credits, credits,
                                                                               credits))
        premiumViewGroup.visibility = if (myPlantsPresenter.isPremium) View.GONE else View.VISIBLE
    }

    override fun onAvatarChanged(image: File?) {
        avatarImageView.loadRoundedAvatar(image)
    }

    override fun onUserUpdated(name: String?) {
        // Splits at spaces and uses only the first two parts, so "A B C" shows first name "A" and
        // last name "B"; a name with no space uses the single-name format.
        if (name != null && name.contains(" ")) {
            val parts = name.split(" ")
            userNameCollapsedTextView.text =
                    String.format(getString(R.string.user_full_name), parts[0], parts[1])
            userNameTextView.text =
                    String.format(getString(R.string.user_full_name), parts[0], parts[1])
        } else {
            userNameCollapsedTextView.text = String.format(getString(R.string.user_part_name), name)
            userNameTextView.text = String.format(getString(R.string.user_part_name), name)
        }
    }

    override fun onUserPlantAdded(userPlant: UserPlant) {
        // Merged into the adapter but appended to loadedPlants, then visibility is recomputed from
        // the adapter list as on deletion.
        myPlantsAdapter.mergeNewItem(userPlant)
        myPlantsPresenter.loadedPlants.add(userPlant)
        emptyListViewGroup.updateVisibility(myPlantsAdapter.globalPlants.isEmpty())
        orderButtonImageView.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
        myPlantsRecyclerView.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
        editDoneButton.updateVisibility(myPlantsAdapter.globalPlants.isNotEmpty())
    }

    override fun reloadScreen() {
        // Empties the adapter's list in place and hides the empty view; the next onPlantsLoaded
        // sets visibility again.
        emptyListViewGroup.visibility = View.GONE
        myPlantsAdapter.globalPlants.clear()
        myPlantsAdapter.notifyDataSetChanged()
    }

    override fun onPremiumCanceled() {
        premiumViewGroup.updateVisibility(true)
    }

    override fun onPremiumBought() {
        premiumViewGroup.updateVisibility(false)
    }

    override fun onPendingChatsLoaded(snapps: List<Snapp>?) {
        // Each chat becomes a new UserPlant holding only its snapp, merged into both the adapter
        // and loadedPlants, the list the wish-list and my-plants orders are given.
        snapps?.forEach {
            val userPlant = UserPlant()
            userPlant.snapp = it
            myPlantsAdapter.mergeNewItem(userPlant)
            myPlantsPresenter.loadedPlants.mergeItem(userPlant)
        }
        // Visibility is only switched on here: a non-empty list shows the RecyclerView and hides
        // the empty view, while an empty one leaves both as they were.
        if (myPlantsAdapter.globalPlants.isNotEmpty()) {
            myPlantsRecyclerView.updateVisibility(true)
            emptyListViewGroup.visibility = View.GONE
        }
    }

    override fun onChatDeleted(snappId: String?) {
        myPlantsAdapter.removeChatItem(snappId)
    }

    override fun setOrder(order: MyPlantsPresenter.ORDER?) {
        // A null order leaves the current arrangement. Wish-list and my-plants orders are computed
        // against loadedPlants, which the add, delete and chat callbacks keep alongside the
        // adapter.
        if (order != null)
            when (order) {
                MyPlantsPresenter.ORDER.ALPHABETICAL -> {
                    myPlantsAdapter.alphabeticalOrder()
                }
                MyPlantsPresenter.ORDER.CHRONOLOGICAL -> {
                    myPlantsAdapter.chronologicalOrder()
                }
                MyPlantsPresenter.ORDER.MY_WISH_LIST -> {
                    myPlantsAdapter.myWhishlistOrder(myPlantsPresenter.loadedPlants)
                }
                MyPlantsPresenter.ORDER.MY_PLANT -> {
                    myPlantsAdapter.myPlantsOrder(myPlantsPresenter.loadedPlants)
                }
            }
    }

    /**
     * Looked up on each access; when the parent fragment is not an ILocalRouteScreen it is null
     * and navigation through it does nothing.
     */
    private val fragmentParentRouter
        get() = (parentFragment as? ILocalRouteScreen)?.router

    private fun initSnackBar() {
        // Stays up until dismissed; its message text doubles as the select-all toggle and its
        // action deletes the selection.
        snackBar = Snackbar.make(
                appbarLayout,
                getString(R.string.select_all), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.delete), deletePlantsClickListener)

        // The message and action views are found by the design library's snackbar_text and
        // snackbar_action ids so they can be restyled.
        selectAllTextView = snackBar.view.findViewById(R.id.snackbar_text)
        val deleteTextView = snackBar.view.findViewById<TextView>(R.id.snackbar_action)

        snackBar.view.setPadding(resources.px2dp(30),0,resources.px2dp(30),resources.px2dp(10))

        deleteTextView.isAllCaps = false

        // context!! throws if the fragment is not attached, so this must run while it is, as
        // during afterViews.
        snackBar.view.setBackgroundColor(ContextCompat.getColor(
                this.context!!,
                R.color.colorWhite))

        deleteTextView.text = getString(R.string.delete)
        deleteTextView.setTextColor(ContextCompat.getColor(deleteTextView.context,
                                                           R.color.colorErrorText))
        deleteTextView.typeface =  ResourcesCompat.getFont(deleteTextView.context,
                                                           R.font.nunito_regular)
        deleteTextView.textSize = 15f
        selectAllTextView.setOnClickListener(selectAllClickListener)
        selectAllTextView.setTextColor(ContextCompat.getColor(selectAllTextView.context,
                                                              R.color.gray_b9))
        selectAllTextView.typeface =  ResourcesCompat.getFont(selectAllTextView.context,
                                                              R.font.nunito_regular)
        selectAllTextView.textSize = 15f
        snackBar.addCallback(snackBarCallback)
    }

    private fun setSnackBarVisibility(isVisible: Boolean) {
        if (isVisible) snackBar.show()
        else snackBar.dismiss()
    }

    private fun setEditButtonText(isEditable: Boolean) {
        // The parameter shadows the field, so the label follows the value the callback passes;
        // safe calls skip views that cannot be found.
        editDoneButton?.text = getString(if (isEditable)
                                             R.string.done_button
                                         else R.string.edit_button)
        settingsButtonImageView?.visibility = if (isEditable) View.GONE
        else View.VISIBLE
    }

    private fun showPopupOrderMenu(v: View) {
        // A fresh popup anchored to the tapped view is built on each tap.
        val popup = PopupMenu(this.context!!, v)
        popup.inflate(R.menu.order_menu)
        popup.setOnMenuItemClickListener(popupItemClickListener)
        popup.show()
    }
}
