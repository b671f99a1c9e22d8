/*
 * CommandBuffer calls it once per command, in order.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base

/**
 * Carries out the router's commands on a screen.
 */
interface Navigator {
    fun applyCommand(command: Command)
}
