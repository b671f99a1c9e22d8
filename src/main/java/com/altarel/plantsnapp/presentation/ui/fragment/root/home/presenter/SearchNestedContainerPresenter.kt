/*
 * Presenter for the nested search container view; it has no dependencies, state or methods beyond
 * those of RxBasePresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedContainerView

import javax.inject.Inject

@InjectViewState
class SearchNestedContainerPresenter @Inject constructor(

) : RxBasePresenter<ISearchNestedContainerView>() {
}
