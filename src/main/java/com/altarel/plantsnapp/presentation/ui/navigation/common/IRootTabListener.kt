/*
 * Callback that RootNavigator.backLocalToRoot calls on the visible tab fragment.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.common

interface IRootTabListener {
    fun backToRoot()
}
