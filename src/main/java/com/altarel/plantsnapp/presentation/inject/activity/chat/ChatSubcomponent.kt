/*
 * Exposes the chat and media presenters from one graph built on ChatModule, so both see the same
 * named screen arguments and interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat

import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(ChatModule::class)])
interface ChatSubcomponent {
    fun provideChatPresenter(): ChatPresenter
    fun provideMediaPresenter(): MediaPresenter
}
