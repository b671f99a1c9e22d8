/*
 * Shows the notifications tour screen: it loads a tutorial image as the background of the root
 * layout and forwards the skip and subscribe clicks to NotificationsPresenter. The presenter is
 * built by provideNotificationsPresenter from the activity component extended with
 * NotificationsModule, and the MVP library assigns it to notificationsPresenter. The annotated
 * afterViews and click handlers do not run by themselves; NotificationsTourActivity_ calls them
 * once the content view is set.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications

import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.notifications.NotificationsModule
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.INotificationsViewNavigator

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_notifications)
open class NotificationsTourActivity : NavigableActivity(), INotificationsViewNavigator, INotificationsView {
    @InjectPresenter
    internal lateinit var notificationsPresenter: NotificationsPresenter

    @ProvidePresenter
    internal fun provideNotificationsPresenter(): NotificationsPresenter {
        return AppInjector.activityComponent
                .plus(NotificationsModule())
                .provideNotificationsPresenter()
    }

    /**
     * A custom getter, so each read creates a fresh BaseActivityNavigator bound to this activity
     * instead of caching one.
     */
    override val navigator: Navigator get() {
        return BaseActivityNavigator(this)
    }

    @AfterViews
    protected fun afterViews() {
        // Glide loads the drawable asynchronously. SimpleTarget is not tied to a view, so
        // onResourceReady applies the image by hand.
        GlideApp.with(this)
                .load(R.drawable.notifications_tutorial)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable>?) {
                        // The lookup happens at delivery time and needs the content view already
                        // set; afterViews is only called after setContentView. The resource is
                        // nullable, and a null resource clears the background.
                        val notificationsViewGroup = findViewById<ConstraintLayout>(R.id.notificationsViewGroup)
                        notificationsViewGroup.background = resource
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports the screen name again.
        setScreenName("Email Subscription")
    }

    @Click(R.id.skipTextView)
    protected fun skipTextViewClick() {
        notificationsPresenter.skipTutorial()
    }

    @Click(R.id.subscribeButton)
    protected fun subscribeButtonClick() {
        notificationsPresenter.subscribeToNotifications()
    }

    companion object {
        const val SCREEN_NAME = "NotificationsTourActivityScreen"
    }
}
