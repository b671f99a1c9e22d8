/*
 * Exposes retailer, partner and barcode lookups by delegating each one to the Parse manager.
 * Lookups typed as Maybe can complete without a value when nothing matches, so callers must handle
 * the empty case. Only the default-retailer change adds side effects, which run after the server
 * write succeeds.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import android.support.annotation.RequiresPermission

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserDefaultRetailerChanged

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

class RetailersInteractor @Inject constructor(
        private val parseManager: IParseManager,
        private val analyticsManager: IAnalyticsManager
) : IRetailersInteractor {

    override fun getPartners(): Single<List<RetailersGroup>> =
        parseManager.getPartners()

    override fun getRetailerGroups(): Single<List<RetailersGroup>> =
        parseManager.getRetailerGroups()

    override fun getRetailerGroupsById(objectId: String): Maybe<RetailersGroup> =
        parseManager.getRetailerGroupsById(objectId)

    /**
     * Analytics is updated first and then the bus event is sent, both only after the write
     * completes. If the write fails, other screens keep their old default.
     */
    override fun updateUserDefaultRetailer(retailersGroup: RetailersGroup): Completable =
        parseManager.updateUserDefaultRetailerGroup(retailersGroup)
                .doOnComplete {
                    analyticsManager.changeUserRetailerGroup(retailersGroup)
                    RxBus.sendEvent(UserDefaultRetailerChanged(retailersGroup))
                }

    override fun getRetailer(retailerId: String?): Single<Retailer> =
        parseManager.getRetailer(retailerId)

    override fun getBarcode(barcode: String, isPromo: Boolean): Maybe<Barcode> =
        parseManager.getBarcode(barcode, isPromo)

    @RequiresPermission(anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    @Throws(SecurityException::class)
    override fun getNearRetailers(): Maybe<List<Retailer>> = parseManager.getNearRetailers()
}
