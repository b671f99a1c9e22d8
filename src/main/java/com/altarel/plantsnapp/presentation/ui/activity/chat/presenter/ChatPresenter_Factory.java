/*
 * Creates ChatPresenter objects from ten providers. Some are services: the chat, plant and profile
 * interactors, a Context, an IFileCreator and ValidationMessages. The rest are per-screen values:
 * a snapp id String, a Snapp, a Boolean flag and a Plant. The providers are stored by the
 * constructor or by create, and get resolves all ten in constructor order for each new presenter.
 * The per-screen values therefore come from the injection graph at the time get runs, not from the
 * caller of get.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat.presenter;

import android.content.Context;

import com.altarel.plantsnapp.data.entity.Plant;
import com.altarel.plantsnapp.data.entity.Snapp;
import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<IChatInteractor> chatInteractorProvider;

  private final Provider<IPlantsInteractor> plantInteractorProvider;

  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IFileCreator> fileCreatorProvider;

  private final Provider<ValidationMessages> validationMessagesProvider;

  /**
   * Yields the snapp id passed along with the Snapp object; the two come from separate providers,
   * so nothing here checks that they match.
   */
  private final Provider<String> snappIdProvider;

  private final Provider<Snapp> snappProvider;

  private final Provider<Boolean> isWithCommentProvider;

  private final Provider<Plant> plantProvider;

  public ChatPresenter_Factory(
      Provider<IChatInteractor> chatInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Context> contextProvider,
      Provider<IFileCreator> fileCreatorProvider,
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<String> snappIdProvider,
      Provider<Snapp> snappProvider,
      Provider<Boolean> isWithCommentProvider,
      Provider<Plant> plantProvider) {
    this.chatInteractorProvider = chatInteractorProvider;
    this.plantInteractorProvider = plantInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.contextProvider = contextProvider;
    this.fileCreatorProvider = fileCreatorProvider;
    this.validationMessagesProvider = validationMessagesProvider;
    this.snappIdProvider = snappIdProvider;
    this.snappProvider = snappProvider;
    this.isWithCommentProvider = isWithCommentProvider;
    this.plantProvider = plantProvider;
  }

  @Override
  public ChatPresenter get() {
    // Each provider is called once per presenter and a throwing provider aborts creation; the
    // positional order must match ChatPresenter's constructor exactly.
    return new ChatPresenter(
        chatInteractorProvider.get(),
        plantInteractorProvider.get(),
        profileInteractorProvider.get(),
        contextProvider.get(),
        fileCreatorProvider.get(),
        validationMessagesProvider.get(),
        snappIdProvider.get(),
        snappProvider.get(),
        isWithCommentProvider.get(),
        plantProvider.get());
  }

  public static Factory<ChatPresenter> create(
      Provider<IChatInteractor> chatInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Context> contextProvider,
      Provider<IFileCreator> fileCreatorProvider,
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<String> snappIdProvider,
      Provider<Snapp> snappProvider,
      Provider<Boolean> isWithCommentProvider,
      Provider<Plant> plantProvider) {
    // Static counterpart to the constructor; it returns a new factory holding the same ten
    // providers.
    return new ChatPresenter_Factory(
        chatInteractorProvider,
        plantInteractorProvider,
        profileInteractorProvider,
        contextProvider,
        fileCreatorProvider,
        validationMessagesProvider,
        snappIdProvider,
        snappProvider,
        isWithCommentProvider,
        plantProvider);
  }
}
