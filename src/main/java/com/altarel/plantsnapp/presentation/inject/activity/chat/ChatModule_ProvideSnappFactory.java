/*
 * Exposes ChatModule.provideSnapp as a Factory; there is no caching, so every get() calls the
 * module again.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat;

import com.altarel.plantsnapp.data.entity.Snapp;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ChatModule_ProvideSnappFactory implements Factory<Snapp> {
  private final ChatModule module;

  public ChatModule_ProvideSnappFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Snapp get() {
    // The result may be null and is returned unchecked.
    return module.provideSnapp();
  }

  public static Factory<Snapp> create(ChatModule module) {
    return new ChatModule_ProvideSnappFactory(module);
  }
}
