/*
 * Repeated requests with one tag return the same Cicerone, so a tab keeps its router, its queued
 * commands and its result listeners.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base

import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router

/**
 * One Cicerone per nested container (a tab), made on first request and kept by its key.
 */
class LocalCiceroneHolder {

    private val containers = HashMap<String, Cicerone<Router>>()

    fun getCicerone(containerTag: String): Cicerone<Router> = containers.getOrPut(containerTag) { Cicerone.create() }
}
