/*
 * Supplies the analytics clients and the analytics manager as Dagger singletons, so each component
 * that holds this module keeps one instance of each.
 */
package com.altarel.plantsnapp.presentation.inject.module

import android.app.Application

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AnalyticsModule {

    /**
     * The Mixpanel token is read from the mix_panel_token string resource the first time this is
     * requested.
     */
    @Provides
    @Singleton
    fun provideMixPanel(application: Application): MixpanelAPI = MixpanelAPI.getInstance(application, application.getString(R.string.mix_panel_token))

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    /**
     * Exposes the injectable AnalyticsManager under its interface, so every request for
     * IAnalyticsManager shares one cached instance.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(analyticsManager: AnalyticsManager): IAnalyticsManager = analyticsManager
}
