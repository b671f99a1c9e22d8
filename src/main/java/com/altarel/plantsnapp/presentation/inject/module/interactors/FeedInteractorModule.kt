/*
 * Exposes FeedInteractor as IFeedInteractor; with no scope annotation, Dagger constructs a fresh
 * FeedInteractor for every consumer.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.domain.interactors.impl.FeedInteractor

import dagger.Module
import dagger.Provides

@Module
class FeedInteractorModule {

    @Provides
    fun provideFeedInteractor(feedInteractor: FeedInteractor): IFeedInteractor = feedInteractor
}
