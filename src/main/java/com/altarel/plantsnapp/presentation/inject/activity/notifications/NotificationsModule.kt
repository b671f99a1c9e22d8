/*
 * Adds no bindings itself and only brings in the profile interactor bindings for notifications.
 */
package com.altarel.plantsnapp.presentation.inject.activity.notifications

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(includes = [(ProfileInteractorModule::class)])
class NotificationsModule
