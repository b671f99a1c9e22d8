/*
 * One retriever and one flag carry the state here. refresh and the permission result raise the
 * flag, onPause lowers it, and onBarcodeDetected reads it to decide whether a code is passed on. A
 * code that arrives before the permission is granted, or after a pause, is dropped.
 */
package com.altarel.plantsnapp.presentation.ui.view.barcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.vision.barcode.Barcode

/**
 * The camera barcode reader, declared as a fragment in fragment_barcode_scan. The camera and its
 * detector are device services that are not here: the view is a plain frame standing for the
 * camera picture, and a decoded code enters through [onBarcodeDetected], which hands it to the
 * retriever while detection runs.
 *
 * Detection runs from [refresh] with the camera permission (asked for when missing; a refusal is
 * reported to the retriever) until the fragment pauses.
 */
open class BarcodeCapture : Fragment() {

    /**
     * Each setRetrieval call replaces it; while it is null, both codes and a refusal are dropped.
     */
    private var retriever: BarcodeRetriever? = null

    /**
     * True while the camera would be running: refreshed, permitted, and not paused since.
     */
    var isDetecting = false
        private set

    fun setRetrieval(retriever: BarcodeRetriever) {
        this.retriever = retriever
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

    /**
     * Starts detection; when it already runs, only a forced refresh starts it again.
     */
    fun refresh(forceRefresh: Boolean) {
        // With force, the permission is checked again even while detection runs.
        if (isDetecting && !forceRefresh) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            isDetecting = true
        } else {
            // Detection stays off until onRequestPermissionsResult reports a grant.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers to other requests of this fragment are left to super.
        if (requestCode != REQUEST_CAMERA_PERMISSION) return
        // A cancelled request returns empty results and is treated as a refusal, as is any denied
        // entry.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            isDetecting = true
        } else {
            retriever?.onPermissionRequestDenied()
        }
    }

    /**
     * Nothing in this class restarts detection on resume; refresh must be called again.
     */
    override fun onPause() {
        super.onPause()
        // The camera is released while the screen is not in front.
        isDetecting = false
    }

    /**
     * A code decoded from the camera picture; it reaches the retriever only while detection runs.
     */
    fun onBarcodeDetected(barcode: Barcode) {
        if (isDetecting) {
            retriever?.onRetrieved(barcode)
        }
    }

    companion object {
        /**
         * Lets the permission answer be matched to this fragment's own request.
         */
        private const val REQUEST_CAMERA_PERMISSION = 0x0B
    }
}
