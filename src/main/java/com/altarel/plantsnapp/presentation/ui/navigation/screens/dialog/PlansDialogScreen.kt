/*
 * Dialog destination for plans whose hasMoreRoute flag defaults to false when callers omit it.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class PlansDialogScreen(val hasMoreRoute: Boolean = false): FragmentDialogScreen {
    override val screenKey = "PlansDialogFragmentScreen"
}
