/*
 * Binds the injectable ParseManager to IParseManager as a singleton, so every injection of the
 * interface within one component shares an instance.
 */
package com.altarel.plantsnapp.presentation.inject.module

import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.manager.impl.ParseManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ParseModule {

    @Provides
    @Singleton
    fun provideParseManager(parseManager: ParseManager): IParseManager = parseManager
}
