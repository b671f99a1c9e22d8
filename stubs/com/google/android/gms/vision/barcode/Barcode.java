/*
 * Stand-in for the Google Mobile Vision barcode type (com.google.android.gms:play-services-vision),
 * which is not served here. In the real library a BarcodeDetector finds barcodes in camera frames
 * and reports each as a Barcode value object. This is only that value object: whoever decodes a
 * barcode (the app's own scanning view) fills it in. Only the members the app's scanning code and
 * its callers use: the public fields, the bounding box and the format constants.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {
    /** Barcode formats (bit flags, so they can be combined when asking a detector for several). */
    public static final int ALL_FORMATS = 0;
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 4;
    public static final int CODABAR = 8;
    public static final int DATA_MATRIX = 16;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int ITF = 128;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;
    public static final int PDF417 = 2048;
    public static final int AZTEC = 4096;

    /** What the value holds. */
    public static final int ISBN = 3;
    public static final int PRODUCT = 5;
    public static final int TEXT = 7;
    public static final int URL = 8;

    /** One of the format constants above. */
    public int format;
    /** One of the value format constants above. */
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
