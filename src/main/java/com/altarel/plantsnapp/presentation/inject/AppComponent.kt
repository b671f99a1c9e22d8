/*
 * Declares the app-wide singleton Dagger graph by combining six modules. It exposes their bindings
 * as provision methods so that dependent components can reuse them. The graph is created through
 * the nested builder, which receives the Application, and it then injects the application object.
 */
package com.altarel.plantsnapp.presentation.inject

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver
import com.altarel.plantsnapp.presentation.LanlaNorApp
import com.altarel.plantsnapp.presentation.inject.module.AnalyticsModule
import com.altarel.plantsnapp.presentation.inject.module.AppModule
import com.altarel.plantsnapp.presentation.inject.module.IOModule
import com.altarel.plantsnapp.presentation.inject.module.NavigationModule
import com.altarel.plantsnapp.presentation.inject.module.NetworkStateReceiverModule
import com.altarel.plantsnapp.presentation.inject.module.ParseModule
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class, IOModule::class, NavigationModule::class, ParseModule::class, NetworkStateReceiverModule::class, AnalyticsModule::class))
interface AppComponent {

    /**
     * Dagger generates this builder. The Application is bound as an instance rather than provided
     * by a module, so build fails if application was never called.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    /**
     * Provision methods like this one make a binding visible to components that list AppComponent
     * as a dependency. Without them, those components could not reach the binding.
     */
    fun provideResources(): Resources

    fun provideValidationMessages(): ValidationMessages

    fun provideFileCreator(): IFileCreator

    fun provideContext(): Context

    fun provideNavigationHolder(): NavigatorHolder

    fun provideRouter(): Router

    fun provideLocalCiceroneHolder(): LocalCiceroneHolder

    fun provideParseManager(): IParseManager

    fun providePreferenceManager(): IPreferenceManager

    fun provideNetworkStateReceiver(): INetworkStateReceiver

    fun provideAnalyticsManager(): IAnalyticsManager

    fun inject(app: LanlaNorApp): Unit
}
