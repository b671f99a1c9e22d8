/*
 * Supplies this presenter's view state: each getViewState call builds a new
 * IBarcodeMainView$$State, which buffers view calls for replay.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.`IBarcodeMainView$$State`

class `BarcodeMainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `IBarcodeMainView$$State`()
    }
}
