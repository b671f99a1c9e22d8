/*
 * BarcodeCapture calls onRetrieved for a code only while detecting, and calls
 * onPermissionRequestDenied when the camera permission is refused or the request is cancelled.
 */
package com.altarel.plantsnapp.presentation.ui.view.barcode

import android.util.SparseArray
import com.google.android.gms.vision.barcode.Barcode

/**
 * What a BarcodeCapture reports to its host: the codes it detects, a failure to decode, and a
 * refused camera permission.
 */
interface BarcodeRetriever {

    /**
     * Several codes were seen at once: the one closest to the tap, and all of them as drawn.
     */
    fun onRetrievedMultiple(closetToClick: Barcode?, barcode: MutableList<BarcodeGraphic>?)

    /**
     * The codes found in a still picture, keyed by their order of detection.
     */
    fun onBitmapScanned(sparseArray: SparseArray<Barcode>?)

    fun onRetrievedFailed(reason: String?)

    /**
     * The parameter is nullable here, though BarcodeCapture always passes a non-null code.
     */
    fun onRetrieved(barcode: Barcode?)

    fun onPermissionRequestDenied()
}
