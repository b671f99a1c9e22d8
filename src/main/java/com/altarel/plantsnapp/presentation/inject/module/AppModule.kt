/*
 * Provides app-wide Android objects taken from the Application: the context, resources and
 * preference manager are singletons, while validation messages are built anew per request.
 */
package com.altarel.plantsnapp.presentation.inject.module

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.data.manager.impl.PreferenceManager
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Returns the application context rather than an Activity, so singletons that keep it do not
     * hold a screen alive.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(application: Application): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideResources(application: Application): Resources = application.resources

    @Provides
    @Singleton
    fun providePreferenceManager(context: Context): IPreferenceManager = PreferenceManager(context)

    /**
     * Unscoped: each injection gets a fresh ValidationMessages over the shared Resources.
     */
    @Provides
    fun provideValidationMessages(resources: Resources): ValidationMessages = ValidationMessages(resources)
}
