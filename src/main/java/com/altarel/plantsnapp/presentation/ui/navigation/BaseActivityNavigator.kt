/*
 * Each router command is matched in applyCommand and split by screen kind. Activity and dialog
 * screens go to the swappable strategies, and fragment screens go through the fragment manager.
 * Fragment screens use the screen key as both the fragment tag and the back stack entry name,
 * which backTo later searches. A fragment shown by Replace or NewRoot on an empty stack gets no
 * back stack entry, so it acts as the root that back falls through to exit from. Subclasses change
 * behaviour through the open strategy properties and hooks.
 */
package com.altarel.plantsnapp.presentation.ui.navigation

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.navigation.base.Command
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.DefaultActivityNavigationStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.DefaultFragmentDialogNavigationStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.DefaultFragmentNavigationStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.IActivityNavigationStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.IFragmentDialogNavigationStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.IFragmentNavigationStrategy

/**
 * Applies router commands in an activity: activity screens are started, dialog screens shown,
 * and fragment screens put in the container (with a back stack entry named by the screen key).
 * Without a container, fragment screens are not shown.
 */
open class BaseActivityNavigator<T : NavigableActivity>(
        val activity: T,
        val containerId: Int? = null,
        val fragmentManager: FragmentManager = activity.supportFragmentManager) : Navigator {

    /**
     * Open and mutable, so a subclass or host can swap how screens of each kind are opened before
     * any commands arrive.
     */
    open var activityNavigationStrategy: IActivityNavigationStrategy = DefaultActivityNavigationStrategy(activity)

    open var fragmentDialogNavigationStrategy: IFragmentDialogNavigationStrategy = DefaultFragmentDialogNavigationStrategy(activity)

    open var fragmentNavigationStrategy: IFragmentNavigationStrategy = DefaultFragmentNavigationStrategy()

    override fun applyCommand(command: Command) {
        when (command) {
            is Command.Forward -> forward(command.screen)
            is Command.Replace -> replace(command.screen)
            is Command.NewRoot -> {
                backToRoot()
                // popBackStack only schedules the pops. Running them now lets replace see an empty
                // stack, so the new root is shown without a back stack entry. Without this,
                // replaceFragment would still count the old entries, pop one more and add the root
                // to the stack.
                fragmentManager.executePendingTransactions()
                replace(command.screen)
            }
            is Command.BackTo -> backTo(command.screenKey)
            is Command.Back -> back()
            is Command.BackWithDialog -> {
                // With an empty stack, back finishes the activity before the given screen is
                // opened.
                back()
                forward(command.screen)
            }
            is Command.BackLocalToRoot -> backLocalToRoot(command.screenKey)
        }
    }

    open fun showActivityScreen(screen: ActivityScreen) = activityNavigationStrategy.showActivityScreen(screen)

    open fun showFragmentDialogScreen(screen: FragmentDialogScreen) =
            fragmentDialogNavigationStrategy.showFragmentDialogScreen(screen)

    /**
     * The fragment for the screen; a screen that the strategy does not know is an error.
     */
    open fun createFragment(screen: FragmentScreen): Fragment =
            fragmentNavigationStrategy.createFragment(screen)
                    ?: throw IllegalArgumentException("No fragment for screen ${screen.screenKey}")

    /**
     * Lets a navigator set the transaction's animations before a fragment is shown.
     */
    open fun setupFragmentTransactionAnimation(screen: Screen, currentFragment: Fragment?,
                                               nextFragment: Fragment, fragmentTransaction: FragmentTransaction) {
    }

    /**
     * Puts the screen's fragment in the container in place of the current one.
     */
    open fun replaceFragment(screen: FragmentScreen) {
        // With no container, fragment screens are ignored for Replace and NewRoot too.
        val container = containerId ?: return
        // With entries, the top one is popped and the new screen is added with its own entry, so
        // the depth stays the same: [A, B] becomes [A, C]. The pop and the commit are queued in
        // order, so the pop runs first.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            showFragment(container, screen, true)
        } else {
            showFragment(container, screen, false)
        }
    }

    /**
     * Takes this navigator's stack back to its first screen, whatever the key.
     */
    open fun backLocalToRoot(screenKey: String?) = backToRoot()

    /**
     * Leaves the screen that has nothing left to go back to: finishes the activity.
     */
    open fun exit() = activity.finish()

    private fun forward(screen: Screen) {
        when (screen) {
            is ActivityScreen -> showActivityScreen(screen)
            is FragmentDialogScreen -> showFragmentDialogScreen(screen)
            is FragmentScreen -> containerId?.let { showFragment(it, screen, true) }
        }
    }

    private fun replace(screen: Screen) {
        when (screen) {
            is ActivityScreen -> showActivityScreen(screen)
            is FragmentDialogScreen -> showFragmentDialogScreen(screen)
            is FragmentScreen -> replaceFragment(screen)
        }
    }

    private fun showFragment(container: Int, screen: FragmentScreen, addToBackStack: Boolean) {
        val nextFragment = createFragment(screen)
        val transaction = fragmentManager.beginTransaction()
        // The current fragment is read before replace, so the hook sees both the outgoing and the
        // incoming fragment; it is null when the container is empty.
        setupFragmentTransactionAnimation(screen, fragmentManager.findFragmentById(container), nextFragment, transaction)
        transaction.replace(container, nextFragment, screen.screenKey)
        if (addToBackStack) transaction.addToBackStack(screen.screenKey)
        // commit throws if the activity has already saved its state, so commands should reach this
        // navigator only while its screen is active.
        transaction.commit()
    }

    private fun back() {
        // Without a container, or at the root, back finishes the activity even if the manager
        // holds entries.
        if (containerId != null && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            exit()
        }
    }

    private fun backTo(screenKey: String?) {
        if (screenKey == null) {
            backToRoot()
            return
        }
        // Scans the entry names, which are the screen keys set in showFragment. For entries [A, B,
        // C], backTo("A") pops C and B and leaves A on top; an unknown key pops everything.
        val found = (0 until fragmentManager.backStackEntryCount)
                .any { fragmentManager.getBackStackEntryAt(it).name == screenKey }
        if (found) fragmentManager.popBackStack(screenKey, 0) else backToRoot()
    }

    private fun backToRoot() {
        if (fragmentManager.backStackEntryCount > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the root
            // fragment that was shown without one.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
