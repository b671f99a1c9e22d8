/*
 * Child graph whose single entry point returns the barcode main presenter, resolved against
 * BarcodeMainModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.barcode

import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter
import dagger.Subcomponent

@Subcomponent(modules = [BarcodeMainModule::class])
interface BarcodeMainSubcomponent {

    fun provideBarcodeMainPresenter(): BarcodeMainPresenter
}
