/*
 * Dialog destination for choosing image capture that carries only a required snappType string and
 * a fixed key.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class ImageCaptureSelectorScreen(val snappType: String): FragmentDialogScreen {
    override val screenKey = "ImageCaptureDialogFragmentScreen"
}
