/*
 * Application-wide event bus: any code posts events into one shared subject, and every subscriber
 * receives them on the Android main thread.
 */
package com.altarel.plantsnapp.presentation.util.bus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

object RxBus {

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events posted after it
     * subscribes.
     */
    private val eventsSubject : PublishSubject<RxBusEvent> by lazy { PublishSubject.create<RxBusEvent>()}

    val events get() = eventsSubject.retry().observeOn(AndroidSchedulers.mainThread())

    fun sendEvent(rxBusEvent: RxBusEvent) = eventsSubject.onNext(rxBusEvent)


}
