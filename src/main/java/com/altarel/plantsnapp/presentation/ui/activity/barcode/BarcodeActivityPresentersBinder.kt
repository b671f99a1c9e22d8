// provideBarcodePresenter is protected in BarcodeActivity and is reached from this binder in the same package
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.altarel.plantsnapp.presentation.ui.activity.barcode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter

/**
 * Tells the MVP library which BarcodeActivity field receives a presenter and how that presenter is
 * created.
 */
class `BarcodeActivity$$PresentersBinder`: PresenterBinder<BarcodeActivity>() {

    /**
     * Each call returns a new list that holds the single presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<BarcodeActivity>> =
            mutableListOf<PresenterField<BarcodeActivity>>(barcodePresenterBinder())

    /**
     * Describes barcodePresenter with LOCAL scope, no presenter id, and BarcodePresenter as the
     * presenter class.
     */
    inner class barcodePresenterBinder : PresenterField<BarcodeActivity>(
            "barcodePresenter",
            PresenterType.LOCAL,
            null,
            BarcodePresenter::class.java) {
        override fun bind(activity: BarcodeActivity?, presenter: MvpPresenter<*>?) {
            // The cast throws if a presenter of another class arrives. A null activity leaves
            // nothing assigned.
            activity?.barcodePresenter = (presenter as BarcodePresenter)
        }

        override fun providePresenter(activity: BarcodeActivity?): MvpPresenter<*> {
            // Delegates to the activity's @ProvidePresenter method. A null activity makes the
            // non-null assertion throw.
            return activity?.provideBarcodePresenter()!!
        }
    }
}
