/*
 * Supplies IChatInteractor by passing a concrete ChatInteractor from the stored provider into
 * ChatInteractorModule's provideChatInteractpr on every get call.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.impl.ChatInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInteractorModule_ProvideChatInteractprFactory
    implements Factory<IChatInteractor> {
  private final ChatInteractorModule module;

  /**
   * Source of the concrete object; it is queried afresh on each get, so one factory can yield
   * distinct or shared instances depending on how this provider is built.
   */
  private final Provider<ChatInteractor> chatInteractorProvider;

  public ChatInteractorModule_ProvideChatInteractprFactory(
      ChatInteractorModule module, Provider<ChatInteractor> chatInteractorProvider) {
    this.module = module;
    this.chatInteractorProvider = chatInteractorProvider;
  }

  @Override
  public IChatInteractor get() {
    // Null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideChatInteractpr(chatInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IChatInteractor> create(
      ChatInteractorModule module, Provider<ChatInteractor> chatInteractorProvider) {
    return new ChatInteractorModule_ProvideChatInteractprFactory(module, chatInteractorProvider);
  }
}
