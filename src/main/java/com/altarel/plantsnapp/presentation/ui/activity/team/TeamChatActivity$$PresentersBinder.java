/*
 * Tells Moxy how to fill TeamChatActivity's presenter: getPresenterFields returns one field
 * descriptor, which creates the presenter through the activity's provideTeamChatPresenter and then
 * assigns it to teamChatPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter;

import java.util.ArrayList;
import java.util.List;

public class TeamChatActivity$$PresentersBinder extends PresenterBinder<TeamChatActivity> {
    @Override
    public List<PresenterField<TeamChatActivity>> getPresenterFields() {
        List<PresenterField<TeamChatActivity>> presenters = new ArrayList<>();
        presenters.add(new teamChatPresenterBinder());
        return presenters;
    }

    public class teamChatPresenterBinder extends PresenterField<TeamChatActivity> {
        public teamChatPresenterBinder() {
            // LOCAL with a null tag ties the presenter to this one activity instead of a shared
            // tag, and the name string matches the field that bind writes.
            super("teamChatPresenter", PresenterType.LOCAL, null, TeamChatPresenter.class);
        }

        @Override
        public void bind(TeamChatActivity target, MvpPresenter presenter) {
            target.teamChatPresenter = (TeamChatPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TeamChatActivity delegated) {
            return delegated.provideTeamChatPresenter();
        }
    }
}
