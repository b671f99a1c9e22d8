/*
 * Presenter that deletes a user plant through the plants interactor and, on the main thread, tells
 * the view onPlantRemoved. Errors go to handleError, and the stream is composed with
 * applyProgress.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class AddPlantNotificationPresenter @Inject constructor(private val plantInteractor: IPlantsInteractor)
    : RxBasePresenter<IAddPlantNotificationView>() {

    fun removeMyPlant(userPlant: UserPlant?) {
        // A null plant returns at once, so nothing is deleted and the view gets no callback.
        if (userPlant == null) return
        start(plantInteractor.deletePlant(userPlant))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress())
                .subscribe({
                    viewState.onPlantRemoved()
                }, ::handleError)
    }
}
