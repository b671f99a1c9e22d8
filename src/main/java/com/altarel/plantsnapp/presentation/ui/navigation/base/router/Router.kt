/*
 * Every navigation method wraps its argument in one Command and hands it to the buffer, which
 * applies it now or queues it until a navigator is set. Results bypass the buffer: the listener
 * runs at once, on the caller's thread.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base.router

import com.altarel.plantsnapp.presentation.ui.navigation.base.Command
import com.altarel.plantsnapp.presentation.ui.navigation.base.CommandBuffer
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

/**
 * Sends navigation commands to whichever navigator is set, and carries results between screens
 * by result code.
 */
open class Router {

    val commandBuffer = CommandBuffer()

    private val resultListeners = HashMap<Int, (Any?) -> Unit>()

    fun navigateTo(screen: Screen) = commandBuffer.executeCommand(Command.Forward(screen))

    fun replaceScreen(screen: Screen) = commandBuffer.executeCommand(Command.Replace(screen))

    fun newRootScreen(screen: Screen) = commandBuffer.executeCommand(Command.NewRoot(screen))

    /**
     * Back to the screen with the same key, or to the root when the screen is null.
     */
    fun backTo(screen: Screen?) = commandBuffer.executeCommand(Command.BackTo(screen?.screenKey))

    fun backLocalToRoot(screenKey: String?) = commandBuffer.executeCommand(Command.BackLocalToRoot(screenKey))

    /**
     * Sends Back. BaseActivityNavigator then pops one entry, and it finishes the activity only
     * when there is nothing left to pop.
     */
    fun exit() = commandBuffer.executeCommand(Command.Back)

    fun exitWithDialog(screen: Screen) = commandBuffer.executeCommand(Command.BackWithDialog(screen))

    fun setResultListener(resultCode: Int, listener: (Any?) -> Unit) {
        // There is one listener per code; setting another for the same code replaces it.
        resultListeners[resultCode] = listener
    }

    fun removeResultListener(resultCode: Int) {
        resultListeners.remove(resultCode)
    }

    /**
     * False when no listener waits for this code.
     */
    fun sendResult(resultCode: Int, result: Any?): Boolean {
        val listener = resultListeners[resultCode] ?: return false
        // The listener stays registered, so a later result with this code reaches it again until
        // it is removed.
        listener(result)
        return true
    }
}
