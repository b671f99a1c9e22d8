/*
 * Binds the subclass's navigator to the injected holder only while resumed and sends back presses
 * through the router. It also reports screen names to analytics. Subclasses supply the navigator,
 * and the other dependencies are injected in onCreate.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base

import android.os.Bundle

import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router

import javax.inject.Inject

abstract class NavigableActivity: BaseComponentActivity(), IBaseNavigatorView {

    @Inject
    lateinit var analyticsManager: IAnalyticsManager

    @Inject
    override lateinit var navigatorHolder: NavigatorHolder

    @Inject
    override lateinit var router: Router

    abstract val navigator: Navigator

    /**
     * lazy reads the abstract navigator once, on first resume, and reuses that instance on later
     * resumes.
     */
    override val activityNavigator: Navigator by lazy { navigator }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are set before anything in
        // the superclass onCreate could read them.
        AppInjector.activityComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(activityNavigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Back presses go only to router.exit; super is not called.
     */
    override fun onBackPressed() {
        router.exit()
    }

    override fun setScreenName(screenName: String?) {
        analyticsManager.setScreenName(this, screenName)
    }
}
