/*
 * Exposes CareInfoDetailedModule.provideCareInfo as a Dagger Factory; nothing is cached, so each
 * get() calls the module again.
 */
package com.altarel.plantsnapp.presentation.inject.activity.care;

import com.altarel.plantsnapp.data.entity.CareInfo;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class CareInfoDetailedModule_ProvideCareInfoFactory implements Factory<CareInfo> {
  private final CareInfoDetailedModule module;

  public CareInfoDetailedModule_ProvideCareInfoFactory(CareInfoDetailedModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public CareInfo get() {
    // Whatever the module returns, including null, goes straight to the caller.
    return module.provideCareInfo();
  }

  public static Factory<CareInfo> create(CareInfoDetailedModule module) {
    return new CareInfoDetailedModule_ProvideCareInfoFactory(module);
  }
}
