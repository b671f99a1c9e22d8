/*
 * Stand-in for the Google Mobile Vision barcode type (com.google.android.gms:play-services-vision),
 * which is not served here. In the real library a BarcodeDetector finds barcodes in camera frames
 * and reports each as a Barcode value object. This is only that value object: whoever decodes a
 * barcode (the app's own scanning view) fills it in. Only the members the app's scanning code and
 * its callers use: the public fields, the bounding box and the format constants they name.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {
    /** A barcode format (a bit flag in the real library). */
    public static final int EAN_13 = 32;

    /** What the value holds: a product code. */
    public static final int PRODUCT = 5;

    /** A format constant, such as EAN_13. */
    public int format;
    /** A value format constant, such as PRODUCT. */
    public int valueFormat;
    /** The value exactly as encoded. */
    public String rawValue;
    /** The value in a form for display (for plain text and product codes, the raw value). */
    public String displayValue;
    /** The corners of the code in the image, clockwise from its top left; may be null. */
    public Point[] cornerPoints;

    public Barcode() {
    }

    public Barcode(int format, String rawValue, String displayValue, int valueFormat, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
    }

    /** The smallest rectangle around the corner points (empty when there are none). */
    public Rect getBoundingBox() {
        if (cornerPoints == null || cornerPoints.length == 0) {
            return new Rect();
        }
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            left = Math.min(left, point.x);
            top = Math.min(top, point.y);
            right = Math.max(right, point.x);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }
}
