/*
 * Builds the initial-home presenter, relying on @Inject constructors and parent-component bindings
 * because its module declares none.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter
import dagger.Subcomponent

@Subcomponent(modules = [InitialHomeModule::class])
interface InitialHomeSubcomponent {
    fun provideInitialHomePresenter(): InitialHomePresenter
}
