/*
 * Declares the activity-scoped Dagger component. It depends on AppComponent and extends it, so the
 * singleton bindings stay reachable through it, and it adds the logout interactor module. Each
 * screen gets its own subcomponent from a plus overload that takes that screen's module. The
 * navigable activity base class is injected and its presenter provided here.
 */
package com.altarel.plantsnapp.presentation.inject.activity

import com.altarel.plantsnapp.presentation.inject.AppComponent
import com.altarel.plantsnapp.presentation.inject.activity.account.AccountModule
import com.altarel.plantsnapp.presentation.inject.activity.account.AccountSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.barcode.BarcodeModule
import com.altarel.plantsnapp.presentation.inject.activity.barcode.BarcodeSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.care.CareInfoDetailedModule
import com.altarel.plantsnapp.presentation.inject.activity.care.CareInfoDetailedSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.chat.ChatModule
import com.altarel.plantsnapp.presentation.inject.activity.chat.ChatSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.notifications.NotificationsModule
import com.altarel.plantsnapp.presentation.inject.activity.notifications.NotificationsSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.plant.PlantDetailModule
import com.altarel.plantsnapp.presentation.inject.activity.plant.PlantDetailSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.product.ProductDetailsModule
import com.altarel.plantsnapp.presentation.inject.activity.product.ProductDetailsSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.reset.ResetPassModule
import com.altarel.plantsnapp.presentation.inject.activity.reset.ResetPasswordSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.root.RootModule
import com.altarel.plantsnapp.presentation.inject.activity.root.RootSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.splash.SplashModule
import com.altarel.plantsnapp.presentation.inject.activity.splash.SplashSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.team.TeamChatModule
import com.altarel.plantsnapp.presentation.inject.activity.team.TeamChatSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.tour.TourModule
import com.altarel.plantsnapp.presentation.inject.activity.tour.TourSubcomponent
import com.altarel.plantsnapp.presentation.inject.activity.trial.TrialModule
import com.altarel.plantsnapp.presentation.inject.activity.trial.TrialSubcomponent
import com.altarel.plantsnapp.presentation.inject.module.interactors.LogoutInteractorModule
import com.altarel.plantsnapp.presentation.inject.scope.ActivityScope
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.base.presenter.BaseActivityPresenter
import dagger.Component

/**
 * Bindings marked ActivityScope live as long as one instance of this component. Dagger requires a
 * component that depends on a Singleton component to use a different scope.
 */
@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = [
    LogoutInteractorModule::class
])
/**
 * Extending AppComponent re-declares its provision methods here, so anything built from
 * ActivityComponent sees the app-level bindings too. Dagger satisfies them by delegating to the
 * AppComponent dependency.
 */
interface ActivityComponent : AppComponent {

    /**
     * Each plus overload creates a subcomponent that inherits this component's bindings and adds
     * those of the given module. The caller supplies the module instance.
     */
    fun plus(module: RootModule): RootSubcomponent

    fun plus(module: SplashModule): SplashSubcomponent

    fun plus(module: TourModule): TourSubcomponent

    fun plus(module: AccountModule): AccountSubcomponent

    fun plus(module: TrialModule): TrialSubcomponent

    fun plus(module: ResetPassModule): ResetPasswordSubcomponent

    fun plus(module: PlantDetailModule): PlantDetailSubcomponent

    fun plus(module: CareInfoDetailedModule): CareInfoDetailedSubcomponent

    fun plus(module: BarcodeModule): BarcodeSubcomponent

    fun plus(module: ChatModule): ChatSubcomponent

    fun plus(module: TeamChatModule): TeamChatSubcomponent

    fun plus(module: NotificationsModule): NotificationsSubcomponent

    fun plus(module: ProductDetailsModule): ProductDetailsSubcomponent

    fun inject(baseComponentActivity: NavigableActivity)

    fun provideBaseActivityPresenter(): BaseActivityPresenter

}
