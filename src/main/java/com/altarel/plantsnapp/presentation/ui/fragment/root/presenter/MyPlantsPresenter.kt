/*
 * Presenter for the my-plants screen. When it is constructed, it loads the user's plants and then
 * the pending snapps, loads the profile, and listens to app-wide bus events, passing each result
 * to the view state. loadedPlants holds the last fetched plant list and shrinks when plants are
 * deleted. isPremium, isSocialUser and credits store profile fields, and a PremiumBought event
 * also sets isPremium. Each subscription is handed to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.IMyPlantsView
import com.altarel.plantsnapp.presentation.util.bus.ActiveChatDeleted
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.ProfileAvatarUpdated
import com.altarel.plantsnapp.presentation.util.bus.ProfileInfoUpdated
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.bus.UserSubscriptionCancelled
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@InjectViewState
class MyPlantsPresenter @Inject constructor(private val plantsInteractor: IPlantsInteractor,
                                            private val profileInteractor: IProfileInteractor,
                                            private val chatInteractor: IChatInteractor,
                                            var preferenceManager: IPreferenceManager) : RxBasePresenter<IMyPlantsView>() {

    /**
     * The setter passes every assignment to the view, including null or the current value, so the
     * view's order stays in step with this field.
     */
    var order: ORDER? = null
        set(order) {
            field = order
            viewState.setOrder(order)
        }
    var isPremium: Boolean = false
    var isSocialUser: Boolean? = null
    var loadedPlants : MutableList<UserPlant>
    var credits: Int? = null

    /**
     * Loading starts inside the constructor. loadedPlants must be assigned before getUserPlants,
     * because that method's success callback clears and refills it.
     */
    init {
        // isSocialUser stays false until the profile arrives.
        isSocialUser = false
        loadedPlants= mutableListOf()
        getUserPlants()
        getUserProfile()
        subscribeToRxBus()
        }

    /**
     * The view is reset first, then the profile and the plants are requested again.
     */
    fun reloadScreen(){
        viewState.reloadScreen()
        getUserProfile()
        getUserPlants()
    }

    fun deletePlants(selectedPlants: List<UserPlant>) {
        // The success value is whatever deletePlants emits. It is removed from loadedPlants and
        // forwarded to the view.
        val disposable = start(plantsInteractor.deletePlants(selectedPlants))
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadedPlants.removeAll(it)
                    viewState.onPlantsDeleted(it)
                }, this::handleError)
        addDisposable(disposable)

    }

    fun getUserPlants() {
        // The first load defaults to alphabetical order. Assigning through the setter also tells
        // the view.
        if (order==null)
            order = ORDER.ALPHABETICAL
        // The plants reach the view on the main thread inside doOnSuccess, then the chain moves to
        // io to fetch pending snapps, and only the snapps reach subscribe. If the plant fetch
        // fails, no snapps are requested and handleError runs.
        val disposable = plantsInteractor.getFullMyPlants()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {plants ->
                    loadedPlants.clear()
                    // The list is cleared first, so after the merge the store matches the fresh
                    // list instead of adding to old entries.
                    loadedPlants.mergeNewItemList(plants)
                    viewState.onPlantsLoaded(plants)
                }
                .observeOn(Schedulers.io())
                .flatMap { chatInteractor.getPendingSnapps() }
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.viewState::onPendingChatsLoaded, this::handleError)
        addDisposable(disposable)
    }

    private fun getUserProfile() {
        val disposable = start(profileInteractor.getProfile())
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    isSocialUser = TextUtils.isEmpty(user.email)
                    isPremium = user.isPremiumUser
                    credits = user.userTotalCredits
                    viewState.onUserLoaded(user)
                }, this::handleError)
        addDisposable(disposable)
    }

    private fun subscribeToRxBus() {
        // Event types not matched below are ignored.
        val disposable = RxBus.events
                .subscribe({ event ->
                    when (event) {
                        is ProfileInfoUpdated -> viewState.onUserUpdated(event.name)
                        is ProfileAvatarUpdated -> viewState.onAvatarChanged(event.image)
                        is UserPlantAdded -> viewState.onUserPlantAdded(event.userPlant)
                        is UserPlantDeleted -> viewState.onUserPlantDeleted(event.userPlant)
                        is UserSubscriptionCancelled -> viewState.onPremiumCanceled()
                        is ActiveChatDeleted -> viewState.onChatDeleted(event.snappId)
                        is PremiumBought ->{
                            // Only this event changes the stored premium flag after the profile
                            // has loaded.
                            isPremium = true
                            viewState.onPremiumBought()
                        }
                    }
                })
        addDisposable(disposable)
    }

    /**
     * ALPHABETICAL is the default chosen in getUserPlants.
     */
    enum class ORDER {
        ALPHABETICAL,
        CHRONOLOGICAL,
        MY_PLANT,
        MY_WISH_LIST
    }
}
