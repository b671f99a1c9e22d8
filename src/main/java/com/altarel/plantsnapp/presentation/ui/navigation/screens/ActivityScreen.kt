/*
 * Marks a screen that is shown as an activity; adds nothing to Screen.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens

interface ActivityScreen : Screen
