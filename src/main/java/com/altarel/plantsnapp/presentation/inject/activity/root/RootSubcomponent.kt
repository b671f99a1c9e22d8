/*
 * Exposes the root and media presenters from one graph built on RootModule, so both see the same
 * screen value and interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.root

import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(RootModule::class)])
interface RootSubcomponent {
    fun provideRootPresenter(): RootPresenter
    fun provideMediaPresenter(): MediaPresenter
}
