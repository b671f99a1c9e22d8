/*
 * Maps integer barcode format codes to format names, and answers lookups and membership checks
 * from that one table.
 */
package com.altarel.plantsnapp.presentation.util

object BarcodeFormatter {

    val barcodeFormats: Map<Int, String> = mapOf(
        Pair(1, "CODE128"),
        Pair(2, "CODE39"),
        Pair(4, "CODE93"),
        Pair(32, "EAN13"),
        Pair(64, "EAN8"),
        Pair(128, "ITF"),
        Pair(256, "QR_CODE"),
        Pair(512, "UPCA"),
        Pair(1024, "UPCE"),
        Pair(2048, "PDF417"),
        Pair(4096, "AZTEC"),
        Pair(3, "ISBN"),
        Pair(5, "PRODUCT")
    )

    @Throws(NoSuchElementException::class)
    fun format(barcodeFormat: Int?): String? {
        // A null argument throws NullPointerException at !!, and an unknown code makes getValue
        // throw NoSuchElementException, so the result is never null.
        return barcodeFormats.filterKeys { it == barcodeFormat }.getValue(barcodeFormat!!)
    }

    operator fun contains(barcodeFormat: Int?): Boolean {
        // A null argument gives false, because no Int key equals null.
        return barcodeFormats.filterKeys { it == barcodeFormat }.isNotEmpty()
    }

}
