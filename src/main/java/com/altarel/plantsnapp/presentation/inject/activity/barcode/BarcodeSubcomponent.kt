/*
 * Exposes BarcodePresenter from a subcomponent whose only module, BarcodeModule, adds no bindings
 * of its own.
 */
package com.altarel.plantsnapp.presentation.inject.activity.barcode

import com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter
import dagger.Subcomponent

@Subcomponent ( modules = [BarcodeModule::class])
interface BarcodeSubcomponent {
    fun provideBarcodePresenter(): BarcodePresenter
}
