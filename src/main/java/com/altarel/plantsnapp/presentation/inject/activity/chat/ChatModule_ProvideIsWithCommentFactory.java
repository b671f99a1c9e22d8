/*
 * Exposes ChatModule.provideIsWithComment as a Factory of Boolean; each get() calls the module
 * again.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ChatModule_ProvideIsWithCommentFactory implements Factory<Boolean> {
  private final ChatModule module;

  public ChatModule_ProvideIsWithCommentFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Boolean get() {
    // The boxed Boolean may be null as well as true or false.
    return module.provideIsWithComment();
  }

  public static Factory<Boolean> create(ChatModule module) {
    return new ChatModule_ProvideIsWithCommentFactory(module);
  }
}
