/*
 * Dialog destination with a nullable image URL and an isFromMessages flag that is nullable but
 * defaults to false.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class ImageSentScreen(val imageUrl: String?, val isFromMessages: Boolean? = false): FragmentDialogScreen {
    override val screenKey = "ImageSentDialogFragmentScreen"
}
