/*
 * Supplies the MVP library with the one presenter that AddPlantNotificationDialogFragment needs
 * and attaches it. getPresenterFields returns a single field descriptor; the library asks that
 * descriptor for a presenter, which it gets from the fragment's own provider method, and then
 * hands it back to bind, which stores it in the fragment's field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddPlantNotificationDialogFragment$$PresentersBinder
        extends PresenterBinder<AddPlantNotificationDialogFragment> {
    @Override
    public List<PresenterField<AddPlantNotificationDialogFragment>> getPresenterFields() {
        // A new list is built on every call and holds exactly one descriptor.
        List<PresenterField<AddPlantNotificationDialogFragment>> presenters = new ArrayList<>();
        presenters.add(new plantAddPlantNotificationPresenterBinder());
        return presenters;
    }

    public class plantAddPlantNotificationPresenterBinder extends PresenterField<AddPlantNotificationDialogFragment> {
        public plantAddPlantNotificationPresenterBinder() {
            // Registers the presenter under this fixed string and class with LOCAL scope, passing
            // null for the remaining identifier.
            super("plantAddPlantNotificationPresenter", PresenterType.LOCAL, null, AddPlantNotificationPresenter.class);
        }

        @Override
        public void bind(AddPlantNotificationDialogFragment target, MvpPresenter presenter) {
            // lateinit exposes the Kotlin property's backing field, so it can be assigned directly
            // here; the cast holds because the presenter comes from providePresenter below.
            target.plantAddPlantNotificationPresenter = (AddPlantNotificationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddPlantNotificationDialogFragment delegateTarget) {
            // Delegates to the fragment's @ProvidePresenter method so the instance comes from the
            // dependency graph.
            return delegateTarget.provideAddPlantNotificationPresenter();
        }
    }
}
