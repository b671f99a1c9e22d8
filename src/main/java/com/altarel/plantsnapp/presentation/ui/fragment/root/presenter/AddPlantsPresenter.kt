/*
 * Presenter bound to IAddPlantsView with an empty body. All behaviour comes from RxBasePresenter,
 * and injection needs no arguments.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.IAddPlantsView

import javax.inject.Inject

@InjectViewState
class AddPlantsPresenter @Inject constructor() : RxBasePresenter<IAddPlantsView>() {
}
