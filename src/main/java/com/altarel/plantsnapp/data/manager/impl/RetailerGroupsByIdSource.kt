/*
 * Looks up one retailers group by object id in the background and reports it as a Maybe.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseQuery
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

internal class RetailerGroupsByIdSource(private val objectId: String?) : MaybeOnSubscribe<RetailersGroup> {

    override fun subscribe(emitter: MaybeEmitter<RetailersGroup>) {
        ParseQuery.getQuery(RetailersGroup::class.java).whereEqualTo("objectId", objectId).findInBackground(object : FindCallback<RetailersGroup> {

            override fun done(list: MutableList<RetailersGroup>?, e: ParseException?) {
                if (e == null) {
                    // When there is no error, the list must be non-null or the !! throws. The
                    // first match is emitted, and an empty result completes the Maybe without a
                    // value.
                    if (!list!!.isEmpty()) {
                        emitter.onSuccess(list.first())
                    } else {
                        emitter.onComplete()
                    }
                } else if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        })
    }
}
