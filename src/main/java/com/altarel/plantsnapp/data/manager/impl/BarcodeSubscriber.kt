/*
 * On each subscription, takes the first barcode and runs its retailer groups query, adjusted by
 * isFromLocalDataStore for current connectivity. It pins the results when online, adds them and
 * the barcode's single retailersGroup to retailersGroupsResult, then emits that barcode.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.parse.ParseObject
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

/**
 * Implementation of the [MaybeOnSubscribe] to create the logic for retrieval of the
 * [Barcode]
 */
class BarcodeSubscriber(private val mapper: BarcodeMapper,
                        private val barcodeList: List<Barcode>) : MaybeOnSubscribe<Barcode> {
    override fun subscribe(emitter: MaybeEmitter<Barcode>) {
        try {
            // An empty list completes with no value rather than failing.
            if (barcodeList.isEmpty()) {
                emitter.onComplete()
            } else {
                with(barcodeList.first()) {
                    var realResult: List<RetailersGroup>? = null
                    retailersGroups?.query
                            ?.isFromLocalDataStore(mapper.manager.networkStateReceiver.isConnectedNow())
                            ?.apply {
                                realResult = find()
                            }
                    // Connectivity is read a second time here, so it can differ from the value
                    // given to the query.
                    if (mapper.manager.networkStateReceiver.isConnectedNow() && realResult != null) {
                        ParseObject.pinAllInBackground(realResult)
                    }
                    // A missing query leaves realResult null, so only the single group, if any, is
                    // added.
                    retailersGroupsResult.addAll(realResult ?: ArrayList())
                    retailersGroup?.apply {
                        retailersGroupsResult.add(this)
                    }
                    emitter.onSuccess(this)
                }
            }
        } catch (e: Exception) {
            // Errors are signalled only while a subscriber is still attached.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
