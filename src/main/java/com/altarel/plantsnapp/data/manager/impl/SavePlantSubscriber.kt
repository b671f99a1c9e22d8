/*
 * Writes a user-plant record from the mapper's inputs and emits it. The record is the first
 * element of the given list if there is one, otherwise a new record pointing at the plant and the
 * current user. It then sets status, the user's region and each optional field that is present. It
 * saves directly or eventually depending on connectivity, and pins the record locally under one
 * label.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.parse.toPointer
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.parse.ParseObject
import com.parse.ParseUser

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class SavePlantSubscriber(private val mapper: SavePlantMapper,
                                    private val list: List<UserPlant>) : SingleOnSubscribe<UserPlant> {
    override fun subscribe(emitter: SingleEmitter<UserPlant>) {
        // Only the first match is updated; any later entries in the list are ignored.
        val userPlant = if (!list.isEmpty()) {
            list[0]
        } else {
            ParseObject.create(UserPlant::class.java).apply {
                plant = mapper.plant.toPointer()
                val currentUser = ParseUser.getCurrentUser()
                user = ParseObject.createWithoutData(User::class.java, currentUser.objectId)
            }
        }
        userPlant.status = mapper.status
        // Requires the current user to have its region object set.
        userPlant.region = ParseUser.getCurrentUser().getParseObject("region") as Region
        mapper.barcode?.let {
            userPlant.barcode = it.toPointer()
        }
        // The let block returns Unit, so the run branch fires only when no retailer group was
        // given and then stores a pointer to the default group.
        mapper.retailersGroup?.let {
            userPlant.retailersGroup = it.toPointer()
        } ?: run{
            userPlant.retailersGroup = ParseObject.createWithoutData(
                    RetailersGroup::class.java, AppConstants.DEFAULT_RETAILER)
        }
        mapper.otherRetailer?.let {
            userPlant.otherRetailer = it
        }
        mapper.snapp?.let {
            userPlant.snapp = it.toPointer()
        }
        try {
            // Online, save() blocks until the server stores the record, so success follows the
            // write. Offline, saveEventually queues it and success is emitted at once.
            if (mapper.manager.networkStateReceiver.isConnectedNow()) {
                userPlant.save()
                emitter.onSuccess(userPlant)
                userPlant.pinInBackground("PIN_MY_PLANTS")
            } else {
                userPlant.saveEventually()
                userPlant.pinInBackground("PIN_MY_PLANTS")
                emitter.onSuccess(userPlant)
            }
        } catch (e: Throwable) {
            // Nothing is reported if the subscriber has already disposed.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }

}
