/*
 * Declares the contract through which callers report analytics: who the user is and which
 * subscription and retailer group they have, which screen is shown, and events for scans, saved
 * plants, products, home tiles and the premium flow. Every method returns nothing, so callers get
 * no result or error back from reporting.
 */
package com.altarel.plantsnapp.data.manager

import android.app.Activity

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.User

interface IAnalyticsManager {

    fun updateUser(user: User)

    fun identifyUser(user: User)

    fun changeUserSubscription(subscription: String)

    fun changeUserRetailerGroup(retailersGroup: RetailersGroup)

    fun reset()

    fun setScreenName(activity: Activity,screenName: String?)

    /**
     * All three arguments are nullable, so an implementation has to accept a scan with no barcode,
     * no plant or no retailer group.
     */
    fun sendScanEvent(barcode: Barcode?, plant: Plant?, retailer: RetailersGroup?)

    fun sendBarcodeScanEvent(barcode: Barcode?)

    fun sendPlantAddedEvent(plant: Plant?, status: String?, retailer: Retailer?)

    fun trackPlantDetailImpression(plant: Plant)

    fun sendProductImpressionEvent(product: Product)

    fun sendProductDetailEvent(product: Product)

    fun sendProductClickEvent(product: Product)

    fun viewWebTiles(webTile: HomeWebTile)

    fun viewLeaderBoard(leaderBoard: HomeLeaderBoard)

    fun trackPremiumOpened()

    fun trackGoPremiumPopupOpened()

    fun trackPremiumInfoPopupOpened()

    fun trackPremiumPurchased(subscriptionType: String)

}
