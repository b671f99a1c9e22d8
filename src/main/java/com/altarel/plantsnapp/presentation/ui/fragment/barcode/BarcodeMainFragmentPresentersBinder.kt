/*
 * Connects BarcodeMainFragment's barcodeMainPresenter field to Moxy. getPresenterFields returns a
 * single PresenterField that describes it as a LOCAL presenter with a null tag. Its
 * providePresenter delegates to the fragment's @ProvidePresenter method, and its bind stores the
 * instance into the field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter

class `BarcodeMainFragment$$PresentersBinder` : PresenterBinder<BarcodeMainFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<BarcodeMainFragment>> {
        val presenterBinds = ArrayList<PresenterField<BarcodeMainFragment>>()
        presenterBinds.add(barcodeMainPresenterBinder())
        return presenterBinds
    }

    inner class barcodeMainPresenterBinder : PresenterField<BarcodeMainFragment>(
            "barcodeMainPresenter",
            PresenterType.LOCAL,
            null,
            BarcodeMainPresenter::class.java) {

        override fun bind(target: BarcodeMainFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            target.barcodeMainPresenter = presenter as BarcodeMainPresenter
        }

        override fun providePresenter(target: BarcodeMainFragment): MvpPresenter<*> {
            return target.provideBarcodeMainPresenter()
        }
    }
}
