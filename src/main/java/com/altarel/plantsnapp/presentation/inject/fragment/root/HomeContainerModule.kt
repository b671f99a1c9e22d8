/*
 * Empty Dagger module that adds no bindings to the home container subcomponent.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import dagger.Module

@Module
class HomeContainerModule
