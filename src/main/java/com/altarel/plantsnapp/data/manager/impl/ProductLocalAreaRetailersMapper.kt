/*
 * Finds the area-local retailers for a product near a given location, one page per call, and emits
 * them as a Single. When online, it queries the server and pins the result under a name built from
 * the product id. When offline, it reads that same pin, so offline results are only what an
 * earlier online call stored.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.performPagination
import com.altarel.plantsnapp.presentation.util.bus.LocationChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ProductLocalAreaRetailersMapper(private val manager: ParseManager,
                                               private val product: Product,
                                               private val page: Int?)
    : Function<ParseGeoPoint, Single<List<Retailer>>> {

    override fun apply(geoPoint: ParseGeoPoint): Single<List<Retailer>> {
        // The location is broadcast on the bus when the mapping runs, before the returned Single
        // is subscribed and whether or not it ever is.
        RxBus.sendEvent(LocationChanged(geoPoint))
        return Single.create { emitter ->
            try {
                val retailers = mutableListOf<Retailer>()
                if (manager.networkStateReceiver.isConnectedNow()) {
                    val query = Queries.getAreaLocalRetailers(product.objectId, geoPoint)
                    // find() blocks, so the query runs on whatever thread subscribes, and the pin
                    // is then written in the background.
                    retailers.addAll(query.performPagination(page).find())
                    ParseObject.pinAllInBackground("ProductRetailer" + product.objectId, retailers)
                } else {
                    // Offline: read the retailers pinned earlier for this product
                    retailers.addAll(ParseQuery.getQuery(Retailer::class.java)
                            .performPagination(page)
                            .fromLocalDatastore()
                            .fromPin("ProductRetailer" + product.objectId)
                            .find())
                }
                emitter.onSuccess(retailers)
            } catch (e: Exception) {
                // Errors from the query or from find are dropped once the subscriber has disposed.
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
    }
}
