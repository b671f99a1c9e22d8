/*
 * Declares two asynchronous reads of app configuration values, each emitting a single result.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.AppParameters

import io.reactivex.Single

interface IConfigInteractor {

    fun getAppParams(): Single<AppParameters>

    fun getPromoCodeHideProperty(): Single<Boolean>
}
