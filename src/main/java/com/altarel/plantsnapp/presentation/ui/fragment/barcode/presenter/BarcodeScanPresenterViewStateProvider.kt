/*
 * Supplies the generated IBarcodeScanView$$State as the Moxy view state, so commands to
 * BarcodeScanPresenter's view pass through that state object.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.`IBarcodeScanView$$State`

class `BarcodeScanPresenter$$ViewStateProvider` : ViewStateProvider()
{
    override fun getViewState(): MvpViewState<out MvpView>
    {
        return `IBarcodeScanView$$State`()
    }

}
