/*
 * Includes no modules and declares no bindings, so the premium graph gets everything from its
 * parent.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.premium

import dagger.Module

@Module
class PremiumModule
