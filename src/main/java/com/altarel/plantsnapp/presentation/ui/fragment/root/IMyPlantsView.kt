/*
 * Declares the My Plants screen's calls on top of IView, and its annotations pick the Moxy
 * strategy each call is queued under in IMyPlantsView$$State. Plant list changes, pending chats
 * and the reload go through PaginationStrategy. Methods without an annotation are queued with
 * AddToEndStrategy in that state class.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter
import java.io.File

interface IMyPlantsView : IView {

    @StateStrategyType(PaginationStrategy::class)
    fun onPlantsLoaded(plants: List<UserPlant>)

    @StateStrategyType(PaginationStrategy::class)
    fun onPlantsDeleted(plants: List<UserPlant>)

    fun onUserLoaded(user: User?)

    fun onUserUpdated(name: String?)

    fun onAvatarChanged(image: File?)

    fun onPremiumCanceled()

    @StateStrategyType(PaginationStrategy::class)
    fun onUserPlantAdded(userPlant: UserPlant)

    @StateStrategyType(PaginationStrategy::class)
    fun onUserPlantDeleted(userPlant: UserPlant)

    /**
     * The tag "PAGINATION_RESET" replaces the default tag, the method name, and is the tag the
     * state's reload command is built with.
     */
    @StateStrategyType(
        value = PaginationStrategy::class,
        tag = "PAGINATION_RESET"
    )
    fun reloadScreen()

    @StateStrategyType(PaginationStrategy::class)
    fun onPendingChatsLoaded(snapps: List<Snapp>?)

    fun onChatDeleted(snappId: String?)

    fun onPremiumBought()

    fun setOrder(order: MyPlantsPresenter.ORDER?)
}
