/*
 * Assembles TeamChatPresenter instances from eight providers: chat and profile interactors, an
 * Integer unread-comment count, four String values (comment id, body, url, image) and an
 * application Context. The constructor or create() stores the providers. get() resolves every
 * provider and passes the results by position to a new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.team.presenter;

import android.content.Context;

import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamChatPresenter_Factory implements Factory<TeamChatPresenter> {
  private final Provider<IChatInteractor> chatInteractorProvider;

  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<Integer> unreadCommentsCountProvider;

  /**
   * The four String providers share one type, so the compiler cannot catch them being swapped.
   * Their order here, in the constructor, in create() and in get() must all line up with the
   * presenter's parameters.
   */
  private final Provider<String> commentIdProvider;

  private final Provider<String> bodyProvider;

  private final Provider<String> urlProvider;

  private final Provider<String> imageProvider;

  private final Provider<Context> applicationContextProvider;

  public TeamChatPresenter_Factory(Provider<IChatInteractor> chatInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Integer> unreadCommentsCountProvider, Provider<String> commentIdProvider,
      Provider<String> bodyProvider, Provider<String> urlProvider,
      Provider<String> imageProvider, Provider<Context> applicationContextProvider) {
    this.chatInteractorProvider = chatInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.unreadCommentsCountProvider = unreadCommentsCountProvider;
    this.commentIdProvider = commentIdProvider;
    this.bodyProvider = bodyProvider;
    this.urlProvider = urlProvider;
    this.imageProvider = imageProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public TeamChatPresenter get() {
    // Each call reads the unread count and the four strings anew, so a presenter built later gets
    // whatever those providers return at that time, not the values an earlier presenter saw.
    return new TeamChatPresenter(chatInteractorProvider.get(), profileInteractorProvider.get(), unreadCommentsCountProvider.get(), commentIdProvider.get(), bodyProvider.get(), urlProvider.get(), imageProvider.get(), applicationContextProvider.get());
  }

  public static Factory<TeamChatPresenter> create(
      Provider<IChatInteractor> chatInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Integer> unreadCommentsCountProvider, Provider<String> commentIdProvider,
      Provider<String> bodyProvider, Provider<String> urlProvider,
      Provider<String> imageProvider, Provider<Context> applicationContextProvider) {
    return new TeamChatPresenter_Factory(chatInteractorProvider, profileInteractorProvider, unreadCommentsCountProvider, commentIdProvider, bodyProvider, urlProvider, imageProvider, applicationContextProvider);
  }
}
