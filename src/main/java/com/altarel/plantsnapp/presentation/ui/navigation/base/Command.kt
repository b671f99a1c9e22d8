package com.altarel.plantsnapp.presentation.ui.navigation.base

import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

/**
 * One navigation step, sent by the router and applied by the current navigator.
 */
sealed class Command {
    /** Opens the screen on top of the current one. */
    class Forward(val screen: Screen) : Command()
    /** Opens the screen in place of the current one. */
    class Replace(val screen: Screen) : Command()
    /** Clears the stack and opens the screen as its root. */
    class NewRoot(val screen: Screen) : Command()
    /** Goes back to the screen with this key, or to the root for null. */
    class BackTo(val screenKey: String?) : Command()
    /** Closes the current screen. */
    object Back : Command()
    /** Closes the current screen, then shows the given one (a dialog). */
    class BackWithDialog(val screen: Screen) : Command()
    /** Takes the tab with this key back to its own root. */
    class BackLocalToRoot(val screenKey: String?) : Command()
}
