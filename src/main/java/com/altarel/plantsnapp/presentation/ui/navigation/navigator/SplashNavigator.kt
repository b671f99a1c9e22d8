/*
 * Sends the splash activity to the root, account or tour activity and finishes the splash each
 * time. Other activity screens go to the base navigator.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigator

import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity
import com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity_
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.RootScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TourScreen

class SplashNavigator(activity: SplashActivity) : BaseActivityNavigator<SplashActivity>(activity) {

    override fun showActivityScreen(screen: ActivityScreen) {
        when (screen) {
            is RootScreen -> {
                // Only the root screen launch passes the options from makeTransitionToRootScreen.
                RootActivity_.intent(activity).withOptions(activity.makeTransitionToRootScreen()).start()
                // finish comes after start, so the splash closes once the next activity has been
                // launched.
                activity.finish()
            }

            is AccountScreen -> {
                AccountActivity_.intent(activity).start()
                activity.finish()
            }
            is TourScreen -> {
                TourActivity_.intent(activity).start()
                activity.finish()
            }

            else -> super.showActivityScreen(screen)
        }
    }
}
