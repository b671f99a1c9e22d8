/*
 * Removing the navigator leaves queued commands in place.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base

import java.util.LinkedList

/**
 * Passes commands to the current navigator, and keeps them while there is none, to apply them in
 * order when one is set.
 */
class CommandBuffer : NavigatorHolder {

    private var navigator: Navigator? = null
    private val pendingCommands = LinkedList<Command>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        // The field is checked again after each command, so a removeNavigator call made while a
        // command runs stops the replay and keeps the rest queued.
        while (!pendingCommands.isEmpty() && this.navigator != null) {
            navigator.applyCommand(pendingCommands.poll())
        }
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommand(command: Command) {
        // applyCommand returns Unit, which is non-null, so a command is queued only when no
        // navigator is set.
        navigator?.applyCommand(command) ?: pendingCommands.add(command)
    }
}
