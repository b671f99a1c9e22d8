/*
 * Adapts the Parse SDK's background config fetch to an RxJava Single, which emits the fetched
 * config or the failure once the callback returns.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ConfigCallback
import com.parse.ParseConfig
import com.parse.ParseException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object ParseConfigSubscriber : SingleOnSubscribe<ParseConfig> {

    override fun subscribe(emitter: SingleEmitter<ParseConfig>) {
        ParseConfig.getInBackground(object : ConfigCallback {

            override fun done(config: ParseConfig?, e: ParseException?) {
                // A disposed subscriber receives nothing. A null config with no exception falls
                // back to an IllegalArgumentException, so the Single still ends in an error.
                if (!emitter.isDisposed) {
                    when {
                        config != null -> emitter.onSuccess(config)
                        else -> emitter.onError(e ?: IllegalArgumentException(""))
                    }
                }
            }
        })
    }
}
