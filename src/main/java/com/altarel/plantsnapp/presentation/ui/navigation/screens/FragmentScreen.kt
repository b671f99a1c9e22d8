/*
 * Marks a screen that is shown as a fragment, the type createFragment takes.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens

interface FragmentScreen : Screen
