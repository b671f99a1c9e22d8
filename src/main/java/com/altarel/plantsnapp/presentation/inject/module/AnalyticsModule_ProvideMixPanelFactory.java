/*
 * Supplies the MixpanelAPI to the Dagger graph: each get hands the Application from its provider
 * to AnalyticsModule.provideMixPanel and returns the instance. The static create method builds the
 * factory from a module and provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideMixPanelFactory implements Factory<MixpanelAPI> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvideMixPanelFactory(AnalyticsModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MixpanelAPI get() {
    // Every get calls the module again; any reuse of one MixpanelAPI instance has to come from the
    // module or from scoping.
    MixpanelAPI provided = module.provideMixPanel(applicationProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // Null is refused because the provides method is not nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<MixpanelAPI> create(AnalyticsModule module, Provider<Application> applicationProvider) {
    return new AnalyticsModule_ProvideMixPanelFactory(module, applicationProvider);
  }
}
