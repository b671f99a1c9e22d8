/*
 * Feeds per-screen arguments into the nested search graph, serving the screen type and optional
 * category under separate @Named qualifiers next to the feed interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(
    includes = [
        FeedInteractorModule::class
    ]
)
/**
 * Having constructor parameters, this module cannot be built by Dagger itself, so whoever creates
 * the subcomponent must pass an instance.
 */
class SearchNestedModule(
    val screenType: ISearchNestedView.ScreenType,
    val category: ISearchCategoryEntity?
) {
    @Provides
    @Named("SEARCH_NESTED_SCREEN_TYPE")
    fun provideSearchNestedScreenType(): ISearchNestedView.ScreenType = screenType

    /**
     * Null is a valid category; the nullable return type lets Dagger pass it through.
     */
    @Provides
    @Named("SEARCH_NESTED_CATEGORY")
    fun provideCategory(): ISearchCategoryEntity? = category
}
