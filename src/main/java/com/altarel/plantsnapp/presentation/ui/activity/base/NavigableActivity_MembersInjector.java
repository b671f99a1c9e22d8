/*
 * Fills in the navigatorHolder, router and analyticsManager fields of an already existing
 * NavigableActivity instead of constructing one. injectMembers resolves each of the three
 * providers and passes the result to a matching static setter, and those setters can also be
 * called directly with values already in hand. Fields are written by plain assignment, so they
 * must be accessible from this package.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigableActivity_MembersInjector implements MembersInjector<NavigableActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public NavigableActivity_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<Router> routerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<NavigableActivity> create(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<Router> routerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new NavigableActivity_MembersInjector(
        navigatorHolderProvider, routerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(NavigableActivity instance) {
    // Fields are set in a fixed order of holder, router, then analytics; if a provider throws, the
    // fields before it keep their new values and the later ones stay unset.
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectNavigatorHolder(
      NavigableActivity instance, NavigatorHolder navigatorHolder) {
    // Overwrites any earlier value without checks, so injecting twice replaces the objects, and a
    // null is stored as given.
    instance.navigatorHolder = navigatorHolder;
  }

  public static void injectRouter(NavigableActivity instance, Router router) {
    instance.router = router;
  }

  public static void injectAnalyticsManager(
      NavigableActivity instance, IAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
