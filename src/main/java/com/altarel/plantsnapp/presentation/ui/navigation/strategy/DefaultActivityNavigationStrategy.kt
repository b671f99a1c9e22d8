/*
 * Turns an ActivityScreen into a launched activity. The single method matches the screen's
 * concrete type, copies that screen's fields into the matching activity's intent builder and
 * starts it from the wrapped NavigableActivity. The screen only supplies data, while this class
 * decides the launch flags and whether the caller stays on the back stack. A screen type with no
 * branch is silently ignored.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import android.content.Intent
import com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity_
import com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity_
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.care.CareInfoDetailedActivity_
import com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity_
import com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity_
import com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity_
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity_
import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity_
import com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity_
import com.altarel.plantsnapp.presentation.ui.activity.trial.TrialActivity_
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.BarcodeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.CareInfoDetailedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.NotificationsTourScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ProductDetailsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ResetPasswordScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.RootScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TeamChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TrialScreen

/**
 * The class is open, so showActivityScreen can be overridden. navigableActivity is the Context for
 * every intent and is also the activity that account navigation finishes.
 */
open class DefaultActivityNavigationStrategy(val navigableActivity: NavigableActivity)
    : IActivityNavigationStrategy {

    /**
     * Branches are tried top to bottom and the first matching type wins, so a more specific screen
     * subclass must come before its parent. There is no else branch, so an unlisted screen type
     * does nothing and raises no error.
     */
    override fun showActivityScreen(screen: ActivityScreen) {
        screen.apply {
            when {
                this is AccountScreen -> {
                    AccountActivity_.intent(navigableActivity).start()
                    // Finishing after start removes the calling activity, so pressing back from
                    // the account activity does not return here; every other branch leaves the
                    // caller in place.
                    navigableActivity.finish()
                }
                // NEW_TASK together with CLEAR_TASK clears the existing task before the root
                // activity starts, leaving it as the only activity; a user on a detail page who is
                // sent to RootScreen cannot go back to that page.
                this is RootScreen -> RootActivity_.intent(navigableActivity).flags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ).start()
                this is ResetPasswordScreen -> ResetPasswordActivity_.intent(navigableActivity).email(
                        email
                ).start()
                // All four fields are forwarded in one intent. The screen decides which of them
                // identify the plant, and the detail activity receives all of them.
                this is PlantDetailScreen -> PlantDetailActivity_.intent(navigableActivity)
                        .plantId(plantId)
                        .plant(plant)
                        .barcode(barcode)
                        .snapp(snapp)
                        .start()
                this is BarcodeScreen -> BarcodeActivity_.intent(navigableActivity).isManualEntering(
                        isManualEntering).start()
                this is TrialScreen -> TrialActivity_.intent(navigableActivity).retailerGroupId(
                        retailerGroupId
                ).start()
                // Eight values are copied one-to-one from the screen to intent extras. A field
                // added to ChatScreen has no effect on the chat activity until a matching builder
                // call is added here.
                this is ChatScreen -> ChatActivity_.intent(navigableActivity)
                        .snapp(snapp)
                        .snappId(snappId)
                        .snappType(snappType)
                        .imageFile(imageFile)
                        .isWithComment(isWithComment)
                        .isPrivateChat(isPrivateChat)
                        .isFromMessages(isFromMessages)
                        .plant(plant)
                        .start()
                this is CareInfoDetailedScreen -> CareInfoDetailedActivity_.intent(
                        navigableActivity
                ).careInfo(careInfo).start()
                this is NotificationsTourScreen -> NotificationsTourActivity_.intent(
                        navigableActivity).start()
                this is ProductDetailsScreen -> ProductDetailsActivity_.intent(navigableActivity)
                        .productId(productId)
                        .product(product)
                        .start()
                this is TeamChatScreen -> TeamChatActivity_.intent(navigableActivity)
                        .unreadCommentsCount(unreadCommentsCount)
                        .commentId(commentId)
                        .body(body)
                        .url(url)
                        .image(image)
                        .start()
            }
        }
    }
}
