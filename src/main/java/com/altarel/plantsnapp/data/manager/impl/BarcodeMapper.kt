/*
 * Wraps each list of barcodes in a Maybe whose subscription work is done by BarcodeSubscriber,
 * using the manager held here.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Barcode
import io.reactivex.Maybe
import io.reactivex.functions.Function

class BarcodeMapper(val manager: ParseManager) : Function<List<Barcode>, Maybe<Barcode>> {
    override fun apply(barcodeList: List<Barcode>): Maybe<Barcode> = Maybe.create(BarcodeSubscriber(this, barcodeList))
}
