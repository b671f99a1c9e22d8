/*
 * Declares looking up retailers, retailer groups, partners and barcodes, and setting the user's
 * default retailer group.
 */
package com.altarel.plantsnapp.domain.interactors

import android.Manifest
import android.support.annotation.RequiresPermission

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IRetailersInteractor {

    /**
     * Callers need coarse or fine location permission first. Without it the call may throw
     * SecurityException, and the Maybe may complete empty.
     */
    @RequiresPermission(anyOf = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    @Throws(SecurityException::class)
    fun getNearRetailers(): Maybe<List<Retailer>>

    fun getRetailer(retailerId: String?): Single<Retailer>

    fun getRetailerGroups(): Single<List<RetailersGroup>>

    /**
     * Returns Maybe, so an id with no group can complete empty, whereas getRetailer returns a
     * Single.
     */
    fun getRetailerGroupsById(objectId: String): Maybe<RetailersGroup>

    fun getBarcode(barcode: String, isPromo: Boolean): Maybe<Barcode>

    fun getPartners(): Single<List<RetailersGroup>>

    fun updateUserDefaultRetailer(retailersGroup: RetailersGroup): Completable
}
