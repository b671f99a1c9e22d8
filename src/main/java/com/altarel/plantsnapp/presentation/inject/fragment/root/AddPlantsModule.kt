/*
 * Empty Dagger module; it contributes no bindings of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import dagger.Module

@Module
class AddPlantsModule
