/*
 * Discards the incoming list and always returns the cares list given at construction.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo

import io.reactivex.functions.Function

internal class CareCalendarCaresMapper(private val caresInfo: List<CareInfo>) : Function<List<CareInfo>, List<CareInfo>> {
    override fun apply(it: List<CareInfo>): List<CareInfo> = caresInfo
}
