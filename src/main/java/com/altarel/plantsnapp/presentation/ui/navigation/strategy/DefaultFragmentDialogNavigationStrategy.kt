/*
 * Turns a FragmentDialogScreen into a displayed dialog. The single method matches the screen's
 * concrete type, passes that screen's fields to the matching dialog fragment's builder, builds the
 * fragment and shows it through the wrapped activity's supportFragmentManager. Each dialog is
 * tagged with the screen's own screenKey, so one key names both the screen and the shown fragment.
 * Unlisted screen types fall through and show nothing.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantChatDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AvatarSelectorDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.BarcodeNotFoundDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.CommentDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.ImageCaptureDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.ImageSentDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.MediaSelectorDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.NoCreditsDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.NoRetailersDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.SelectRetailerDialogFragment_
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddCreditsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddPlantChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddPlantNotificationScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AvatarSelectorScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.BarcodeNotFoundScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.CommentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.ImageCaptureSelectorScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.ImageSentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.MediaSelectorScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.NoCreditsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.NoRetailersDialogScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.PlansDialogScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.SelectRetailerScreen

/**
 * Realiza una navegación básica hacia una [Screen] de tipo [FragmentDialogScreen].
 */
open class DefaultFragmentDialogNavigationStrategy(val navigableActivity: NavigableActivity) :
    IFragmentDialogNavigationStrategy {

    /**
     * The first matching branch wins and there is no else, so a new dialog screen needs its own
     * branch here or in an overriding subclass. Each show commits a fragment transaction, which
     * the fragment manager rejects with an IllegalStateException once the activity has saved its
     * state, so call this only while the activity is active.
     */
    override fun showFragmentDialogScreen(screen: FragmentDialogScreen) {
        // apply makes the screen the receiver, so plant, barcode, snappType and the other bare
        // names read the fields of the smart-cast screen.
        screen.apply {
            when {
                // Three values go to the builder. For example, an AddPlantNotificationScreen
                // carrying a plant, a type and a userPlant yields one dialog with all three as
                // arguments, tagged with that screen's screenKey.
                this is AddPlantNotificationScreen -> AddPlantNotificationDialogFragment_.builder()
                    .plant(plant)
                    .type(type)
                    .userPlant(userPlant)
                    .build()
                    .show(navigableActivity.supportFragmentManager, this.screenKey)
                this is BarcodeNotFoundScreen -> BarcodeNotFoundDialogFragment_.builder()
                    .isPromoCode(isPromoCode)
                    .build()
                    .show(navigableActivity.supportFragmentManager, this.screenKey)
                // This is the only branch that configures the fragment after build, so it keeps
                // the built dialog in a local variable instead of chaining show.
                this is SelectRetailerScreen -> {
                    val dialogFragment = SelectRetailerDialogFragment_.builder()
                            .barcode(barcode)
                            .build()
                    // Set before show so that back presses and touches outside the dialog do not
                    // dismiss the retailer choice; only an explicit dismiss closes it.
                    dialogFragment.isCancelable = false
                    dialogFragment.show(navigableActivity.supportFragmentManager, this.screenKey)
                }
                this is CommentScreen -> CommentDialogFragment_.builder()
                        .imageFile(imageFile)
                        .snappType(snappType)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                // Only isPremium is forwarded; the media dialog receives nothing else from the
                // screen.
                this is MediaSelectorScreen -> MediaSelectorDialogFragment_.builder()
                        .isPremium(isPremium)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                // No arguments are passed: the avatar dialog is built empty, and only the tag
                // comes from the screen.
                this is AvatarSelectorScreen -> AvatarSelectorDialogFragment_.builder()
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                this is PlansDialogScreen -> PlansDialogFragment_.builder()
                    .hasMoreRoute(hasMoreRoute)
                    .build()
                    .show(navigableActivity.supportFragmentManager, this.screenKey)
                this is AddCreditsScreen -> AddCreditDialogFragment_.builder()
                    .credits(credits)
                    .build()
                    .show(navigableActivity.supportFragmentManager, this.screenKey)
                this is AddPlantChatScreen -> AddPlantChatDialogFragment_.builder()
                        .additionFlow(additionFlow)
                        .snappImage(snappImage)
                        .name(name)
                        .isFromMessages(isFromMessages)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                // As in the avatar branch, nothing is passed except the tag.
                this is NoRetailersDialogScreen -> NoRetailersDialogFragment_.builder()
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                this is ImageCaptureSelectorScreen -> ImageCaptureDialogFragment_.builder()
                        .snappType(snappType)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                // NoCreditsScreen passes screenName and message through unchanged.
                this is NoCreditsScreen -> NoCreditsDialogFragment_
                        .builder()
                        .screenName(screenName)
                        .message(message)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
                // This is the last branch; a screen of any type not matched above reaches the end
                // of when, and the method returns without showing anything.
                this is ImageSentScreen -> ImageSentDialogFragment_.builder()
                        .imageUrl(imageUrl)
                        .isFromMessages(isFromMessages)
                        .build()
                        .show(navigableActivity.supportFragmentManager, this.screenKey)
            }
        }
    }
}
