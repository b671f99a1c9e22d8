/*
 * Exposes NotificationsPresenter, built from NotificationsModule, which contributes only the
 * profile interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.notifications

import com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(NotificationsModule::class)])
interface NotificationsSubcomponent {
    fun provideNotificationsPresenter(): NotificationsPresenter
}
