/*
 * Holds the app's Dagger components as lazily built singletons. init must run first, because
 * building appComponent reads application, and the activity and fragment components are built on
 * top of appComponent.
 */
package com.altarel.plantsnapp.presentation.inject

import com.altarel.plantsnapp.presentation.LanlaNorApp
import com.altarel.plantsnapp.presentation.inject.activity.DaggerActivityComponent
import com.altarel.plantsnapp.presentation.inject.fragment.DaggerFragmentComponent

object AppInjector {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: LanlaNorApp

    val activityComponent by lazy {
        DaggerActivityComponent
                .builder()
                .appComponent(appComponent)
                .build()
    }

    val fragmentComponent by lazy {
        DaggerFragmentComponent
                .builder()
                .appComponent(appComponent)
                .build()
    }

    val appComponent by lazy {
        DaggerAppComponent
                .builder()
                .application(application)
                .build()
    }

    fun init(app: LanlaNorApp) {
        application = app
        appComponent.inject(application)
    }

}
