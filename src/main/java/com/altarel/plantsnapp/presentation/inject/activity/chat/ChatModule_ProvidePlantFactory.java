/*
 * Exposes ChatModule.providePlant as a Factory; there is no caching, so every get() calls the
 * module again.
 */
package com.altarel.plantsnapp.presentation.inject.activity.chat;

import com.altarel.plantsnapp.data.entity.Plant;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ChatModule_ProvidePlantFactory implements Factory<Plant> {
  private final ChatModule module;

  public ChatModule_ProvidePlantFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Plant get() {
    // The result may be null and is returned unchecked.
    return module.providePlant();
  }

  public static Factory<Plant> create(ChatModule module) {
    return new ChatModule_ProvidePlantFactory(module);
  }
}
