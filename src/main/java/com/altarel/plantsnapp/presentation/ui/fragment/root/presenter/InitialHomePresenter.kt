/*
 * Clears the stored preference isInitialScreenShouldBeOpen as soon as the presenter is
 * constructed, so the flag is false from then on. Apart from that write, it behaves exactly like
 * RxBasePresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.IInitialHomeView

import javax.inject.Inject

@InjectViewState
class InitialHomePresenter @Inject constructor(
    val preferenceManager: IPreferenceManager
) : RxBasePresenter<IInitialHomeView>() {

    init {
        preferenceManager.isInitialScreenShouldBeOpen = false
    }
}
