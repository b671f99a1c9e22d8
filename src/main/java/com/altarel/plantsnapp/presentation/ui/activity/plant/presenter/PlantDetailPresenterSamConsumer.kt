package com.altarel.plantsnapp.presentation.ui.activity.plant.presenter

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted value to it and discarding
 * its result.
 */
private class PlantDetailPresenterSamConsumer(private val function: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(o: Any?) {
        function.invoke(o)
    }

}
