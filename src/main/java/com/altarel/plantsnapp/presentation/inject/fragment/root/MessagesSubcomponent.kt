/*
 * Dagger scope that builds the messages presenter from the chat and profile bindings in
 * MessagesModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter
import dagger.Subcomponent

@Subcomponent(modules = [MessagesModule::class])
interface MessagesSubcomponent {
    fun provideMessagesPresenter(): MessagesPresenter
}
