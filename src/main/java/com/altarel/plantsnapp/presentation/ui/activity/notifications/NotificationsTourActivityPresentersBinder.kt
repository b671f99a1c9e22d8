/*
 * Tells the MVP library how to fill NotificationsTourActivity's presenter. It returns one
 * PresenterField. That field builds the presenter through the activity's
 * provideNotificationsPresenter, and bind stores the result in notificationsPresenter. This works
 * because the field and provider are internal, not private.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter

class `NotificationsTourActivity$$PresentersBinder` : PresenterBinder<NotificationsTourActivity>() {
    override fun getPresenterFields(): List<PresenterField<NotificationsTourActivity>> {
        // A new list on each call; it only ever holds the one field below.
        val presenters = arrayListOf<PresenterField<NotificationsTourActivity>>()

        presenters.add(notificationsPresenterBinder())

        return presenters
    }

    /**
     * The string, LOCAL type, null argument and class are the values the library uses to identify
     * and scope this presenter instance.
     */
    inner class notificationsPresenterBinder : PresenterField<NotificationsTourActivity>
    (
            "notificationsPresenter",
            PresenterType.LOCAL,
            null,
            NotificationsPresenter::class.java
    ) {
        override fun bind(target: NotificationsTourActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over a presenter of another
            // class.
            target.notificationsPresenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(delegated: NotificationsTourActivity): MvpPresenter<*> {
            return delegated.provideNotificationsPresenter()
        }
    }
}
