/*
 * Wraps an IParseManager so that lookups go straight through, while saves, deletes and the full
 * user-plant load also post RxBus events. Both savePlant variants share one chain: a successful
 * save sends UserPlantAdded and an analytics event, then, when a retailer group is present,
 * updates the user's default retailer group and sends UserDefaultRetailerChanged before the saved
 * UserPlant is emitted. Lookups tied to the current Parse user return an empty Maybe when no user
 * is logged in. Events are sent only from success callbacks, so a failed request posts nothing on
 * the bus.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserDefaultRetailerChanged
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.bus.UserPlantsLoaded
import com.parse.ParseUser
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class PlantsInteractor @Inject constructor(private val parseManager: IParseManager,
                                           private val analyticsManager: IAnalyticsManager):
        IPlantsInteractor {

    override fun checkIfSnapExists(plantId: String): Single<List<Snapp>> =
            parseManager.checkIfSnapExists(plantId)

    /**
     * Posting UserPlantsLoaded on success lets bus listeners get the freshly loaded list without
     * subscribing to this Single.
     */
    override fun getFullMyPlants(): Single<List<UserPlant>> =
            parseManager.getFullMyPlants().doOnSuccess { userPlants ->
                RxBus.sendEvent(UserPlantsLoaded(userPlants))
            }

    override fun savePlant(status: String, plant: Plant?, barcode: Barcode?, retailer: RetailersGroup?,
                           otherRetailer: String?, snapp: Snapp?): Single<UserPlant> =
            parseManager.savePlant(status, plant, barcode, retailer, otherRetailer, snapp)
                    .doOnSuccess { userPlant ->
                        RxBus.sendEvent(UserPlantAdded(userPlant))
                        // The analytics values are read from the saved UserPlant the manager
                        // returns, not from the method's arguments.
                        analyticsManager.sendPlantAddedEvent(userPlant.plant, userPlant.status,
                                userPlant.retailer)
                    }.flatMap { userPlant ->
                        retailer?.let { retailer ->
                            return@flatMap parseManager.updateUserDefaultRetailerGroup(retailer)
                                    .doOnComplete { RxBus.sendEvent(UserDefaultRetailerChanged(retailer)) }
                                    .toSingleDefault(userPlant)
                        }
                        // Reached only when retailer is null, because the non-null branch leaves
                        // the lambda through return@flatMap; an error from the retailer update
                        // fails the returned Single after the save events were already sent.
                        Single.just(userPlant)
                    }

    /**
     * The manager's result is destructured into the saved UserPlant and a retailer group, and that
     * retailer alone decides whether the default-retailer update runs, as in the other overload.
     */
    override fun savePlant(userPlantForSave: UserPlant.UserPlantForSave): Single<UserPlant> =
            parseManager.savePlant(userPlantForSave)
                    .doOnSuccess { (userPlant, _) ->
                        RxBus.sendEvent(UserPlantAdded(userPlant))
                        analyticsManager.sendPlantAddedEvent(userPlant.plant, userPlant.status,
                                userPlant.retailer)
                    }.flatMap { (userPlant, retailer) ->
                        retailer?.let { retailer ->
                            return@flatMap parseManager.updateUserDefaultRetailerGroup(retailer)
                                    .doOnComplete { RxBus.sendEvent(UserDefaultRetailerChanged(retailer)) }
                                    .toSingleDefault(userPlant)
                        }
                        // Fallback for a null retailer component, emitting the saved plant without
                        // touching the default retailer group.
                        Single.just(userPlant)
                    }

    override fun deletePlant(userPlant: UserPlant): Single<UserPlant> =
            parseManager.deletePlant(userPlant).doOnSuccess { deletedUserPlant ->
                RxBus.sendEvent(UserPlantDeleted(deletedUserPlant))
            }

    override fun deletePlants(plants: List<UserPlant>): Single<List<UserPlant>> =
            parseManager.deletePlants(plants).doOnSuccess { deletedPlants ->
                for (plant in deletedPlants) {
                    // One UserPlantDeleted event per plant the manager reports as deleted, which
                    // need not match the input list; an empty result sends no events.
                    RxBus.sendEvent(UserPlantDeleted(plant))
                }
            }

    override fun getPlantById(plantId: String): Single<Plant> =
            parseManager.getPlantById(plantId)

    override fun getPlantPhotos(plantId: String): Single<List<PlantPhoto>> =
            parseManager.getPlantPhotos(plantId)

    override fun getUserPlantByPlantId(plantId: String): Maybe<UserPlant> =
            ParseUser.getCurrentUser()?.objectId?.let {
                // Only reached with a logged-in user whose objectId is non-null; otherwise the
                // chain falls through to Maybe.empty() without querying.
                parseManager.getMyPlantById(plantId, it)
            } ?: Maybe.empty()

    override fun getPlantStatusByPlantId(plantId: String): Maybe<Snapp> =
            ParseUser.getCurrentUser()?.objectId?.let {
                // Same guard as getUserPlantByPlantId: a missing user or objectId gives an empty
                // Maybe instead of a query.
                parseManager.getSnapp(plantId, it)
            } ?: Maybe.empty()
}
