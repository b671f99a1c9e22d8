/*
 * Maps a navigation screen object to a newly built support-library Fragment, choosing the fragment
 * by the screen's runtime type. Screens that carry data have that data copied into the fragment's
 * builder before build, so the fragment gets its arguments when it is created. The class keeps no
 * state, so one instance can serve any number of calls, and each call builds a fresh fragment
 * instead of reusing an earlier one. Screen types that are not listed produce null.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import android.support.v4.app.Fragment

import com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragment_
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ChangePasswordScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.LocalRetailersScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ProductScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ProfileScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RegionsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RetailersContactScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RetailersScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SettingsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignInScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignUpScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.barcode.BarcodeMainScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.barcode.BarcodeScanScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.AddPlantsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.CalendarScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MessagesScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.InitialHomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.tutorial.TutorialFourthScreen

/**
 * Default fragment strategy: it only builds fragments and leaves adding, replacing or showing them
 * to whoever calls createFragment. A new screen type needs its own branch here. Because the when
 * ends in else, a screen without a branch resolves to null at run time and is not flagged at
 * compile time.
 */
class DefaultFragmentNavigationStrategy : IFragmentNavigationStrategy {

    /**
     * Returns a new fragment for the given screen, or null when the screen's type has no branch,
     * so callers must handle null. Screens with parameters pass their fields straight through.
     * SignUp and Settings get the social-user flag, and Settings also gets the premium flag. Both
     * container screens get their routeScreen, and AddPlants and SearchNested get a screenType.
     * SearchMain gets its nested search screen. Product and RetailersContact get both an id and
     * the object itself, while LocalRetailers gets only the product.
     */
    override fun createFragment(screen: FragmentScreen): Fragment? {
        // Branches are tested top to bottom with is checks and the first match wins, so if one
        // screen class extended another, its place in this list would decide which fragment is
        // built. For example, a ProductScreen holding productId and product yields
        // ProductFragment_ built with both values. A HomeScreen yields HomeFragment_ with no
        // arguments. Any FragmentScreen not named here reaches else and returns null. Screens
        // without fields call builder().build() with nothing set.
        return when (screen) {
            is TutorialFourthScreen -> TutorialFourthFragment_.builder().build()
            is SignInScreen -> SignInFragment_.builder().build()
            is SignUpScreen -> SignUpFragment_.builder()
                .isSocialUser(screen.isSocialUser)
                .build()
            is RegionsScreen -> RegionsFragment_.builder().build()
            is InitialHomeScreen -> InitialHomeFragment_.builder().build()
            is HomeContainerScreen -> HomeContainerFragment_.builder()
                .routeScreen(screen.routeScreen)
                .build()
            is CalendarScreen -> CalendarFragment_.builder().build()
            is MessagesScreen -> MessagesFragment_.builder().build()
            is PlantsContainerScreen -> PlantsContainerFragment_.builder()
                .routeScreen(screen.routeScreen)
                .build()
            is AddPlantsScreen -> AddPlantsFragment_.builder()
                .screenType(screen.screenType)
                .build()
            is BarcodeMainScreen -> BarcodeMainFragment_.builder().build()
            is BarcodeScanScreen -> BarcodeScanFragment_.builder().build()
            is HomeScreen -> HomeFragment_.builder().build()
            is SearchMainScreen -> SearchMainFragment_.builder()
                .searchNestedScreen(screen.searchNestedScreen)
                .build()
            is SearchNestedScreen -> SearchNestedFragment_.builder()
                .screenType(screen.screenType)
                .build()
            is SettingsScreen -> SettingsFragment_.builder()
                .isSocialUser(screen.isSocialUser)
                .hasPremium(screen.hasPremium)
                .build()
            is ProfileScreen -> ProfileFragment_.builder().build()
            is RetailersScreen -> RetailersFragment_.builder().build()
            is PremiumScreen -> PremiumFragment_.builder().build()
            is ChangePasswordScreen -> ChangePasswordFragment_.builder().build()
            is ProductScreen -> ProductFragment_.builder()
                .productId(screen.productId)
                .product(screen.product)
                .build()
            is LocalRetailersScreen -> LocalRetailersFragment_.builder()
                .product(screen.product)
                .build()
            is RetailersContactScreen -> RetailersContactFragment_.builder()
                .retailerId(screen.retailerId)
                .retailer(screen.retailer)
                .build()
            else -> null
        }
    }
}
