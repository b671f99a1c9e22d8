/*
 * Child graph whose single entry point returns the add-credit dialog presenter, resolved against
 * AddCreditModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.premium

import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter
import dagger.Subcomponent

@Subcomponent(modules = [AddCreditModule::class])
interface AddCreditSubcomponent {

    fun provideAddCreditPresenter(): AddCreditPresenter
}
