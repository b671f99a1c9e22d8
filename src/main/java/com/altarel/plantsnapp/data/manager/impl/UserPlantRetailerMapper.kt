/*
 * Pairs each user plant passing through the stream with the one retailer group given at
 * construction, so both travel downstream together.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.UserPlant

import io.reactivex.functions.Function

internal class UserPlantRetailerMapper(private val retailer: RetailersGroup) : Function<UserPlant, Pair<UserPlant, RetailersGroup>> {
    override fun apply(it: UserPlant): Pair<UserPlant, RetailersGroup> = Pair(it, retailer)
}
