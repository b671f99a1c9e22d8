/*
 * Wires activity-level objects together. It forwards shared services from an AppComponent, builds
 * presenters and their interactors on demand, and creates one nested subcomponent per screen
 * module through the plus overloads. Callers get a Builder, set the required AppComponent (and
 * optionally a LogoutInteractorModule), and call build before using anything; build fails when no
 * AppComponent was set. Every subcomponent is an inner class that reads the enclosing instance's
 * appComponent, so all of them share its services, while each one holds interactor modules it
 * created itself. Nothing is cached: each provide or get call constructs new presenters and
 * interactors, and each non-nullable value passes through Dagger's checkNotNull, which throws a
 * NullPointerException carrying the given message.
 */
package com.altarel.plantsnapp.presentation.inject.activity;

import android.content.Context;
import android.content.res.Resources;

import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.AccountInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ChatInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.FeedInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.LogoutInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.PlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.RetailersInteractor;
import com.altarel.plantsnapp.presentation.LanlaNorApp;
import com.altarel.plantsnapp.presentation.LanlaNorApp_MembersInjector;
import com.altarel.plantsnapp.presentation.inject.AppComponent;
import com.altarel.plantsnapp.presentation.inject.activity.account.AccountModule;
import com.altarel.plantsnapp.presentation.inject.activity.account.AccountSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.barcode.BarcodeModule;
import com.altarel.plantsnapp.presentation.inject.activity.barcode.BarcodeSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.care.CareInfoDetailedModule;
import com.altarel.plantsnapp.presentation.inject.activity.care.CareInfoDetailedSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.chat.ChatModule;
import com.altarel.plantsnapp.presentation.inject.activity.chat.ChatSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.notifications.NotificationsModule;
import com.altarel.plantsnapp.presentation.inject.activity.notifications.NotificationsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.plant.PlantDetailModule;
import com.altarel.plantsnapp.presentation.inject.activity.plant.PlantDetailSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.product.ProductDetailsModule;
import com.altarel.plantsnapp.presentation.inject.activity.product.ProductDetailsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.reset.ResetPassModule;
import com.altarel.plantsnapp.presentation.inject.activity.reset.ResetPasswordSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.root.RootModule;
import com.altarel.plantsnapp.presentation.inject.activity.root.RootSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.splash.SplashModule;
import com.altarel.plantsnapp.presentation.inject.activity.splash.SplashSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.team.TeamChatModule;
import com.altarel.plantsnapp.presentation.inject.activity.team.TeamChatSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.tour.TourModule;
import com.altarel.plantsnapp.presentation.inject.activity.tour.TourSubcomponent;
import com.altarel.plantsnapp.presentation.inject.activity.trial.TrialModule;
import com.altarel.plantsnapp.presentation.inject.activity.trial.TrialSubcomponent;
import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.LogoutInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule;
import com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter;
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter;
import com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter;
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity;
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity_MembersInjector;
import com.altarel.plantsnapp.presentation.ui.activity.base.presenter.BaseActivityPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter;
import com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter;
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Preconditions;

/**
 * Implements ActivityComponent by delegating service lookups to appComponent and constructing
 * presenters directly with new. Instances come only from Builder.build, because the constructor is
 * private.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Source of every shared service such as the router, managers, context and resources; set once
   * in initialize and read by the outer class and by every inner subcomponent.
   */
  private AppComponent appComponent;

  /**
   * Turns a concrete LogoutInteractor into the ILogoutInteractor handed to BaseActivityPresenter;
   * Builder.build supplies a new default instance when none was given.
   */
  private LogoutInteractorModule logoutInteractorModule;

  /**
   * Only reached from Builder.build, which has already checked that an AppComponent is present, so
   * the fields copied here are non-null afterwards.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Sole entry point for building the component; the returned Builder starts with both
   * dependencies unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new LogoutInteractor on every call from the preference, analytics and parse managers,
   * in that order. Java evaluates arguments left to right, so if the preference manager comes back
   * null the NullPointerException is thrown before the other two managers are even requested.
   */
  private LogoutInteractor getLogoutInteractor() {
    return new LogoutInteractor(
        Preconditions.checkNotNull(
            appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
            appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
            appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Passes a new concrete interactor through logoutInteractorModule and rejects a null result.
   * Because nothing is cached, two calls yield two separate interactors.
   */
  private ILogoutInteractor getILogoutInteractor() {
    return Preconditions.checkNotNull(
        logoutInteractorModule.provideLogoutInteractor(getLogoutInteractor()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Copies the builder's values into the component's own fields, so later changes to the Builder
   * do not affect a component already built.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.logoutInteractorModule = builder.logoutInteractorModule;
  }

  /**
   * Field injection for the application object; the work is done in injectLanlaNorApp.
   */
  @Override
  public void inject(LanlaNorApp lanlaNorApp) {
    injectLanlaNorApp(lanlaNorApp);
  }

  /**
   * This method and the other provide methods down to provideAnalyticsManager forward to the
   * same-named appComponent method and only add a null check, so a null from appComponent surfaces
   * here as a NullPointerException instead of reaching the caller.
   */
  @Override
  public Context provideContext() {
    return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Resources provideResources() {
    return Preconditions.checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ValidationMessages provideValidationMessages() {
    return Preconditions.checkNotNull(
        appComponent.provideValidationMessages(),
        "Cannot return null from a non-@Nullable component method"
    );
  }

  @Override
  public NavigatorHolder provideNavigationHolder() {
    return Preconditions.checkNotNull(appComponent.provideNavigationHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalCiceroneHolder provideLocalCiceroneHolder() {
    return Preconditions.checkNotNull(appComponent.provideLocalCiceroneHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Router provideRouter() {
    return Preconditions.checkNotNull(appComponent.provideRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IPreferenceManager providePreferenceManager() {
    return Preconditions.checkNotNull(
        appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IParseManager provideParseManager() {
    return Preconditions.checkNotNull(appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IFileCreator provideFileCreator() {
    return Preconditions.checkNotNull(appComponent.provideFileCreator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public INetworkStateReceiver provideNetworkStateReceiver() {
    return Preconditions.checkNotNull(
        appComponent.provideNetworkStateReceiver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IAnalyticsManager provideAnalyticsManager() {
    return Preconditions.checkNotNull(appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a new presenter on each call, built around a new logout interactor from
   * getILogoutInteractor; two calls give two presenters that share no logout interactor.
   */
  @Override
  public BaseActivityPresenter provideBaseActivityPresenter() {
    return new BaseActivityPresenter(
        getILogoutInteractor());
  }

  /**
   * Field injection for navigable activities; the three fields set are listed in
   * injectNavigableActivity.
   */
  @Override
  public void inject(NavigableActivity navigableActivity) {
    injectNavigableActivity(navigableActivity);
  }

  /**
   * Each plus overload wraps its module in a new inner subcomponent. Calling plus twice with the
   * same module gives two subcomponents that share nothing except this component's appComponent.
   */
  @Override
  public SplashSubcomponent plus(SplashModule splashModule) {
    return new SplashSubcomponentImpl(splashModule);
  }

  @Override
  public AccountSubcomponent plus(AccountModule accountModule) {
    return new AccountSubcomponentImpl(accountModule);
  }

  @Override
  public ResetPasswordSubcomponent plus(ResetPassModule resetPassModule) {
    return new ResetPasswordSubcomponentImpl(resetPassModule);
  }

  @Override
  public RootSubcomponent plus(RootModule rootModule) {
    return new RootSubcomponentImpl(rootModule);
  }

  @Override
  public PlantDetailSubcomponent plus(PlantDetailModule plantDetailModule) {
    return new PlantDetailSubcomponentImpl(plantDetailModule);
  }

  @Override
  public CareInfoDetailedSubcomponent plus(CareInfoDetailedModule careInfoDetailedModule) {
    return new CareInfoDetailedSubcomponentImpl(careInfoDetailedModule);
  }

  @Override
  public BarcodeSubcomponent plus(BarcodeModule barcodeModule) {
    return new BarcodeSubcomponentImpl(barcodeModule);
  }

  @Override
  public TrialSubcomponent plus(TrialModule trialModule) {
    return new TrialSubcomponentImpl(trialModule);
  }

  @Override
  public ChatSubcomponent plus(ChatModule chatModule) {
    return new ChatSubcomponentImpl(chatModule);
  }

  @Override
  public TourSubcomponent plus(TourModule tourModule) {
    return new TourSubcomponentImpl(tourModule);
  }

  @Override
  public NotificationsSubcomponent plus(NotificationsModule notificationsModule) {
    return new NotificationsSubcomponentImpl(notificationsModule);
  }

  @Override
  public ProductDetailsSubcomponent plus(ProductDetailsModule productDetailsModule) {
    return new ProductDetailsSubcomponentImpl(productDetailsModule);
  }

  @Override
  public TeamChatSubcomponent plus(TeamChatModule teamChatModule) {
    return new TeamChatSubcomponentImpl(teamChatModule);
  }

  /**
   * Sets only the network state receiver on the application, taken from appComponent and checked
   * for null before injection, then returns the same instance.
   */
  private LanlaNorApp injectLanlaNorApp(LanlaNorApp instance) {
    LanlaNorApp_MembersInjector.injectNetworkStateReceiver(instance, Preconditions.checkNotNull(
        appComponent.provideNetworkStateReceiver(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the navigator holder, router and analytics manager in that fixed order. If any lookup
   * returns null, the NullPointerException stops injection part-way, and the fields assigned
   * before it stay set.
   */
  private NavigableActivity injectNavigableActivity(NavigableActivity instance) {
    NavigableActivity_MembersInjector.injectNavigatorHolder(instance, Preconditions.checkNotNull(
        appComponent.provideNavigationHolder(), "Cannot return null from a non-@Nullable component method"));
    NavigableActivity_MembersInjector.injectRouter(instance, Preconditions.checkNotNull(
        appComponent.provideRouter(), "Cannot return null from a non-@Nullable component method"));
    NavigableActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(
        appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two dependencies before construction. Its constructor is private, so it is
   * reached only through DaggerActivityComponent.builder().
   */
  public static final class Builder {
    private AppComponent appComponent;

    private LogoutInteractorModule logoutInteractorModule;

    private Builder() {
    }

    /**
     * Fills in defaults and validates, then constructs. Example: a builder that set only
     * appComponent gets a new LogoutInteractorModule here and builds without error; a builder that
     * set only logoutInteractorModule fails with IllegalStateException.
     */
    public ActivityComponent build() {
      // The logout module is optional because a default instance can be created here without
      // arguments.
      if (logoutInteractorModule == null) {
        this.logoutInteractorModule = new LogoutInteractorModule();
      }
      // AppComponent has no default, so a missing one is reported at build time with the class's
      // canonical name in the message instead of failing later at first use.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null immediately through checkNotNull, so passing null throws a NullPointerException
     * rather than silently falling back to the default module in build.
     */
    public Builder logoutInteractorModule(LogoutInteractorModule logoutInteractorModule) {
      this.logoutInteractorModule = Preconditions.checkNotNull(logoutInteractorModule);
      return this;
    }

    /**
     * Rejects null immediately through checkNotNull; calling it again replaces the earlier value,
     * and the last value set before build is the one used.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Splash-screen subcomponent; its presenter needs only the router and preference manager from
   * the enclosing component.
   */
  private final class SplashSubcomponentImpl implements SplashSubcomponent {
    private final SplashModule splashModule;

    private SplashSubcomponentImpl(SplashModule splashModule) {
      // A null module is rejected with a NullPointerException at the moment plus is called.
      this.splashModule = Preconditions.checkNotNull(splashModule);

    }

    /**
     * Builds a new SplashPresenter on every call from the router and preference manager, fetched
     * in that order.
     */
    @Override
    public SplashPresenter provideSplashPresenter() {
      return new SplashPresenter(
          Preconditions.checkNotNull(appComponent.provideRouter(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Account-screen subcomponent. It owns an AccountInteractorModule created in its constructor,
   * used to turn a concrete AccountInteractor into the interface the presenter receives.
   */
  private final class AccountSubcomponentImpl implements AccountSubcomponent {
    private final AccountModule accountModule;

    private final AccountInteractorModule accountInteractorModule;

    private AccountSubcomponentImpl(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      // Created here instead of being passed in, so each account subcomponent has its own module
      // instance.
      this.accountInteractorModule = new AccountInteractorModule();

    }

    /**
     * Builds a new interactor from four appComponent services: preference manager, parse manager,
     * analytics manager and context, fetched in that order.
     */
    private AccountInteractor getAccountInteractor() {
      return new AccountInteractor(
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Passes the new concrete interactor through accountInteractorModule and rejects a null
     * result.
     */
    private IAccountInteractor getIAccountInteractor() {
      return Preconditions.checkNotNull(
          accountInteractorModule.provideAccountInteractor(getAccountInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call makes a new AccountPresenter with its own new account interactor, plus the shared
     * preference manager and router from appComponent.
     */
    @Override
    public AccountPresenter provideAccountPresenter() {
      return new AccountPresenter(
          getIAccountInteractor(),
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideRouter(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes no dependencies; each call simply returns a new presenter, and provideTwitterPresenter
     * below works the same way.
     */
    @Override
    public FacebookPresenter provideFacebookPresenter() {
      return new FacebookPresenter();
    }

    @Override
    public TwitterPresenter provideTwitterPresenter() {
      return new TwitterPresenter();
    }
  }

  /**
   * Password-reset subcomponent. It builds its account interactor in the same way as the account
   * subcomponent but through its own AccountInteractorModule, so the two screens never share an
   * interactor instance.
   */
  private final class ResetPasswordSubcomponentImpl implements ResetPasswordSubcomponent {
    private final ResetPassModule resetPassModule;

    private final AccountInteractorModule accountInteractorModule;

    private ResetPasswordSubcomponentImpl(ResetPassModule resetPassModule) {
      this.resetPassModule = Preconditions.checkNotNull(resetPassModule);
      this.accountInteractorModule = new AccountInteractorModule();

    }

    private AccountInteractor getAccountInteractor() {
      return new AccountInteractor(
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private IAccountInteractor getIAccountInteractor() {
      return Preconditions.checkNotNull(
          accountInteractorModule.provideAccountInteractor(getAccountInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Validation messages come first and the account interactor second; because arguments are
     * evaluated left to right, a null validation-messages value aborts the call before any
     * interactor is built.
     */
    @Override
    public ResetPasswordPresenter provideResetPassPresenter() {
      return new ResetPasswordPresenter(
          Preconditions.checkNotNull(appComponent.provideValidationMessages(), "Cannot return null from a non-@Nullable component method"),
          getIAccountInteractor());
    }
  }

  /**
   * Root-screen subcomponent. It holds one plants and one profile interactor module and supplies
   * both the root and the media presenter.
   */
  private final class RootSubcomponentImpl implements RootSubcomponent {
    private final RootModule rootModule;

    private final PlantsInteractorModule plantsInteractorModule;

    private final ProfileInteractorModule profileInteractorModule;

    private RootSubcomponentImpl(RootModule rootModule) {
      this.rootModule = Preconditions.checkNotNull(rootModule);
      this.plantsInteractorModule = new PlantsInteractorModule();
      this.profileInteractorModule = new ProfileInteractorModule();

    }

    /**
     * New interactor per call from the parse and analytics managers; getIPlantsInteractor passes
     * it through plantsInteractorModule and rejects a null result.
     */
    private PlantsInteractor getPlantsInteractor() {
      return new PlantsInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IPlantsInteractor getIPlantsInteractor() {
      return Preconditions.checkNotNull(
          plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New profile interactor per call from the parse, preference and analytics managers;
     * getIProfileInteractor wraps it through profileInteractorModule with a null check.
     */
    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(
          Preconditions.checkNotNull(appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New media presenter per call from the context and file creator; the chat subcomponent builds
     * its media presenter the same way.
     */
    @Override
    public MediaPresenter provideMediaPresenter() {
      return new MediaPresenter(
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideFileCreator()), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each call builds two new interactors, so calling it twice creates two RootPresenters and
     * four interactor objects in total. The screen value from rootModule is passed as returned,
     * with no null check.
     */
    @Override
    public RootPresenter provideRootPresenter() {
      return new RootPresenter(
          Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"),
          getIPlantsInteractor(), getIProfileInteractor(),
          Preconditions.checkNotNull((appComponent.provideResources()), "Cannot return null from a non-@Nullable component method"),
          (rootModule.provideScreen()));
    }
  }

  /**
   * Plant-detail subcomponent. It owns feed, plants and profile interactor modules, each created
   * in the constructor and used to wrap a new concrete interactor.
   */
  private final class PlantDetailSubcomponentImpl implements PlantDetailSubcomponent {
    private final PlantDetailModule plantDetailModule;

    private final FeedInteractorModule feedInteractorModule;

    private final PlantsInteractorModule plantsInteractorModule;

    private final ProfileInteractorModule profileInteractorModule;

    private PlantDetailSubcomponentImpl(PlantDetailModule plantDetailModule) {
      this.plantDetailModule = Preconditions.checkNotNull(plantDetailModule);
      this.feedInteractorModule = new FeedInteractorModule();
      this.plantsInteractorModule = new PlantsInteractorModule();
      this.profileInteractorModule = new ProfileInteractorModule();

    }

    /**
     * New feed interactor per call, built from the parse manager alone; getIFeedInteractor wraps
     * it through feedInteractorModule and rejects a null result.
     */
    private FeedInteractor getFeedInteractor() {
      return new FeedInteractor(
          Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IFeedInteractor getIFeedInteractor() {
      return Preconditions.checkNotNull(
          feedInteractorModule.provideFeedInteractor(getFeedInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PlantsInteractor getPlantsInteractor() {
      return new PlantsInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IPlantsInteractor getIPlantsInteractor() {
      return Preconditions.checkNotNull(
          plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(
          Preconditions.checkNotNull(appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Assembles three new interactors and five appComponent services. Of the plant-detail module
     * values only the plant id is required non-null; plant, barcode and snapp are passed as
     * returned, so the presenter must accept them being null.
     */
    @Override
    public PlantDetailPresenter providePlantDetailPresenter() {
      return new PlantDetailPresenter(
          getIFeedInteractor(), getIPlantsInteractor(),
          getIProfileInteractor(),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideFileCreator()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              plantDetailModule.providePlantId(), "Cannot return null from a non-@Nullable @Provides method"),
          (plantDetailModule.providePlant()), (plantDetailModule.provideBarcode()),
          (plantDetailModule.provideSnapp()));
    }
  }

  /**
   * Care-info subcomponent. It owns feed and plants interactor modules and builds its interactors
   * the same way as the plant-detail subcomponent.
   */
  private final class CareInfoDetailedSubcomponentImpl implements CareInfoDetailedSubcomponent {
    private final CareInfoDetailedModule careInfoDetailedModule;

    private final FeedInteractorModule feedInteractorModule;

    private final PlantsInteractorModule plantsInteractorModule;

    private CareInfoDetailedSubcomponentImpl(CareInfoDetailedModule careInfoDetailedModule) {
      this.careInfoDetailedModule = Preconditions.checkNotNull(careInfoDetailedModule);
      this.feedInteractorModule = new FeedInteractorModule();
      this.plantsInteractorModule = new PlantsInteractorModule();

    }

    private FeedInteractor getFeedInteractor() {
      return new FeedInteractor(
          Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IFeedInteractor getIFeedInteractor() {
      return Preconditions.checkNotNull(
          feedInteractorModule.provideFeedInteractor(getFeedInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PlantsInteractor getPlantsInteractor() {
      return new PlantsInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IPlantsInteractor getIPlantsInteractor() {
      return Preconditions.checkNotNull(
          plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds new feed and plants interactors on every call and adds analytics, context, file
     * creator and router from appComponent; the care info from the module is passed as returned
     * without a null check.
     */
    @Override
    public CareInfoDetailedPresenter provideCareInfoDetailedPresenter() {
      return new CareInfoDetailedPresenter(
          getIFeedInteractor(), getIPlantsInteractor(),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideFileCreator()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"),
          (careInfoDetailedModule.provideCareInfo()));
    }
  }

  /**
   * Barcode-screen subcomponent whose presenter depends only on the router.
   */
  private final class BarcodeSubcomponentImpl implements BarcodeSubcomponent {
    private final BarcodeModule barcodeModule;

    private BarcodeSubcomponentImpl(BarcodeModule barcodeModule) {
      this.barcodeModule = Preconditions.checkNotNull(barcodeModule);

    }

    @Override
    public BarcodePresenter provideBarcodePresenter() {
      // New presenter per call; a null router from appComponent throws a NullPointerException here
      // instead of reaching the presenter.
      return new BarcodePresenter((Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method")));
    }
  }

  /**
   * Trial-screen subcomponent. It owns profile and retailers interactor modules, both created in
   * its constructor.
   */
  private final class TrialSubcomponentImpl implements TrialSubcomponent {
    private final TrialModule trialModule;

    private final ProfileInteractorModule profileInteractorModule;

    private final RetailersInteractorModule retailersInteractorModule;

    private TrialSubcomponentImpl(TrialModule trialModule) {
      this.trialModule = Preconditions.checkNotNull(trialModule);
      this.profileInteractorModule = new ProfileInteractorModule();
      this.retailersInteractorModule = new RetailersInteractorModule();

    }

    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
          (appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * New retailers interactor per call from the parse and analytics managers, fetched in that
     * order.
     */
    private RetailersInteractor getRetailersInteractor() {
      return new RetailersInteractor(Preconditions.checkNotNull(
          (appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
          (appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Wraps the concrete interactor through the module's providRetailersInteractor method and
     * rejects a null result.
     */
    private IRetailersInteractor getIRetailersInteractor() {
      return Preconditions.checkNotNull(
          retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The retailer group id from trialModule is passed unchecked and may be null.
     */
    @Override
    public TrialPresenter provideTrialPresenter() {
      // Builds the profile interactor before the retailers interactor, then fetches the preference
      // manager and router, so a null from any earlier step stops construction before the later
      // ones run.
      return new TrialPresenter(
          getIProfileInteractor(),
          getIRetailersInteractor(), Preconditions.checkNotNull(
          (appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"),
          (trialModule.provideRetailerGroupId()));
    }
  }

  /**
   * Chat-screen subcomponent. It owns chat, plants and profile interactor modules and provides the
   * chat and media presenters.
   */
  private final class ChatSubcomponentImpl implements ChatSubcomponent {
    private final ChatModule chatModule;

    private final ChatInteractorModule chatInteractorModule;

    private final PlantsInteractorModule plantsInteractorModule;

    private final ProfileInteractorModule profileInteractorModule;

    private ChatSubcomponentImpl(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      this.chatInteractorModule = new ChatInteractorModule();
      this.plantsInteractorModule = new PlantsInteractorModule();
      this.profileInteractorModule = new ProfileInteractorModule();

    }

    /**
     * New chat interactor per call from the parse manager and context; getIChatInteractor wraps it
     * through the module's provideChatInteractpr method with a null check.
     */
    private ChatInteractor getChatInteractor() {
      return new ChatInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"));
    }

    private IChatInteractor getIChatInteractor() {
      return Preconditions.checkNotNull(
          chatInteractorModule.provideChatInteractpr(getChatInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private PlantsInteractor getPlantsInteractor() {
      return new PlantsInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IPlantsInteractor getIPlantsInteractor() {
      return Preconditions.checkNotNull(
          plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
          (appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds three new interactors and fetches context, file creator and validation messages, each
     * checked. The snapp id, snapp, with-comment flag and plant from chatModule are all passed as
     * returned, so none of them is checked for null here.
     */
    @Override
    public ChatPresenter provideChatPresenter() {
      return new ChatPresenter(
          getIChatInteractor(),
          getIPlantsInteractor(),
          getIProfileInteractor(), Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideFileCreator()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideValidationMessages()), "Cannot return null from a non-@Nullable component method"),
          (chatModule.provideSnappId()),
          (chatModule.provideSnapp()), (chatModule.provideIsWithComment()),
          (chatModule.providePlant()));
    }

    /**
     * Built the same way as in the root subcomponent; each call returns a new instance.
     */
    @Override
    public MediaPresenter provideMediaPresenter() {
      return new MediaPresenter(
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideFileCreator()), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Tour-screen subcomponent; its presenter needs only the router and preference manager.
   */
  private final class TourSubcomponentImpl implements TourSubcomponent {
    private final TourModule tourModule;

    private TourSubcomponentImpl(TourModule tourModule) {
      this.tourModule = Preconditions.checkNotNull(tourModule);

    }

    @Override
    public TourPresenter provideTourPresenter() {
      // New presenter per call; the router is fetched and checked before the preference manager.
      return new TourPresenter(Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Notifications subcomponent. It owns one ProfileInteractorModule, created in its constructor.
   */
  private final class NotificationsSubcomponentImpl implements NotificationsSubcomponent {
    private final NotificationsModule notificationsModule;

    private final ProfileInteractorModule profileInteractorModule;

    private NotificationsSubcomponentImpl(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      this.profileInteractorModule = new ProfileInteractorModule();

    }

    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationsPresenter provideNotificationsPresenter() {
      // A new profile interactor is built first, then the router and preference manager are
      // fetched and checked in that order.
      return new NotificationsPresenter(getIProfileInteractor(), Preconditions.checkNotNull(
          (appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
          (appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Product-details subcomponent whose presenter takes values from its module plus the router.
   */
  private final class ProductDetailsSubcomponentImpl implements ProductDetailsSubcomponent {
    private final ProductDetailsModule productDetailsModule;

    private ProductDetailsSubcomponentImpl(ProductDetailsModule productDetailsModule) {
      this.productDetailsModule = Preconditions.checkNotNull(productDetailsModule);

    }

    /**
     * The product id must be non-null and is checked as a provides result, while the product
     * object is passed as returned and may be null; the router is fetched last.
     */
    @Override
    public ProductDetailsPresenter provideProductDetailsPresenter() {
      return new ProductDetailsPresenter(
          Preconditions.checkNotNull(
              (productDetailsModule.provideProductId()), "Cannot return null from a non-@Nullable @Provides method"),
          (productDetailsModule.provideProduct()),
          Preconditions.checkNotNull((appComponent.provideRouter()), "Cannot return null from a non-@Nullable component method"));
    }
  }

  /**
   * Team-chat subcomponent. It owns chat and profile interactor modules and builds its interactors
   * the same way as the chat subcomponent.
   */
  private final class TeamChatSubcomponentImpl implements TeamChatSubcomponent {
    private final TeamChatModule teamChatModule;

    private final ChatInteractorModule chatInteractorModule;

    private final ProfileInteractorModule profileInteractorModule;

    private TeamChatSubcomponentImpl(TeamChatModule teamChatModule) {
      this.teamChatModule = Preconditions.checkNotNull(teamChatModule);
      this.chatInteractorModule = new ChatInteractorModule();
      this.profileInteractorModule = new ProfileInteractorModule();

    }

    private ChatInteractor getChatInteractor() {
      return new ChatInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"));
    }

    private IChatInteractor getIChatInteractor() {
      return Preconditions.checkNotNull(
          chatInteractorModule.provideChatInteractpr(getChatInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProfileInteractor getProfileInteractor() {
      return new ProfileInteractor(Preconditions.checkNotNull((appComponent.provideParseManager()), "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull((appComponent.providePreferenceManager()), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
          (appComponent.provideAnalyticsManager()), "Cannot return null from a non-@Nullable component method"));
    }

    private IProfileInteractor getIProfileInteractor() {
      return Preconditions.checkNotNull(
          profileInteractorModule.provideProfileInteractor(getProfileInteractor()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds new chat and profile interactors, then passes the unread count, comment id, text, url
     * and image from teamChatModule as returned. Only the context, fetched last, is null-checked
     * among the non-interactor arguments.
     */
    @Override
    public TeamChatPresenter provideTeamChatPresenter() {
      return new TeamChatPresenter(
          getIChatInteractor(),
          getIProfileInteractor(),
          (teamChatModule.provideUnreadCommentsCount()), (teamChatModule.provideCommentId()),
          (teamChatModule.provideCommentText()), (teamChatModule.provideCommentUrl()), (teamChatModule.provideImage()), Preconditions.checkNotNull(
          (appComponent.provideContext()), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
