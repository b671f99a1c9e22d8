/*
 * Supplies SearchNestedPresenter instances configured by a feed interactor, a ScreenType value and
 * a search category entity, each taken from its own stored provider. Building the factory only
 * stores the providers; get resolves all three on each call and passes them to the presenter
 * constructor.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter;

import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchNestedPresenter_Factory implements Factory<SearchNestedPresenter> {
  private final Provider<IFeedInteractor> feedInteractorProvider;

  /**
   * The screen type and the category reach the presenter exactly as their providers return them;
   * this factory applies no default and no check.
   */
  private final Provider<ISearchNestedView.ScreenType> screenTypeProvider;

  private final Provider<ISearchCategoryEntity> categoryProvider;

  public SearchNestedPresenter_Factory(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<ISearchNestedView.ScreenType> screenTypeProvider,
      Provider<ISearchCategoryEntity> categoryProvider) {
    this.feedInteractorProvider = feedInteractorProvider;
    this.screenTypeProvider = screenTypeProvider;
    this.categoryProvider = categoryProvider;
  }

  @Override
  public SearchNestedPresenter get() {
    // Every call yields a new presenter, resolving the feed interactor, the screen type and the
    // category in that order.
    return new SearchNestedPresenter(
        feedInteractorProvider.get(), screenTypeProvider.get(), categoryProvider.get());
  }

  public static Factory<SearchNestedPresenter> create(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<ISearchNestedView.ScreenType> screenTypeProvider,
      Provider<ISearchCategoryEntity> categoryProvider) {
    return new SearchNestedPresenter_Factory(
        feedInteractorProvider, screenTypeProvider, categoryProvider);
  }
}
