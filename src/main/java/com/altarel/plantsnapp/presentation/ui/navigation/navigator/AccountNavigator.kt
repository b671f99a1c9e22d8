/*
 * Fragment navigation for AccountActivity. It keeps the base navigator's behaviour but sets custom
 * enter, exit, pop-enter and pop-exit animations on each transaction, unless the target is a
 * SignInScreen.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigator

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignInScreen

class AccountNavigator(activity: AccountActivity, containerId: Int)
    : BaseActivityNavigator<AccountActivity>(activity, containerId) {

    override fun setupFragmentTransactionAnimation(screen: Screen, currentFragment: Fragment?, nextFragment: Fragment, fragmentTransaction: FragmentTransaction) {
        // No custom animations are set when moving to SignInScreen.
        if (screen !is SignInScreen) {
            // The argument order is enter, exit, popEnter, popExit, so the last two play when the
            // back stack is popped.
            fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left,
                    R.anim.slide_from_left, R.anim.slide_to_right)
        }
    }

}
