/*
 * Maps a concrete FeedInteractor onto IFeedInteractor for dependency injection. get draws an
 * instance from the provider, hands it to provideFeedInteractor on the held module, and returns
 * what the module gives back after a null check.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.FeedInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedInteractorModule_ProvideFeedInteractorFactory
    implements Factory<IFeedInteractor> {
  private final FeedInteractorModule module;

  private final Provider<FeedInteractor> feedInteractorProvider;

  public FeedInteractorModule_ProvideFeedInteractorFactory(
      FeedInteractorModule module, Provider<FeedInteractor> feedInteractorProvider) {
    this.module = module;
    this.feedInteractorProvider = feedInteractorProvider;
  }

  @Override
  public IFeedInteractor get() {
    return Preconditions.checkNotNull(
        module.provideFeedInteractor(feedInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory around the same module and provider; it neither checks its arguments nor
   * calls them, so a null argument would only surface on get.
   */
  public static Factory<IFeedInteractor> create(
      FeedInteractorModule module, Provider<FeedInteractor> feedInteractorProvider) {
    return new FeedInteractorModule_ProvideFeedInteractorFactory(module, feedInteractorProvider);
  }
}
