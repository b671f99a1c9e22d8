/*
 * The paint is made once per graphic and strokes the outline without filling it.
 */
package com.altarel.plantsnapp.presentation.ui.view.barcode

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.google.android.gms.vision.barcode.Barcode

/**
 * One detected barcode as it is drawn over the camera picture: its bounding box, outlined in the
 * given colour.
 */
class BarcodeGraphic(val barcode: Barcode, color: Int) {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    fun draw(canvas: Canvas) {
        // The box is drawn at the barcode's own coordinates, so any mapping to view space must
        // already be set on the canvas.
        canvas.drawRect(RectF(barcode.boundingBox), paint)
    }

    companion object {
        private const val STROKE_WIDTH = 4f
    }
}
