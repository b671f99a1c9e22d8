/*
 * Moxy lookup class that gives the barcode presenter the IBarcodeView view state.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.barcode.`IBarcodeView$$State`

/**
 * Gives Moxy the view state that buffers calls for IBarcodeView.
 */
class `BarcodePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new view state on every call and caches nothing.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `IBarcodeView$$State`()
}
