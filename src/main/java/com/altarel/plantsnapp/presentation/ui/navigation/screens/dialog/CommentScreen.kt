/*
 * Dialog destination carrying a required, non-null image File and snappType string for the comment
 * dialog.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen
import java.io.File

class CommentScreen(val imageFile: File, val snappType: String): FragmentDialogScreen {
    override val screenKey = "CommentDialogFragmentScreen"
}
