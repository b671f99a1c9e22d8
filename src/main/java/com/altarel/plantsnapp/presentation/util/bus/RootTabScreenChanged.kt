/*
 * Bus event carrying the Screen now shown in the root tabs.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

class RootTabScreenChanged(val screen: Screen) : RxBusEvent()
