/*
 * Presenter for the home container view with no logic of its own; it keeps the injected
 * LocalCiceroneHolder as a public property that any holder of the presenter can read.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.IHomeContainerView
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder

import javax.inject.Inject

@InjectViewState
class HomeContainerPresenter @Inject constructor(
    val localCiceroneHolder: LocalCiceroneHolder
) : RxBasePresenter<IHomeContainerView>()
