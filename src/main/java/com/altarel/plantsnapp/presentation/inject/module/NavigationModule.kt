/*
 * Supplies the navigation objects as singletons; the router and the navigator holder both come
 * from the one Cicerone this module creates, so they are a matching pair.
 */
package com.altarel.plantsnapp.presentation.inject.module

import com.altarel.plantsnapp.presentation.ui.navigation.base.Cicerone
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NavigationModule {

    /**
     * Created when the module instance is built, before any provide method runs.
     */
    private val cicerone: Cicerone<Router> = Cicerone.create()

    @Provides
    @Singleton
    fun provideRouter(): Router = cicerone.router

    @Provides
    @Singleton
    fun provideNavigatorHolder(): NavigatorHolder = cicerone.navigatorHolder

    @Provides
    @Singleton
    fun provideLocalCiceroneHolder(): LocalCiceroneHolder = LocalCiceroneHolder()
}
