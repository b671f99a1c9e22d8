/*
 * Dagger subcomponent that builds a TeamChatPresenter, taking the @Named comment values and the
 * interactors from TeamChatModule and the modules it includes.
 */
package com.altarel.plantsnapp.presentation.inject.activity.team

import com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter

import dagger.Subcomponent

@Subcomponent(
        modules = [
            TeamChatModule::class
        ]
)
interface TeamChatSubcomponent {

    @Suppress("unused")
    fun provideTeamChatPresenter(): TeamChatPresenter
}
