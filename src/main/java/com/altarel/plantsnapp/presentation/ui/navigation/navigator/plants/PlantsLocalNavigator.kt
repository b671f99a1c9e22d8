/*
 * Builds the fragment for each screen in the plants section with its generated builder, adds slide
 * animations to the secondary screens, and passes exit to the root activity's router. It can also
 * re-commit the current container fragment with no animations. It uses the activity, container id
 * and fragment manager passed to the base navigator.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigator.plants

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment_
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ChangePasswordScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ProfileScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RetailersScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SettingsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MyPlantsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.IFragmentNavigationStrategy

class PlantsLocalNavigator(activity: RootActivity, containerId: Int, fm: FragmentManager) : BaseActivityNavigator<RootActivity>(activity, containerId, fm) {

    /**
     * Only SettingsScreen passes arguments: its social-user and premium flags go into the fragment
     * builder. Every other listed screen builds with no arguments. Any FragmentScreen not listed
     * gives null.
     */
    override var fragmentNavigationStrategy: IFragmentNavigationStrategy = object : IFragmentNavigationStrategy {
        override fun createFragment(screen: FragmentScreen): Fragment? = when (screen) {
            is SettingsScreen -> SettingsFragment_.builder().isSocialUser(screen.isSocialUser).hasPremium(screen.hasPremium).build()
            is ProfileScreen -> ProfileFragment_.builder().build()
            is RetailersScreen -> RetailersFragment_.builder().build()
            is PremiumScreen -> PremiumFragment_.builder().build()
            is ChangePasswordScreen -> ChangePasswordFragment_.builder().build()
            is MyPlantsScreen -> MyPlantsFragment_.builder().build()
            else -> null
        }
    }

    /**
     * Animations are set only for five secondary screens, so MyPlantsScreen gets none here. The
     * four resources follow setCustomAnimations order (enter, exit, pop enter, pop exit). Opening
     * Settings slides it in from the right while the current fragment slides left, and going back
     * reverses that.
     */
    override fun setupFragmentTransactionAnimation(screen: Screen, currentFragment: Fragment?, nextFragment: Fragment, fragmentTransaction: FragmentTransaction) {
        if (screen is SettingsScreen || screen is RetailersScreen || screen is PremiumScreen || screen is ProfileScreen || screen is ChangePasswordScreen) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right)
        }
    }

    /**
     * Closing is handed to the router held by the root activity.
     */
    override fun exit() {
        activity.router.exit()
    }

    fun clearFragmentAnimations() {
        // Without a container there is no fragment to look up, so nothing is committed.
        if (containerId == null) {
            return
        }

        val fragment = fragmentManager.findFragmentById(containerId)
        if (fragment != null) {
            // Zero resources mean this transaction plays no animation. Hide followed by show in
            // one transaction leaves the fragment visible. An empty container commits nothing.
            fragmentManager.beginTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .hide(fragment)
                .show(fragment)
                .commit()
        }
    }
}
