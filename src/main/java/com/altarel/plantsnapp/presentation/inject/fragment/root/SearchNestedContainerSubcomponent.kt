/*
 * Builds the nested search container presenter; because its module declares nothing, dependencies
 * come from @Inject constructors or bindings inherited from the parent component.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SearchNestedContainerModule::class])
interface SearchNestedContainerSubcomponent {
    fun provideSearchNestedContainerPresenter(): SearchNestedContainerPresenter
}
