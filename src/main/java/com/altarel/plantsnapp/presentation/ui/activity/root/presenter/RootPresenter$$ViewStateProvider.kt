/*
 * Each call builds a new IRootView$$State, so no two presenters that take their state from this
 * provider share a queue of recorded view commands.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.root.`IRootView$$State`

/**
 * Gives Moxy a fresh IRootView state, which replays commands to a view that reattaches.
 */
@Suppress("RedundantVisibilityModifier")
open class `RootPresenter$$ViewStateProvider` : ViewStateProvider() {

    public override fun getViewState(): MvpViewState<out MvpView> = `IRootView$$State`()
}
