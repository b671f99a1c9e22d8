/*
 * Exposes ChatModule.provideSnappId as a Factory of String; each get() calls the module again.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ChatModule_ProvideSnappIdFactory implements Factory<String> {
  private final ChatModule module;

  public ChatModule_ProvideSnappIdFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    // The id may be null and is returned unchecked.
    return module.provideSnappId();
  }

  public static Factory<String> create(ChatModule module) {
    return new ChatModule_ProvideSnappIdFactory(module);
  }
}
