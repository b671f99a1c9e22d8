/*
 * Maps IChatInteractor, imported from the impl package, to ChatInteractor; with no scope, each
 * injection builds its own instance.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.impl.ChatInteractor
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor

import dagger.Module
import dagger.Provides

@Module
class ChatInteractorModule {

    @Provides
    fun provideChatInteractpr(chatInteractor: ChatInteractor): IChatInteractor = chatInteractor
}
