/*
 * Declares logout as a Completable, which signals only success or an error.
 */
package com.altarel.plantsnapp.domain.interactors

import io.reactivex.Completable

interface ILogoutInteractor {

    fun logout(): Completable
}
