/*
 * Switches the root activity's bottom tabs. Each tab screen is a fragment in one container, and a
 * switch detaches the current fragment, then attaches or adds the target and selects the matching
 * tab. currentRootScreen holds the visible tab's tag and is updated after each switch. Before a
 * switch, checkFragmentArg forwards a route to an existing home or plants container. Non-tab
 * screens go to the base navigator, and AccountScreen replaces this activity.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigator

import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.common.IRootTabListener
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.CalendarScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.InitialHomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen

class RootNavigator(activity: RootActivity, containerId: Int) : BaseActivityNavigator<RootActivity>(activity, containerId) {
    /**
     * Tag of the attached tab fragment, or null until a tab is shown or found in the container.
     */
    private var currentRootScreen: String? = null

    init {
        // If the container already holds a fragment, its tag becomes the current tab.
        fragmentManager.findFragmentById(containerId)?.let {
            currentRootScreen = it.tag
        }
    }

    override fun backLocalToRoot(screenKey: String?) {
        // Only the visible tab is told to go back to its root; keys for detached tabs are ignored.
        if (screenKey == currentRootScreen) {
            fragmentManager.findFragmentByTag(screenKey)?.let {
                if (it is IRootTabListener) it.backToRoot()
            }
        }
    }

    override fun replaceFragment(screen: FragmentScreen) {
        checkFragmentArg(screen)
        // Re-selecting the visible tab does nothing more, but checkFragmentArg has already
        // forwarded any route to it.
        if (screen.screenKey == currentRootScreen) return

        when {
            // Tab indices 0, 1, 3 and 4 are used, and both home screens select index 0.
            screen is InitialHomeScreen || screen is HomeContainerScreen -> {
                changeFragment(screen)
                activity.selectBottomTab(0)
            }

            screen is CalendarScreen -> {
                changeFragment(screen)
                activity.selectBottomTab(1)
            }

            screen is MessagesScreen -> {
                changeFragment(screen)
                activity.selectBottomTab(3)
            }

            screen is PlantsContainerScreen -> {
                changeFragment(screen)
                activity.selectBottomTab(4)
            }

            else -> super.replaceFragment(screen)
        }
    }

    private fun checkFragmentArg(screen: FragmentScreen) {
        // This is null when the tab was never added, so no route is forwarded.
        val fragment = fragmentManager.findFragmentByTag(screen.screenKey)

        when (screen) {
            is HomeContainerScreen -> {
                (fragment as? HomeContainerFragment)?.gotoScreen(screen.routeScreen)
            }
            is PlantsContainerScreen -> {
                (fragment as? PlantsContainerFragment)?.gotoScreen(screen.routeScreen)
            }
        }
    }

    private fun changeFragment(screen: FragmentScreen) {
        // Commits are asynchronous: the tab shown by the previous command (the home container
        // that the initial home replaces at once) is only found once its transaction has run.
        fragmentManager.executePendingTransactions()
        val transaction = fragmentManager.beginTransaction()

        // An existing tab fragment is reattached rather than recreated, and the current one is
        // detached rather than removed.
        fragmentManager.findFragmentByTag(screen.screenKey)?.let {
            transaction
                    .detach(fragmentManager.findFragmentByTag(currentRootScreen))
                    .attach(it)
                    .commit()
        } ?: run {
            val newFragment = createFragment(screen)

            // On the first switch there is no current tab to detach.
            currentRootScreen?.let {
                transaction.detach(fragmentManager.findFragmentByTag(it))
            }

            transaction
                    .add(containerId!!, newFragment, screen.screenKey)
                    .attach(newFragment)
                    .commit()
        }

        // Set once the commit is queued, so the next call compares against the new tab.
        currentRootScreen = screen.screenKey
    }

    override fun showActivityScreen(screen: ActivityScreen) {
        // Starts the account activity and finishes this one, so the root activity does not stay
        // behind it.
        if (screen is AccountScreen) {
            AccountActivity_.intent(activity).start()
            activity.finish()
        } else super.showActivityScreen(screen)
    }

}
