/*
 * Builds and holds the app-wide object graph. The nested Builder takes an Application and fills
 * any unset module with a default instance, then the constructor wires one Provider per binding in
 * initialize. Most bindings are wrapped in DoubleCheck, so each object is created on the first
 * get() and reused for the component's lifetime. ValidationMessages, IFileSystem and IFileCreator
 * are instead built again by their module on every request. The public provide methods read these
 * providers, and inject hands the shared network-state receiver to a LanlaNorApp.
 */
package com.altarel.plantsnapp.presentation.inject;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.io.IFileSystem;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager;
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager_Factory;
import com.altarel.plantsnapp.data.manager.impl.ParseManager;
import com.altarel.plantsnapp.data.manager.impl.ParseManager_Factory;
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;
import com.altarel.plantsnapp.presentation.LanlaNorApp;
import com.altarel.plantsnapp.presentation.LanlaNorApp_MembersInjector;
import com.altarel.plantsnapp.presentation.inject.module.AnalyticsModule;
import com.altarel.plantsnapp.presentation.inject.module.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.altarel.plantsnapp.presentation.inject.module.AnalyticsModule_ProvideFirebaseAnalyticsFactory;
import com.altarel.plantsnapp.presentation.inject.module.AnalyticsModule_ProvideMixPanelFactory;
import com.altarel.plantsnapp.presentation.inject.module.AppModule;
import com.altarel.plantsnapp.presentation.inject.module.AppModule_ProvideApplicationContextFactory;
import com.altarel.plantsnapp.presentation.inject.module.AppModule_ProvidePreferenceManagerFactory;
import com.altarel.plantsnapp.presentation.inject.module.AppModule_ProvideResourcesFactory;
import com.altarel.plantsnapp.presentation.inject.module.IOModule;
import com.altarel.plantsnapp.presentation.inject.module.NavigationModule;
import com.altarel.plantsnapp.presentation.inject.module.NavigationModule_ProvideLocalCiceroneHolderFactory;
import com.altarel.plantsnapp.presentation.inject.module.NavigationModule_ProvideNavigatorHolderFactory;
import com.altarel.plantsnapp.presentation.inject.module.NavigationModule_ProvideRouterFactory;
import com.altarel.plantsnapp.presentation.inject.module.NetworkStateReceiverModule;
import com.altarel.plantsnapp.presentation.inject.module.NetworkStateReceiverModule_ProvideNetworkStateReceiverFactory;
import com.altarel.plantsnapp.presentation.inject.module.ParseModule;
import com.altarel.plantsnapp.presentation.inject.module.ParseModule_ProvideParseManagerFactory;
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as a field because provideValidationMessages calls this module directly instead of going
   * through a cached Provider.
   */
  private AppModule appModule;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<IPreferenceManager> providePreferenceManagerProvider;

  /**
   * Unscoped, so each get() builds a new ParseManager; its only reader is the DoubleCheck provider
   * below, so in practice it is built once.
   */
  private Provider<ParseManager> parseManagerProvider;

  private Provider<IParseManager> provideParseManagerProvider;

  /**
   * Kept for the same reason as appModule: file system and file creator are built by calling this
   * module on demand.
   */
  private IOModule iOModule;

  /**
   * Always returns the exact Application passed to the Builder, with no copying or re-creation.
   */
  private Provider<Application> applicationProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<MixpanelAPI> provideMixPanelProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<INetworkStateReceiver> provideNetworkStateReceiverProvider;

  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  private Provider<LocalCiceroneHolder> provideLocalCiceroneHolderProvider;

  private Provider<Router> provideRouterProvider;

  /**
   * Private, so the only way to get an instance is through Builder.build(), which has already
   * filled in default modules and checked the Application.
   */
  private DaggerAppComponent(DaggerAppComponent.Builder builder) {
    initialize(builder);
  }

  /**
   * A fresh Builder per call; application(...) must be set before build() or build() throws.
   */
  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * Not cached: every call makes a new file system from the shared application Context, and a null
   * result from the module raises NullPointerException with the given message.
   */
  @SuppressWarnings("unchecked")
  private IFileSystem getIFileSystem() {
    return Preconditions.checkNotNull(
        iOModule.provideFileSystem(provideApplicationContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Order matters, because each factory captures the provider fields that already exist when it is
   * created. applicationProvider must be set before the context, resources and analytics
   * providers, and the context provider must be set before the preference, parse and analytics
   * ones. Creating the factories builds no objects; those are made on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DaggerAppComponent.Builder builder) {
    this.provideNetworkStateReceiverProvider = DoubleCheck.provider(NetworkStateReceiverModule_ProvideNetworkStateReceiverFactory.create(builder.networkStateReceiverModule));
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule, applicationProvider));
    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(builder.appModule, applicationProvider));
    this.appModule = builder.appModule;
    this.provideNavigatorHolderProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorHolderFactory.create(builder.navigationModule));
    this.provideLocalCiceroneHolderProvider = DoubleCheck.provider(NavigationModule_ProvideLocalCiceroneHolderFactory.create(builder.navigationModule));
    this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(builder.navigationModule));
    this.providePreferenceManagerProvider = DoubleCheck.provider(AppModule_ProvidePreferenceManagerFactory.create(builder.appModule, provideApplicationContextProvider));
    // Uses the same DoubleCheck receiver and context as the rest of the graph, so the parse
    // manager shares them with other consumers.
    this.parseManagerProvider = ParseManager_Factory.create(provideNetworkStateReceiverProvider, provideApplicationContextProvider);
    this.provideParseManagerProvider = DoubleCheck.provider(ParseModule_ProvideParseManagerFactory.create(builder.parseModule, parseManagerProvider));
    this.iOModule = builder.iOModule;
    this.provideMixPanelProvider = DoubleCheck.provider(AnalyticsModule_ProvideMixPanelFactory.create(builder.analyticsModule, applicationProvider));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideFirebaseAnalyticsFactory.create(builder.analyticsModule, applicationProvider));
    // Unscoped, like parseManagerProvider; the single instance comes from wrapping the module
    // provider in DoubleCheck on the next line.
    this.analyticsManagerProvider = AnalyticsManager_Factory.create(provideMixPanelProvider, provideFirebaseAnalyticsProvider, provideApplicationContextProvider);
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsManagerFactory.create(builder.analyticsModule, analyticsManagerProvider));
  }

  @Override
  public void inject(LanlaNorApp application) {
    // The returned instance is discarded; the injection works by mutating the passed-in
    // application.
    injectLanlaNorApp(application);
  }

  @Override
  public Context provideContext() {
    return provideApplicationContextProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Resources provideResources() {
    return provideResourcesProvider.get();
  }

  /**
   * Not cached, so each call asks appModule for a new ValidationMessages built from the one cached
   * Resources. A null from the module throws NullPointerException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public ValidationMessages provideValidationMessages() {
    return Preconditions.checkNotNull(
        appModule.provideValidationMessages(provideResourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NavigatorHolder provideNavigationHolder() {
    return provideNavigatorHolderProvider.get();
  }

  @Override
  public LocalCiceroneHolder provideLocalCiceroneHolder() {
    return provideLocalCiceroneHolderProvider.get();
  }

  @Override
  public Router provideRouter() {
    return provideRouterProvider.get();
  }

  @Override
  public IPreferenceManager providePreferenceManager() {
    return providePreferenceManagerProvider.get();
  }

  @Override
  public IParseManager provideParseManager() {
    return provideParseManagerProvider.get();
  }

  /**
   * Each call builds both a new IFileSystem and a new IFileCreator; two callers never share one,
   * and either step fails with NullPointerException if its module returns null.
   */
  @SuppressWarnings("unchecked")
  @Override
  public IFileCreator provideFileCreator() {
    return Preconditions.checkNotNull(
        iOModule.provideFileCreator(getIFileSystem()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public INetworkStateReceiver provideNetworkStateReceiver() {
    return provideNetworkStateReceiverProvider.get();
  }

  @Override
  public IAnalyticsManager provideAnalyticsManager() {
    return provideAnalyticsManagerProvider.get();
  }

  /**
   * Passes the same DoubleCheck receiver that provideNetworkStateReceiver returns, so the app and
   * any other consumer see one instance.
   */
  private LanlaNorApp injectLanlaNorApp(LanlaNorApp instance) {
    LanlaNorApp_MembersInjector.injectNetworkStateReceiver(instance, provideNetworkStateReceiverProvider.get());
    return instance;
  }

  /**
   * Only the Application can be set here; every module field stays null until build() replaces it
   * with a default instance.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private NetworkStateReceiverModule networkStateReceiverModule;

    private NavigationModule navigationModule;

    private ParseModule parseModule;

    private IOModule iOModule;

    private AnalyticsModule analyticsModule;

    private Application application;

    /**
     * Defaults are filled before the Application check, so a failed build still leaves the modules
     * assigned. A second build() reuses them, but it creates a new component with its own
     * singletons.
     */
    @Override
    public AppComponent build() {
      if (networkStateReceiverModule == null) {
        this.networkStateReceiverModule = new NetworkStateReceiverModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (parseModule == null) {
        this.parseModule = new ParseModule();
      }
      if (iOModule == null) {
        this.iOModule = new IOModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // The Application is the one input with no default, because the context, resources and
      // analytics bindings all read it.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      // Rejects null immediately with NullPointerException; calling it again replaces the earlier
      // Application.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
