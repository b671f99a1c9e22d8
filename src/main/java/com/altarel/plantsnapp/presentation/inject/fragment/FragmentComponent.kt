/*
 * Dagger component for fragment-level objects that uses AppComponent as a dependency and creates
 * one subcomponent for each screen module through an overloaded plus operator. A caller first
 * builds it with an AppComponent instance, then writes component + SomeModule(...) to get that
 * screen's subcomponent. Each subcomponent sees every binding this component can reach, including
 * the types AppComponent exposes through its provision methods. Any @FragmentScope type a
 * subcomponent requests is shared for the life of the one FragmentComponent instance.
 */
package com.altarel.plantsnapp.presentation.inject.fragment

import com.altarel.plantsnapp.presentation.inject.AppComponent
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.RegionsModule
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.RegionsSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.SignUpModule
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.SignUpSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.account.login.SignInModule
import com.altarel.plantsnapp.presentation.inject.fragment.account.login.SignInSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeMainModule
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeMainSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeScanModule
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeScanSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.password.ChangePasswordModule
import com.altarel.plantsnapp.presentation.inject.fragment.password.ChangePasswordSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.plans.PlansModule
import com.altarel.plantsnapp.presentation.inject.fragment.plant.AddPlantNotificationModule
import com.altarel.plantsnapp.presentation.inject.fragment.plant.AddPlantNotificationSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.plant.SelectRetailerModule
import com.altarel.plantsnapp.presentation.inject.fragment.plant.SelectRetailerSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.premium.AddCreditModule
import com.altarel.plantsnapp.presentation.inject.fragment.premium.AddCreditSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.premium.PremiumModule
import com.altarel.plantsnapp.presentation.inject.fragment.premium.PremiumSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.product.LocalRetailersModule
import com.altarel.plantsnapp.presentation.inject.fragment.product.LocalRetailersSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.product.ProductModule
import com.altarel.plantsnapp.presentation.inject.fragment.product.ProductSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.product.RetailersContactModule
import com.altarel.plantsnapp.presentation.inject.fragment.product.RetailersContactSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.profile.ProfileModule
import com.altarel.plantsnapp.presentation.inject.fragment.profile.ProfileSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.retailer.RetailersModule
import com.altarel.plantsnapp.presentation.inject.fragment.retailer.RetailersSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.AddPlantsModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.AddPlantsSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.CalendarModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.CalendarSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeContainerModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeContainerSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.InitialHomeModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.InitialHomeSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.MessagesModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.MessagesSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.MyPlantsModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.MyPlantsSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.PlantsContainerModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.PlantsContainerSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchMainModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchMainSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedContainerModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedContainerSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedModule
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.settings.SettingsModule
import com.altarel.plantsnapp.presentation.inject.fragment.settings.SettingsSubcomponent
import com.altarel.plantsnapp.presentation.inject.fragment.tutorial.TutorialFourthModule
import com.altarel.plantsnapp.presentation.inject.fragment.tutorial.TutorialFourthSubcomponent
import com.altarel.plantsnapp.presentation.inject.scope.FragmentScope
import com.lanlanor.presentation.inject.fragment.plans.PlansSubcomponent

import dagger.Component

@FragmentScope
@Component(
        dependencies = [
            AppComponent::class
        ]
)
/**
 * Extending AppComponent declares all of its provision methods again on this interface, so Dagger
 * must satisfy each one here, and it does so from the AppComponent dependency. Only types that
 * AppComponent exposes through provision methods reach this graph; its other bindings stay hidden.
 */
interface FragmentComponent : AppComponent {

    /**
     * Each plus is a subcomponent factory method, and Dagger generates it to return a new
     * subcomponent that holds the module passed in, so every call gives a separate graph. A module
     * with constructor arguments must be passed this way, because Dagger cannot build it.
     */
    operator fun plus(module: RegionsModule): RegionsSubcomponent

    operator fun plus(module: SignUpModule): SignUpSubcomponent

    operator fun plus(module: SignInModule): SignInSubcomponent

    operator fun plus(module: BarcodeMainModule): BarcodeMainSubcomponent

    operator fun plus(module: BarcodeScanModule): BarcodeScanSubcomponent

    operator fun plus(module: ChangePasswordModule): ChangePasswordSubcomponent

    operator fun plus(module: AddPlantNotificationModule): AddPlantNotificationSubcomponent

    /**
     * The overloads differ only in the module parameter type, so each module class can appear in
     * just one plus method; a second method with the same parameter type is a conflicting-overload
     * compile error.
     */
    operator fun plus(module: SelectRetailerModule): SelectRetailerSubcomponent

    operator fun plus(module: AddCreditModule): AddCreditSubcomponent

    operator fun plus(module: PremiumModule): PremiumSubcomponent

    operator fun plus(module: LocalRetailersModule): LocalRetailersSubcomponent

    operator fun plus(module: ProductModule): ProductSubcomponent

    operator fun plus(module: RetailersContactModule): RetailersContactSubcomponent

    operator fun plus(module: ProfileModule): ProfileSubcomponent

    operator fun plus(module: RetailersModule): RetailersSubcomponent

    operator fun plus(module: AddPlantsModule): AddPlantsSubcomponent

    operator fun plus(module: CalendarModule): CalendarSubcomponent

    operator fun plus(module: HomeContainerModule): HomeContainerSubcomponent

    operator fun plus(module: HomeModule): HomeSubcomponent

    operator fun plus(module: InitialHomeModule): InitialHomeSubcomponent

    operator fun plus(module: MessagesModule): MessagesSubcomponent

    operator fun plus(module: MyPlantsModule): MyPlantsSubcomponent

    operator fun plus(module: PlantsContainerModule): PlantsContainerSubcomponent

    operator fun plus(module: SearchMainModule): SearchMainSubcomponent

    operator fun plus(module: SearchNestedContainerModule): SearchNestedContainerSubcomponent

    operator fun plus(module: SearchNestedModule): SearchNestedSubcomponent

    operator fun plus(module: SettingsModule): SettingsSubcomponent

    operator fun plus(module: TutorialFourthModule): TutorialFourthSubcomponent

    /**
     * To add a screen, add its module and subcomponent types and one more plus overload. Dagger
     * checks each subcomponent's whole graph against this component at compile time, so a missing
     * binding fails the build rather than the running app.
     */
    operator fun plus(module: PlansModule): PlansSubcomponent
}
