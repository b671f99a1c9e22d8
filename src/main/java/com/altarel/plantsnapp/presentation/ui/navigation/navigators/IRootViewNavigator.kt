/*
 * Root view hooks that hide the bottom sheet when needed and take a photo in a given media mode.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.presenter.media.IMediaView
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface IRootViewNavigator : IBaseNavigatorView {
    fun hideBottomSheetIfNeed()
    fun takePhoto(mediaMode: IMediaView.MEDIA_MODE)
}
