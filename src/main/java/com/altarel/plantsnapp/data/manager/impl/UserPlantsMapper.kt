package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Implementation of the [Function] to map the fetched [UserPlant] to the observable of
 * it and also execute the logic for prefetching of the images of the plants
 */
class UserPlantsMapper(val manager: ParseManager) : Function<List<UserPlant>, Observable<UserPlant>> {
    /**
     * Prefetching runs on the main thread, then emissions move to the io scheduler so later work
     * stays off it. An empty list completes at once without prefetching.
     */
    override fun apply(it: List<UserPlant>): Observable<UserPlant> = Observable.fromIterable(it)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ImagePrefetcher(this))
            .observeOn(Schedulers.io())
}
