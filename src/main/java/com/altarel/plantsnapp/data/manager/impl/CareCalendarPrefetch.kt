/*
 * Warms the image cache for every care icon before the cares move on. Each icon is requested on
 * the Android main thread at immediate priority. The stream then switches to the io scheduler,
 * collects the items and swaps the collected list for the original one, so callers get the same
 * list back.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.bumptech.glide.Priority
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.util.ext.fetchImage

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class CareCalendarPrefetch(private val request: CareCalendarMapper
): Function<List<CareInfo>, Single<List<CareInfo>>> {

    override fun apply(caresInfo: List<CareInfo>): Single<List<CareInfo>> =
            Observable.fromIterable(caresInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { request.manager.applicationContext.fetchImage(it.careIconUrl, Priority.IMMEDIATE) }
                    .observeOn(Schedulers.io())
                    .toList()
                    .map(CareCalendarCaresMapper(caresInfo))
}
