/*
 * CommandBuffer implements it; between a removal and the next set, commands are queued.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base

/**
 * Where the visible screen sets its navigator while it is resumed, and removes it when paused.
 */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}
