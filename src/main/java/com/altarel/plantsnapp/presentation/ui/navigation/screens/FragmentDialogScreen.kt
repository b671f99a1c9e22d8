/*
 * Marks a screen that is shown as a fragment dialog; adds nothing to Screen.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens

interface FragmentDialogScreen : Screen
