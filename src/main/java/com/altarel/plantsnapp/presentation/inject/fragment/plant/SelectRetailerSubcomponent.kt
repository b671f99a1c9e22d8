/*
 * Child graph whose single entry point returns the select-retailer dialog presenter, resolved
 * against SelectRetailerModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.plant

import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SelectRetailerModule::class])
interface SelectRetailerSubcomponent {

    fun provideSelectRetailerPresenter(): SelectRetailerDialogPresenter
}
