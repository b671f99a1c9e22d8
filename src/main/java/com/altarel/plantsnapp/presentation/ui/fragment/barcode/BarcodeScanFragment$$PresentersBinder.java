/*
 * Tells the Moxy MVP library how to create and attach the one presenter that the barcode scan
 * fragment holds. getPresenterFields returns a single field descriptor. The library calls that
 * descriptor's providePresenter to get the instance from the fragment, then calls bind to store it
 * in the fragment's barcodeScanPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScanFragment$$PresentersBinder extends PresenterBinder<BarcodeScanFragment> {

    @Override
    public List<PresenterField<BarcodeScanFragment>> getPresenterFields() {
        List<PresenterField<BarcodeScanFragment>> presenterFields = new ArrayList<>();
        presenterFields.add(new barcodeScanPresenterBinder());
        return presenterFields;
    }

    /**
     * Registers the presenter as LOCAL under the name barcodeScanPresenter, with no presenter id.
     */
    public class barcodeScanPresenterBinder extends PresenterField<BarcodeScanFragment> {
        public barcodeScanPresenterBinder() {
            super("barcodeScanPresenter", PresenterType.LOCAL, null, BarcodeScanPresenter.class);
        }

        @Override
        public void bind(BarcodeScanFragment target, MvpPresenter presenter) {
            target.barcodeScanPresenter = (BarcodeScanPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BarcodeScanFragment target) {
            return target.provideBarcodeScanPresenter();
        }
    }

}
