/*
 * Assembles MessagesPresenter instances for Dagger from four Providers: a chat interactor, a
 * profile interactor, a Router and an Android Context. The constructor only stores the Providers
 * and get() resolves them, so no dependency is obtained until a presenter is requested. Each
 * request builds a new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter;

import android.content.Context;

import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesPresenter_Factory implements Factory<MessagesPresenter> {
  private final Provider<IChatInteractor> chatInteractorProvider;
  private final Provider<IProfileInteractor> profileInteractorProvider;
  private final Provider<Router> routerProvider;
  private final Provider<Context> applicationContexProvider;

  public MessagesPresenter_Factory(Provider<IChatInteractor> chatInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider, Provider<Router> routerProvider,
      Provider<Context> applicationContexProvider) {
    this.chatInteractorProvider = chatInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.routerProvider = routerProvider;
    this.applicationContexProvider = applicationContexProvider;
  }

  @Override
  public MessagesPresenter get() {
    // Arguments follow the parameter order of MessagesPresenter's constructor (chat, profile,
    // router, context). Keep them aligned if that signature changes.
    return new MessagesPresenter(chatInteractorProvider.get(), profileInteractorProvider.get(), routerProvider.get(), applicationContexProvider.get());
  }

  /**
   * Static entry point that mirrors the constructor and allocates a new factory on every call.
   */
  public static Factory<MessagesPresenter> create(Provider<IChatInteractor> chatInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider, Provider<Router> routerProvider,
      Provider<Context> applicationContexProvider) {
    return new MessagesPresenter_Factory(chatInteractorProvider, profileInteractorProvider, routerProvider, applicationContexProvider);
  }
}
