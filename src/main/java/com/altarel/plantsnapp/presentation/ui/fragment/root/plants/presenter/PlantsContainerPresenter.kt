/*
 * Presenter bound to IPlantsContainerView that receives a LocalCiceroneHolder through constructor
 * injection and exposes it as a public property. It adds no behaviour beyond RxBasePresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.IPlantsContainerView
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder

import javax.inject.Inject

@InjectViewState
class PlantsContainerPresenter @Inject constructor(
    val localCiceroneHolder: LocalCiceroneHolder
) : RxBasePresenter<IPlantsContainerView>()
