/*
 * Child graph whose single entry point returns the barcode scan presenter, resolved against
 * BarcodeScanModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.barcode

import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter
import dagger.Subcomponent

@Subcomponent(modules = [BarcodeScanModule::class])
interface BarcodeScanSubcomponent {

    fun provideBarcodeScanPresenter(): BarcodeScanPresenter
}
