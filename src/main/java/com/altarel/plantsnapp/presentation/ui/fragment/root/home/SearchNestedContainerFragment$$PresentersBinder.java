/*
 * Tells the Moxy library how to supply and attach the presenter of SearchNestedContainerFragment.
 * getPresenterFields lists one field description. That description's providePresenter calls the
 * fragment's @ProvidePresenter method, and its bind stores the resulting presenter into the
 * fragment's searchNestedContainerPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchNestedContainerFragment$$PresentersBinder extends PresenterBinder<SearchNestedContainerFragment> {
    @Override
    public List<PresenterField<SearchNestedContainerFragment>> getPresenterFields() {
        List<PresenterField<SearchNestedContainerFragment>> presenterFields = new ArrayList<>();
        // Each call returns a new list with exactly one entry, matching the fragment's single
        // injected presenter.
        presenterFields.add(new searchNestedContainerPresenterBinder());
        return presenterFields;
    }

    public class searchNestedContainerPresenterBinder extends PresenterField<SearchNestedContainerFragment> {
        public searchNestedContainerPresenterBinder() {
            // Describes the field by its name, LOCAL presenter type, no tag and the presenter
            // class.
            super("searchNestedContainerPresenter",
                    PresenterType.LOCAL,
                    null,
                    SearchNestedContainerPresenter.class);
        }

        @Override
        public void bind(SearchNestedContainerFragment target, MvpPresenter presenter) {
            // The cast matches the type that providePresenter below returns.
            target.searchNestedContainerPresenter = (SearchNestedContainerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchNestedContainerFragment delegated) {
            // Delegates creation to the fragment, so the presenter comes from its
            // dependency-injection subcomponent.
            return delegated.provideSearchNestedContainerPresenter();
        }
    }
}
