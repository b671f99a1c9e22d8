/*
 * Scanner view contract that adds a callback for a barcode that was not found to IView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import com.altarel.plantsnapp.presentation.presenter.IView

interface IBarcodeScanView : IView {

    fun onBarCodeNotExist()
}
