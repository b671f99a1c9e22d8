/*
 * Requests the list of regions as soon as the presenter is constructed and hands the result to the
 * view. getRegions wraps the interactor's request with start and applyProgress. It delivers
 * results on the Android main thread to onRegionsLoaded, passes failures to handleError, and
 * registers the subscription through addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.IRegionsView

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class RegionsPresenter @Inject constructor (
    private val accountInteractor: IAccountInteractor,
    private val preferences: IPreferenceManager
) : RxBasePresenter<IRegionsView>() {
    /**
     * The request starts in init, so constructing the presenter through injection is enough to
     * trigger the load; the view is reached only through viewState.
     */
    init {
        getRegions()
    }

    fun getRegions() {
        val request = start(accountInteractor.getRegions())
            .compose(applyProgress())
            .observeOn (AndroidSchedulers.mainThread())
            .subscribe({
                viewState.onRegionsLoaded(it)
            }, { handleError(it) })
        // Each call to getRegions adds one more subscription.
        addDisposable(request)
    }
}
