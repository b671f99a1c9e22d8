/*
 * Dagger module that adds only the config interactor binding for the fourth tutorial screen.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.tutorial

import com.altarel.plantsnapp.presentation.inject.module.interactors.ConfigInteractorModule

import dagger.Module

@Module(includes = [ConfigInteractorModule::class])
class TutorialFourthModule
