/*
 * Callbacks for the chat photo source: camera, single gallery pick or multiple gallery pick.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface IChatViewNavigator : IBaseNavigatorView {
    fun onCameraClick()
    fun onGallerySingleClick()
    fun onGalleryMultipleClick()
}
