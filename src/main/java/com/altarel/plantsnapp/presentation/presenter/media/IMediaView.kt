/*
 * Declares what the photo-picking view must do. The presenter asks it to launch a screen for a
 * result, then hands it the finished image file. Launching runs only once, and only the latest
 * photo is kept for replay.
 */
package com.altarel.plantsnapp.presentation.presenter.media

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView
import java.io.File

interface IMediaView : IView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onPhotoTaken(imageFile: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showScreenForResult(cropIntent: Intent, requestCode: Int)

    enum class MEDIA_MODE {
        MODE_CAMERA, MODE_GALLERY
    }
}
