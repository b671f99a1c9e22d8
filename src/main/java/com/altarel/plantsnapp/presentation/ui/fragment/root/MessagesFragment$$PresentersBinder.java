/*
 * Tells the Moxy presenter delegate that the fragment has one local presenter, messagesPresenter
 * of class MessagesPresenter. The instance is created by the fragment's provideMessagesPresenter
 * and written back into the fragment's messagesPresenter field by bind.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment$$PresentersBinder extends PresenterBinder<MessagesFragment> {

    @Override
    public List<PresenterField<MessagesFragment>> getPresenterFields() {
        List<PresenterField<MessagesFragment>> presenterFields = new ArrayList<>();
        presenterFields.add(new messagesPresenterBinder());
        return presenterFields;
    }

    public class messagesPresenterBinder extends PresenterField<MessagesFragment> {
        public messagesPresenterBinder() {
            super("messagesPresenter", PresenterType.LOCAL, null, MessagesPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(MessagesFragment delegated) {
            return delegated.provideMessagesPresenter();
        }

        @Override
        public void bind(MessagesFragment delegated, MvpPresenter presenter) {
            // The cast matches the class passed to the constructor and the type that
            // providePresenter returns.
            delegated.messagesPresenter = (MessagesPresenter) presenter;
        }
    }

}
