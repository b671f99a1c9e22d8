/*
 * Lets the user pick a photo from the camera or the gallery, and prepares it as a local file.
 * takePhoto creates a temp file in fullImageFile and asks the view to launch the picker for a
 * result. onActivityResult then fills that file, either written by the camera or copied from the
 * gallery Uri. It resizes and rotates the file and passes it to the view through onPhotoTaken. A
 * cancelled result clears the shared state.
 */
package com.altarel.plantsnapp.presentation.presenter.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.util.BitmapUtils
import com.altarel.plantsnapp.presentation.util.FileHelpers
import java.io.File
import java.io.IOException
import java.util.Date
import javax.inject.Inject

@InjectViewState
class MediaPresenter @Inject constructor(
        private val applicationContext: Context,
        private val fileCreator: IFileCreator

) : RxBasePresenter<IMediaView>() {

    companion object {
        /**
         * These request codes tell onActivityResult which picker a result came from.
         */
        private const val REQUEST_GALLERY = 656
        private const val REQUEST_CAMERA = 655
        /**
         * This value is passed as both the width and the height bound when the photo is decoded.
         */
        private const val MAX_PHOTO_SIZE = 1920
    }

    /**
     * fullImageFile is the destination created when a picker is launched and read when its result
     * arrives. It is null before takePhoto and after canceled or releaseImages.
     */
    var fullImageFile: File? = null

    private val AUTHORITY = applicationContext.getString(R.string.file_provider)

    private var mode: IMediaView.MEDIA_MODE? = null

    /**
     * Any non-OK result clears the state before the request code is checked. An OK result with any
     * other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            canceled()

        } else if (requestCode == REQUEST_CAMERA) {
            onCameraRequest()

        } else if (requestCode == REQUEST_GALLERY) {
            onGalleryRequest(data)
        }
    }

    fun takePhoto(mode: IMediaView.MEDIA_MODE) {
        try {
            when (mode) {
                IMediaView.MEDIA_MODE.MODE_CAMERA -> takePhotoFromCamera()
                IMediaView.MEDIA_MODE.MODE_GALLERY -> takePhotoFromGallery()
            }

            // mode is set only after the intent was sent without throwing. On failure it keeps its
            // old value, and the exception goes to handleError.
            this.mode = mode

        } catch (exception: Exception) {
            handleError(exception)
        }
    }

    /**
     * Only the reference is dropped here; the file on disk is left untouched.
     */
    fun releaseImages() {
        fullImageFile = null
    }

    @Throws(IOException::class)
    fun createFileFromBitmap(bitmap: Bitmap, name: String): File {
        return fileCreator.createFileFromBitmap(bitmap, name)
    }

    fun clearCache() {
        fileCreator.clearCache()
    }

    private fun onCameraRequest() {
        fullImageFile?.let { imageFile ->
            resizeFullImage(imageFile)
            viewState.onPhotoTaken(imageFile)
        }
    }

    private fun onGalleryRequest(data: Intent?) {
        val isDataNull = (data == null)

        if (isDataNull) {
            return

        } else {
            try {
                val dataUri = data?.data
                // A null Uri makes the !! throw, and the catch below handles it.
                copyToLocalFile(dataUri!!, fullImageFile)

            } catch (ex: Exception) {
                // canceled sets fullImageFile to null, so the block below is skipped and the alert
                // is the only result.
                canceled()
                showAlertDialog(applicationContext.getString(R.string.error_io_exception))
            }
        }

        fullImageFile?.let { imageFile ->
            resizeFullImage(imageFile)
            viewState.onPhotoTaken(imageFile)
        }
    }

    private fun takePhotoFromCamera() {
        fullImageFile = fileCreator.createTempFile("${Date().time}.jpg")

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val photoUri = FileProvider.getUriForFile(applicationContext, AUTHORITY, fullImageFile!!)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            cameraIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        } else {
            val photoUri = Uri.fromFile(fullImageFile!!)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }

        viewState.showScreenForResult(cameraIntent, REQUEST_CAMERA)
    }

    private fun takePhotoFromGallery() {
        this.fullImageFile = fileCreator.createTempFile("${Date().time}.jpg")
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        viewState.showScreenForResult(galleryIntent, REQUEST_GALLERY)
    }

    private fun resizeFullImage(imageFile: File?) {
        try {
            val decodedBitmap = BitmapUtils.decodeSampledBitmapFromFile(imageFile?.path, MAX_PHOTO_SIZE, MAX_PHOTO_SIZE)
            val finalBitmap = BitmapUtils.rotateBitmap(decodedBitmap, BitmapUtils.getImageOrientation(imageFile))
            // The file returned by saveBitmap replaces fullImageFile. Only IOException is caught
            // here.
            fullImageFile = BitmapUtils.saveBitmap(finalBitmap, imageFile)

        } catch (ex: IOException) {
            showAlertDialog(applicationContext.getString(R.string.error_io_exception))
        }
    }

    @Throws(IOException::class)
    private fun copyToLocalFile(sourceUri: Uri, destinationFile: File?) {
        // use closes the input stream even when the write throws.
        applicationContext.contentResolver.openInputStream(sourceUri).use { sourceInputStream -> FileHelpers.write(sourceInputStream, destinationFile) }
    }

    private fun canceled() {
        mode = null
        fullImageFile = null
    }
}
