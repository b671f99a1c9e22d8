/*
 * Dagger scope for the profile screen: it builds a profile presenter and a media presenter from
 * ProfileModule's bindings plus those inherited from the parent.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.profile

import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter
import dagger.Subcomponent

@Subcomponent(modules = [ProfileModule::class])
interface ProfileSubcomponent {
    fun provideProfilePresenter(): ProfilePresenter
    fun provideMediaPresenter(): MediaPresenter
}
