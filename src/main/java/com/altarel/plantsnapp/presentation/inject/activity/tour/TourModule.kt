/*
 * Empty Dagger module that declares no bindings and includes no other modules.
 */
package com.altarel.plantsnapp.presentation.inject.activity.tour

import dagger.Module

@Module
class TourModule {
}
