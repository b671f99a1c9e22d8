/*
 * Bundles the chat and profile interactor modules, giving the messages subcomponent both sets of
 * bindings through one module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(
    includes = [
        ChatInteractorModule::class,
        ProfileInteractorModule::class
    ]
)
class MessagesModule
