/*
 * Adds finishActivity to the base view contract for this screen.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode

import com.altarel.plantsnapp.presentation.presenter.IView

interface IBarcodeView: IView {
    fun finishActivity()
}
