/*
 * Builds screen presenters on top of an AppComponent. The Builder takes a required AppComponent,
 * and build() wraps it in a component whose plus(...) methods each hand a screen module to a new
 * inner subcomponent; that subcomponent's provide...Presenter method then assembles one presenter.
 * Shared services (preferences, Parse access, analytics, context, validation messages, navigation,
 * file creation) all come from the AppComponent through null-checked calls, re-made on every
 * request. Interactors are created with new on each presenter request and passed through an
 * interactor module's provider, so nothing in this file caches or scopes an object. The only state
 * is the AppComponent reference and each subcomponent's module objects.
 */
package com.altarel.plantsnapp.presentation.inject.fragment;

import android.content.Context;
import android.content.res.Resources;

import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.domain.interactors.ICareInteractor;
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.AccountInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.CareInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ChatInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ConfigInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.FeedInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.LogoutInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.PlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ProductsInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.RetailersInteractor;
import com.altarel.plantsnapp.presentation.LanlaNorApp;
import com.altarel.plantsnapp.presentation.LanlaNorApp_MembersInjector;
import com.altarel.plantsnapp.presentation.inject.AppComponent;
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.RegionsModule;
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.RegionsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.SignUpModule;
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.SignUpSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.account.login.SignInModule;
import com.altarel.plantsnapp.presentation.inject.fragment.account.login.SignInSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeMainModule;
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeMainSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeScanModule;
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeScanSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.password.ChangePasswordModule;
import com.altarel.plantsnapp.presentation.inject.fragment.password.ChangePasswordSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.plans.PlansModule;
import com.altarel.plantsnapp.presentation.inject.fragment.plant.AddPlantNotificationModule;
import com.altarel.plantsnapp.presentation.inject.fragment.plant.AddPlantNotificationSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.plant.SelectRetailerModule;
import com.altarel.plantsnapp.presentation.inject.fragment.plant.SelectRetailerSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.premium.AddCreditModule;
import com.altarel.plantsnapp.presentation.inject.fragment.premium.AddCreditSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.premium.PremiumModule;
import com.altarel.plantsnapp.presentation.inject.fragment.premium.PremiumSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.product.LocalRetailersModule;
import com.altarel.plantsnapp.presentation.inject.fragment.product.LocalRetailersSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.product.ProductModule;
import com.altarel.plantsnapp.presentation.inject.fragment.product.ProductSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.product.RetailersContactModule;
import com.altarel.plantsnapp.presentation.inject.fragment.product.RetailersContactSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.profile.ProfileModule;
import com.altarel.plantsnapp.presentation.inject.fragment.profile.ProfileSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.retailer.RetailersModule;
import com.altarel.plantsnapp.presentation.inject.fragment.retailer.RetailersSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.AddPlantsModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.AddPlantsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.CalendarModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.CalendarSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeContainerModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeContainerSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.InitialHomeModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.InitialHomeSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.MessagesModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.MessagesSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.MyPlantsModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.MyPlantsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.PlantsContainerModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.PlantsContainerSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchMainModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchMainSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedContainerModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedContainerSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedModule;
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.settings.SettingsModule;
import com.altarel.plantsnapp.presentation.inject.fragment.settings.SettingsSubcomponent;
import com.altarel.plantsnapp.presentation.inject.fragment.tutorial.TutorialFourthModule;
import com.altarel.plantsnapp.presentation.inject.fragment.tutorial.TutorialFourthSubcomponent;
import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.CareInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ConfigInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.LogoutInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProductsInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule;
import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule;
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter;
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter;
import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;
import com.lanlanor.presentation.inject.fragment.plans.PlansSubcomponent;

import dagger.internal.Preconditions;

/**
 * Implements every FragmentComponent method in one of two ways: as a null-checked pass-through to
 * AppComponent, or as a factory that returns a new subcomponent for one screen module. The
 * constructor is private, so instances come only from Builder.build().
 */
public final class DaggerFragmentComponent implements FragmentComponent {

    /**
     * Assigned once in initialize and read by every pass-through provider, by the LanlaNorApp
     * injection and by each inner subcomponent through DaggerFragmentComponent.this. The Builder
     * guarantees it is non-null before this object exists.
     */
    private AppComponent appComponent;

    /**
     * Copies the value out of the builder rather than keeping the builder, so calling
     * appComponent(...) again on the same Builder later has no effect on an already built
     * component.
     */
    private DaggerFragmentComponent(DaggerFragmentComponent.Builder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a fresh, empty Builder; appComponent(...) must be called on it before
     * build(), or build throws IllegalStateException.
     */
    public static DaggerFragmentComponent.Builder builder() {
        return new DaggerFragmentComponent.Builder();
    }

    private void initialize(Builder builder) {
        // The only write to appComponent; it is not reassigned afterwards, so every subcomponent
        // created from this component sees the same AppComponent reference.
        this.appComponent = builder.appComponent;
    }

    /**
     * Injects only the fields LanlaNorApp declares for member injection; as shown, that is just
     * the network state receiver.
     */
    @Override
    public void inject(LanlaNorApp lanlaNorApp) {
        // The helper's return value is dropped here. The receiver is fetched from AppComponent at
        // the moment of this call, not when the component was built.
        injectLanlaNorApp(lanlaNorApp);
    }

    @Override
    public Context provideContext() {
        // Every provider of this shape asks AppComponent on each call and wraps the result in
        // Dagger's Preconditions.checkNotNull, so a null from AppComponent fails here as a
        // NullPointerException carrying the component-method message, rather than later inside a
        // caller.
        return Preconditions.checkNotNull(
                appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Resources provideResources() {
        return Preconditions.checkNotNull(
                appComponent.provideResources(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ValidationMessages provideValidationMessages() {
        // Validation messages also reach the sign-in, sign-up, profile and change-password
        // presenters, but those subcomponents call AppComponent directly instead of going through
        // this method.
        return Preconditions.checkNotNull(
                appComponent.provideValidationMessages(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NavigatorHolder provideNavigationHolder() {
        return Preconditions.checkNotNull(
                appComponent.provideNavigationHolder(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalCiceroneHolder provideLocalCiceroneHolder() {
        // The home container and plants container presenters receive a LocalCiceroneHolder from
        // the same AppComponent method, each through its own call.
        return Preconditions.checkNotNull(
                appComponent.provideLocalCiceroneHolder(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Router provideRouter() {
        // The router source for the messages, local retailers, barcode main and barcode scan
        // presenters; they fetch it from AppComponent on every presenter build.
        return Preconditions.checkNotNull(
                appComponent.provideRouter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IPreferenceManager providePreferenceManager() {
        // Several presenter builds below request the preference manager twice, once inside an
        // interactor and once for the presenter itself, and each request is a separate
        // AppComponent call.
        return Preconditions.checkNotNull(
                appComponent.providePreferenceManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IParseManager provideParseManager() {
        // Every interactor constructed in this file takes the Parse manager, so a null here makes
        // every screen that uses an interactor fail when its presenter is requested.
        return Preconditions.checkNotNull(
                appComponent.provideParseManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IFileCreator provideFileCreator() {
        // Only MediaPresenter, in the profile subcomponent, consumes the file creator among the
        // objects built here.
        return Preconditions.checkNotNull(
                appComponent.provideFileCreator(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through to AppComponent; the same call feeds the LanlaNorApp member injection.
     */
    @Override
    public INetworkStateReceiver provideNetworkStateReceiver() {
        return Preconditions.checkNotNull(
                appComponent.provideNetworkStateReceiver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IAnalyticsManager provideAnalyticsManager() {
        // The analytics manager goes into the account, profile, plants, retailers and logout
        // interactors and directly into the home, product, premium, plans and add-credit
        // presenters.
        return Preconditions.checkNotNull(
                appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SignInSubcomponent plus(SignInModule signInModule) {
        // Each plus(...) call returns a new subcomponent over this component; nothing is cached,
        // so two calls with the same module give two independent subcomponents.
        return new SignInSubcomponentImpl(signInModule);
    }

    @Override
    public SignUpSubcomponent plus(SignUpModule signUpModule) {
        return new SignUpSubcomponentImpl(signUpModule);
    }

    @Override
    public RegionsSubcomponent plus(RegionsModule regionsModule) {
        // Regions, sign-in, sign-up and profile are the four subcomponents that build an
        // AccountInteractor.
        return new RegionsSubcomponentImpl(regionsModule);
    }

    @Override
    public InitialHomeSubcomponent plus(InitialHomeModule initialHomeModule) {
        return new InitialHomeSubcomponentImpl(initialHomeModule);
    }

    @Override
    public TutorialFourthSubcomponent plus(TutorialFourthModule tutorialFourthModule) {
        return new TutorialFourthSubcomponentImpl(tutorialFourthModule);
    }

    @Override
    public HomeContainerSubcomponent plus(HomeContainerModule homeContainerModule) {
        return new HomeContainerSubcomponentImpl(homeContainerModule);
    }

    @Override
    public HomeSubcomponent plus(HomeModule homeModule) {
        // The home subcomponent is the only one here that builds both a feed interactor and a care
        // interactor for one presenter.
        return new HomeSubcomponentImpl(homeModule);
    }

    @Override
    public CalendarSubcomponent plus(CalendarModule calendarModule) {
        return new CalendarSubcomponentImpl(calendarModule);
    }

    @Override
    public AddPlantsSubcomponent plus(AddPlantsModule addPlantsModule) {
        return new AddPlantsSubcomponentImpl(addPlantsModule);
    }

    @Override
    public MessagesSubcomponent plus(MessagesModule messagesModule) {
        return new MessagesSubcomponentImpl(messagesModule);
    }

    @Override
    public MyPlantsSubcomponent plus(MyPlantsModule myPlantsModule) {
        return new MyPlantsSubcomponentImpl(myPlantsModule);
    }

    @Override
    public SearchMainSubcomponent plus(SearchMainModule searchMainModule) {
        return new SearchMainSubcomponentImpl(searchMainModule);
    }

    @Override
    public SearchNestedContainerSubcomponent plus(SearchNestedContainerModule searchNestedContainerModule) {
        return new SearchNestedContainerSubcomponentImpl(searchNestedContainerModule);
    }

    /**
     * The SearchNestedModule passed here supplies the screen type and category for the
     * presenter, so it carries per-screen arguments rather than only bindings.
     */
    @Override
    public SearchNestedSubcomponent plus(SearchNestedModule searchNestedModule) {
        // Nothing is read from the module at this point; the screen type is only checked when
        // provideSearchNestedPresenter runs.
        return new SearchNestedSubcomponentImpl(searchNestedModule);
    }

    @Override
    public ProductSubcomponent plus(ProductModule productModule) {
        // The product id in ProductModule is checked only when the presenter is requested, so a
        // module without an id still yields a subcomponent here.
        return new ProductSubcomponentImpl(productModule);
    }

    @Override
    public LocalRetailersSubcomponent plus(LocalRetailersModule localRetailersModule) {
        return new LocalRetailersSubcomponentImpl(localRetailersModule);
    }

    @Override
    public RetailersContactSubcomponent plus(RetailersContactModule retailersContactModule) {
        // As with products, the retailer id is checked at presenter time, not when the
        // subcomponent is created.
        return new RetailersContactSubcomponentImpl(retailersContactModule);
    }

    @Override
    public SettingsSubcomponent plus(SettingsModule settingsModule) {
        return new SettingsSubcomponentImpl(settingsModule);
    }

    @Override
    public ProfileSubcomponent plus(ProfileModule profileModule) {
        // One ProfileModule backs both presenters that the profile subcomponent exposes.
        return new ProfileSubcomponentImpl(profileModule);
    }

    @Override
    public RetailersSubcomponent plus(RetailersModule retailersModule) {
        return new RetailersSubcomponentImpl(retailersModule);
    }

    @Override
    public PremiumSubcomponent plus(PremiumModule premiumModule) {
        return new PremiumSubcomponentImpl(premiumModule);
    }

    @Override
    public ChangePasswordSubcomponent plus(ChangePasswordModule changePasswordModule) {
        return new ChangePasswordSubcomponentImpl(changePasswordModule);
    }

    @Override
    public BarcodeMainSubcomponent plus(BarcodeMainModule barcodeMainModule) {
        return new BarcodeMainSubcomponentImpl(barcodeMainModule);
    }

    @Override
    public BarcodeScanSubcomponent plus(BarcodeScanModule barcodeScanModule) {
        return new BarcodeScanSubcomponentImpl(barcodeScanModule);
    }

    @Override
    public PlantsContainerSubcomponent plus(PlantsContainerModule plantsContainerModule) {
        return new PlantsContainerSubcomponentImpl(plantsContainerModule);
    }

    @Override
    public AddPlantNotificationSubcomponent plus(AddPlantNotificationModule addPlantNotificationModule) {
        return new AddPlantNotificationSubcomponentImpl(addPlantNotificationModule);
    }

    @Override
    public SelectRetailerSubcomponent plus(SelectRetailerModule selectRetailerModule) {
        return new SelectRetailerSubcomponentImpl(selectRetailerModule);
    }

    @Override
    public PlansSubcomponent plus(PlansModule plansModule) {
        return new PlansSubcomponentImpl(plansModule);
    }

    @Override
    public AddCreditSubcomponent plus(AddCreditModule addCreditModule) {
        return new AddCreditSubcomponentImpl(addCreditModule);
    }

    private LanlaNorApp injectLanlaNorApp(LanlaNorApp instance) {
        // Uses the members injector to write the receiver straight into the app's field; a null
        // receiver throws before the field is touched.
        LanlaNorApp_MembersInjector.injectNetworkStateReceiver(instance, Preconditions.checkNotNull(
                appComponent.provideNetworkStateReceiver(),
                "Cannot return null from a non-@Nullable component method"));
        // Returns its argument unchanged; inject ignores the result.
        return instance;
    }

    /**
     * Holds the single required dependency until build(). Nothing stops build() being called
     * twice, which yields two components over the same AppComponent.
     */
    public static final class Builder {

        /**
         * Stays null until appComponent(...) is called, and build() tests exactly this.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Declared to return the FragmentComponent interface, although the object created is
         * always a DaggerFragmentComponent.
         */
        public FragmentComponent build() {

            // Only the never-called case can reach this branch, because the setter already rejects
            // null.
            if (appComponent == null) {
                // The message starts with the canonical name of AppComponent, so the failure names
                // the missing dependency by its fully qualified type.
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        public DaggerFragmentComponent.Builder appComponent(
                AppComponent appComponent) {
            // Rejects null at once with NullPointerException, so a Builder never holds an
            // explicitly set null; the later build() check only catches a setter that was never
            // called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Sign-in wiring: an account interactor built from four AppComponent services, combined with
     * validation messages and the preference manager into a SignInPresenter.
     */
    private final class SignInSubcomponentImpl implements SignInSubcomponent {

        private final SignInModule signInModule;

        private final AccountInteractorModule accountInteractorModule;

        private SignInSubcomponentImpl(SignInModule signInModuleParam) {

            // Checking here makes plus(null) fail immediately instead of when a presenter is first
            // requested.
            this.signInModule = Preconditions.checkNotNull(signInModuleParam);
            // The interactor module is created here and not supplied by callers, so each sign-in
            // subcomponent has its own module instance.
            this.accountInteractorModule = new AccountInteractorModule();
        }

        private AccountInteractor getAccountInteractor() {
            // Creates a new AccountInteractor on every call. The arguments are preference, Parse,
            // analytics and context, fetched directly from AppComponent and null-checked left to
            // right, so the first null stops construction. Sign-up, regions and profile repeat
            // this recipe; a change to AccountInteractor's constructor must be made in all four.
            return new AccountInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IAccountInteractor getIAccountInteractor() {
            // Passes the concrete interactor through the module's provider and rejects a null
            // result with the @Provides message, which tells a module failure apart from an
            // AppComponent one.
            return Preconditions.checkNotNull(accountInteractorModule.provideAccountInteractor(getAccountInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public SignInPresenter provideSignInPresenter() {
            // Arguments are evaluated left to right, so one presenter build makes six AppComponent
            // calls: validation messages 1, then preference, Parse, analytics and context inside
            // the interactor, then preference again, giving preference manager 2 and Parse,
            // analytics and context 1 each.
            return new SignInPresenter(
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideValidationMessages(),
                            "Cannot return null from a non-@Nullable component method"),
                    getIAccountInteractor(),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Sign-up wiring: the same account interactor recipe as sign-in, but the presenter takes only
     * validation messages and the interactor.
     */
    private final class SignUpSubcomponentImpl implements SignUpSubcomponent {

        private final SignUpModule signUpModule;

        private final AccountInteractorModule accountInteractorModule;

        private SignUpSubcomponentImpl(SignUpModule signUpModuleParam) {

            this.signUpModule = Preconditions.checkNotNull(signUpModuleParam);
            // This module is separate from any module in a sign-in subcomponent, so the two
            // screens share no interactor objects.
            this.accountInteractorModule = new AccountInteractorModule();
        }

        private AccountInteractor getAccountInteractor() {
            return new AccountInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IAccountInteractor getIAccountInteractor() {
            return Preconditions.checkNotNull(accountInteractorModule.provideAccountInteractor(getAccountInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public SignUpPresenter provideSignUpPresenter() {
            // Five AppComponent calls per build: validation messages first, then the four behind
            // the account interactor; a null validation object throws before any interactor is
            // built.
            return new SignUpPresenter(
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideValidationMessages(),
                            "Cannot return null from a non-@Nullable component method"),
                    getIAccountInteractor());
        }
    }

    /**
     * Region-selection wiring for account creation: an account interactor plus the preference
     * manager.
     */
    private final class RegionsSubcomponentImpl implements RegionsSubcomponent {

        private final RegionsModule regionsModule;

        private final AccountInteractorModule accountInteractorModule;

        private RegionsSubcomponentImpl(RegionsModule regionsModuleParam) {

            this.regionsModule = Preconditions.checkNotNull(regionsModuleParam);
            this.accountInteractorModule = new AccountInteractorModule();
        }

        private AccountInteractor getAccountInteractor() {
            return new AccountInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IAccountInteractor getIAccountInteractor() {
            return Preconditions.checkNotNull(accountInteractorModule.provideAccountInteractor(getAccountInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public RegionsPresenter provideRegionsPresenter() {
            // The interactor is built first and the preference manager is fetched again
            // afterwards, so each build asks AppComponent for it twice.
            return new RegionsPresenter(
                    getIAccountInteractor(),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Needs only the preference manager, so no interactor module is created.
     */
    private final class InitialHomeSubcomponentImpl implements InitialHomeSubcomponent {

        private final InitialHomeModule initialHomeModule;

        private InitialHomeSubcomponentImpl(InitialHomeModule initialHomeModuleParam) {

            this.initialHomeModule = Preconditions.checkNotNull(initialHomeModuleParam);
        }

        @Override
        public InitialHomePresenter provideInitialHomePresenter() {
            // One preference-manager call per build, and a new presenter each time.
            return new InitialHomePresenter(
                    Preconditions.checkNotNull(
                        DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                        "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Wires a single ConfigInteractor, which needs nothing but the Parse manager.
     */
    private final class TutorialFourthSubcomponentImpl implements TutorialFourthSubcomponent {

        private final TutorialFourthModule tutorialFourthModule;

        private final ConfigInteractorModule configInteractorModule;

        private TutorialFourthSubcomponentImpl(TutorialFourthModule tutorialFourthModuleParam) {

            this.tutorialFourthModule = Preconditions.checkNotNull(tutorialFourthModuleParam);
            this.configInteractorModule = new ConfigInteractorModule();
        }

        private ConfigInteractor getConfigInteractor() {
            // The same ConfigInteractor recipe appears in the settings and add-credit
            // subcomponents; all three must change together if its constructor does.
            return new ConfigInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IConfigInteractor getIConfigInteractor() {
            return Preconditions.checkNotNull(configInteractorModule.provideConfigInteractor(getConfigInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        @Override
        public TutorialFourthPresenter provideTutorialFourthPresenter() {
            // One AppComponent call per build: the Parse manager inside ConfigInteractor.
            return new TutorialFourthPresenter(getIConfigInteractor());
        }
    }

    /**
     * The container presenter depends only on the LocalCiceroneHolder, exactly as
     * PlantsContainerPresenter does.
     */
    private final class HomeContainerSubcomponentImpl implements HomeContainerSubcomponent {

        private final HomeContainerModule homeContainerModule;

        private HomeContainerSubcomponentImpl(HomeContainerModule homeContainerModuleParam) {

            this.homeContainerModule = Preconditions.checkNotNull(homeContainerModuleParam);
        }
        @Override
        public HomeContainerPresenter provideHomeContainerPresenter() {
            // A single AppComponent call; a null holder throws NullPointerException before any
            // presenter exists.
            return new HomeContainerPresenter(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideLocalCiceroneHolder(),
                            "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Combines a feed interactor and a care interactor, each built on the Parse manager, with the
     * analytics manager.
     */
    private final class HomeSubcomponentImpl implements HomeSubcomponent {

        private final HomeModule homeModule;

        private final FeedInteractorModule feedInteractorModule;

        private final CareInteractorModule careInteractorModule;

        private HomeSubcomponentImpl(HomeModule homeModuleParam) {

            this.homeModule = Preconditions.checkNotNull(homeModuleParam);
            // Both interactor modules are created per subcomponent and are independent of each
            // other, so the feed and care interactors share no object built here.
            this.feedInteractorModule = new FeedInteractorModule();
            this.careInteractorModule = new CareInteractorModule();
        }

        private FeedInteractor getFeedInteractor() {
            // FeedInteractor takes only the Parse manager; SearchNestedSubcomponentImpl builds it
            // the same way.
            return new FeedInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IFeedInteractor getIFeedInteractor() {
            return Preconditions.checkNotNull(feedInteractorModule.provideFeedInteractor(getFeedInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private CareInteractor getCareInteractor() {
            // CalendarSubcomponentImpl builds CareInteractor with the same single Parse-manager
            // argument.
            return new CareInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private ICareInteractor getICareInteractor() {
            return Preconditions.checkNotNull(careInteractorModule.provideCareInteractor(getCareInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public HomePresenter provideHomePresenter() {
            // Three AppComponent calls per build: Parse for the feed interactor, Parse again for
            // the care interactor, then analytics. The two interactors are separate objects even
            // though they come from the same kind of service call.
            return new HomePresenter(
                    getIFeedInteractor(),
                    getICareInteractor(),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * The calendar presenter takes only a care interactor.
     */
    private final class CalendarSubcomponentImpl implements CalendarSubcomponent {

        private final CalendarModule calendarModule;

        private final CareInteractorModule careInteractorModule;

        private CalendarSubcomponentImpl(CalendarModule calendarModuleParam) {

            this.calendarModule = Preconditions.checkNotNull(calendarModuleParam);
            this.careInteractorModule = new CareInteractorModule();
        }

        private CareInteractor getCareInteractor() {
            return new CareInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private ICareInteractor getICareInteractor() {
            return Preconditions.checkNotNull(careInteractorModule.provideCareInteractor(getCareInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public CalendarPresenter provideCalendarPresenter() {
            // Each call creates a new CareInteractor, so two CalendarPresenter instances never
            // share an interactor built here.
            return new CalendarPresenter(getICareInteractor());
        }
    }

    /**
     * AddPlantsPresenter has a no-argument constructor, so this subcomponent makes no AppComponent
     * call; the module must still be non-null.
     */
    private final class AddPlantsSubcomponentImpl implements AddPlantsSubcomponent {

        private final AddPlantsModule addPlantsModule;

        private AddPlantsSubcomponentImpl(AddPlantsModule addPlantsModuleParam) {

            this.addPlantsModule = Preconditions.checkNotNull(addPlantsModuleParam);
        }

        @Override
        public AddPlantsPresenter provideAddPlantsPresenter() {
            // Repeated calls still return distinct presenters, because nothing here caches.
            return new AddPlantsPresenter();
        }
    }

    /**
     * Messages wiring: chat and profile interactors plus the Router and Context.
     */
    private final class MessagesSubcomponentImpl implements MessagesSubcomponent {

        private final MessagesModule messagesModule;

        private final ChatInteractorModule chatInteractorModule;

        private final ProfileInteractorModule profileInteractorModule;

        private MessagesSubcomponentImpl(MessagesModule messagesModuleParam) {

            this.messagesModule = Preconditions.checkNotNull(messagesModuleParam);
            // The chat and profile modules are both new per subcomponent, and each is asked for a
            // fresh interactor on every presenter build.
            this.chatInteractorModule = new ChatInteractorModule();
            this.profileInteractorModule = new ProfileInteractorModule();
        }

        private ChatInteractor getChatInteractor() {
            // ChatInteractor takes the Parse manager and then Context; MyPlantsSubcomponentImpl
            // repeats this recipe.
            return new ChatInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IChatInteractor getIChatInteractor() {
            // Routes the new ChatInteractor through the chat module's provideChatInteractpr and
            // rejects a null return with the @Provides message.
            return Preconditions.checkNotNull(chatInteractorModule.provideChatInteractpr(getChatInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private ProfileInteractor getProfileInteractor() {
            // ProfileInteractor takes Parse, preference and analytics in that order, unlike
            // AccountInteractor's preference-first order; keep each constructor's order when
            // editing. The same recipe appears in the messages, my-plants, profile, retailers and
            // change-password subcomponents.
            return new ProfileInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IProfileInteractor getIProfileInteractor() {
            return Preconditions.checkNotNull(profileInteractorModule.provideProfileInteractor(getProfileInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public MessagesPresenter provideMessagesPresenter() {
            // The argument order is chat, profile, router, context. One build calls AppComponent
            // for Parse 2 times, Context 2 times (once inside the chat interactor, once for the
            // presenter), and preference, analytics and router once each, seven calls in all.
            return new MessagesPresenter(
                    getIChatInteractor(),
                    getIProfileInteractor(),
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideRouter(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method")
            );
        }
    }

    /**
     * The widest interactor set in this file: plants, profile and chat interactors plus the
     * preference manager.
     */
    private final class MyPlantsSubcomponentImpl implements MyPlantsSubcomponent {

        private final MyPlantsModule myPlantsModule;

        private final PlantsInteractorModule plantsInteractorModule;

        private final ProfileInteractorModule profileInteractorModule;

        private final ChatInteractorModule chatInteractorModule;

        private MyPlantsSubcomponentImpl(MyPlantsModule myPlantsModuleParam) {

            this.myPlantsModule = Preconditions.checkNotNull(myPlantsModuleParam);
            // Three interactor modules per subcomponent, each producing a new interactor on every
            // presenter request.
            this.plantsInteractorModule = new PlantsInteractorModule();
            this.profileInteractorModule = new ProfileInteractorModule();
            this.chatInteractorModule = new ChatInteractorModule();
        }

        private PlantsInteractor getPlantsInteractor() {
            // PlantsInteractor takes Parse and then analytics; the search-main and
            // add-plant-notification subcomponents build it the same way.
            return new PlantsInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IPlantsInteractor getIPlantsInteractor() {
            return Preconditions.checkNotNull(plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private ProfileInteractor getProfileInteractor() {
            return new ProfileInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IProfileInteractor getIProfileInteractor() {
            return Preconditions.checkNotNull(profileInteractorModule.provideProfileInteractor(getProfileInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private ChatInteractor getChatInteractor() {
            return new ChatInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IChatInteractor getIChatInteractor() {
            return Preconditions.checkNotNull(chatInteractorModule.provideChatInteractpr(getChatInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public MyPlantsPresenter provideMyPlantsPresenter() {
            // One build makes eight AppComponent calls: Parse 3 (plants, profile, chat), analytics
            // 2 (plants, profile), preference 2 (profile interactor, then the presenter) and
            // context 1 (chat).
            return new MyPlantsPresenter(
                    getIPlantsInteractor(),
                    getIProfileInteractor(),
                    getIChatInteractor(),
                    Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * SearchMainPresenter receives only a plants interactor.
     */
    private final class SearchMainSubcomponentImpl implements SearchMainSubcomponent {

        private final SearchMainModule searchMainModule;

        private final PlantsInteractorModule plantsInteractorModule;

        private SearchMainSubcomponentImpl(SearchMainModule searchMainModuleParam) {

            this.searchMainModule = Preconditions.checkNotNull(searchMainModuleParam);
            this.plantsInteractorModule = new PlantsInteractorModule();
        }

        private PlantsInteractor getPlantsInteractor() {
            return new PlantsInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IPlantsInteractor getIPlantsInteractor() {
            return Preconditions.checkNotNull(plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public SearchMainPresenter provideSearchMainPresenter() {
            // Two AppComponent calls per build, Parse then analytics, both inside the plants
            // interactor.
            return new SearchMainPresenter(getIPlantsInteractor());
        }
    }

    /**
     * No-argument presenter; like the add-plants subcomponent, it makes no AppComponent call.
     */
    private final class SearchNestedContainerSubcomponentImpl implements SearchNestedContainerSubcomponent {

        private final SearchNestedContainerModule searchNestedContainerModule;

        private SearchNestedContainerSubcomponentImpl(SearchNestedContainerModule searchNestedContainerModuleParam) {

            this.searchNestedContainerModule = Preconditions.checkNotNull(searchNestedContainerModuleParam);
        }
        @Override
        public SearchNestedContainerPresenter provideSearchNestedContainerPresenter() {
            return new SearchNestedContainerPresenter();
        }
    }

    /**
     * Nested search screen. The module supplies screen type and category as well as bindings,
     * so one module instance fixes those values for every presenter from this subcomponent.
     */
    private final class SearchNestedSubcomponentImpl implements SearchNestedSubcomponent {

        private final SearchNestedModule searchNestedModule;

        private final FeedInteractorModule feedInteractorModule;

        private SearchNestedSubcomponentImpl(SearchNestedModule searchNestedModuleParam) {

            this.searchNestedModule = Preconditions.checkNotNull(searchNestedModuleParam);
            this.feedInteractorModule = new FeedInteractorModule();
        }

        private FeedInteractor getFeedInteractor() {
            return new FeedInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IFeedInteractor getIFeedInteractor() {
            return Preconditions.checkNotNull(feedInteractorModule.provideFeedInteractor(getFeedInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The screen type is null-checked but the category is passed as is, so the presenter
         * may receive a null category.
         */
        @Override
        public SearchNestedPresenter provideSearchNestedPresenter() {
            // The feed interactor is built before the screen type is checked, so a null screen
            // type throws only after the Parse manager has already been fetched.
            return new SearchNestedPresenter(
                    getIFeedInteractor(),
                    Preconditions.checkNotNull(searchNestedModule.provideSearchNestedScreenType(),
                            "Cannot return null from a non-@Nullable @Provides method"),
                    searchNestedModule.provideCategory());
        }
    }

    /**
     * Builds ProductPresenter from a products interactor, the analytics manager, and the product
     * id and product object held by ProductModule.
     */
    private final class ProductSubcomponentImpl implements ProductSubcomponent {

        private final ProductModule productModule;

        private final ProductsInteractorModule productsInteractorModule;

        private ProductSubcomponentImpl(ProductModule productModuleParam) {

            this.productModule = Preconditions.checkNotNull(productModuleParam);
            this.productsInteractorModule = new ProductsInteractorModule();
        }

        private ProductsInteractor getProductsInteractor() {
            // ProductsInteractor needs only the Parse manager; LocalRetailersSubcomponentImpl
            // builds it identically.
            return new ProductsInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IProductsInteractor getIProductsInteractor() {
            return Preconditions.checkNotNull(productsInteractorModule.provideProductInteractor(getProductsInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public ProductPresenter provideProductPresenter() {
            // Only the product id is null-checked. provideProduct() is passed on unchecked, so
            // ProductPresenter can receive a null product object alongside a non-null id. The
            // interactor and analytics come first, so their AppComponent calls happen even when
            // the id check then fails.
            return new ProductPresenter(
                    getIProductsInteractor(),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(productModule.provideProductId(),
                            "Cannot return null from a non-@Nullable @Provides method"),
                    productModule.provideProduct()
                    );
        }
    }

    /**
     * Local retailers for one product. The product comes from the module and must be non-null.
     */
    private final class LocalRetailersSubcomponentImpl implements LocalRetailersSubcomponent {

        private final LocalRetailersModule localRetailersModule;

        private final ProductsInteractorModule productsInteractorModule;

        private LocalRetailersSubcomponentImpl(LocalRetailersModule localRetailersModuleParam) {

            this.localRetailersModule = Preconditions.checkNotNull(localRetailersModuleParam);
            this.productsInteractorModule = new ProductsInteractorModule();
        }

        private ProductsInteractor getProductsInteractor() {
            return new ProductsInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IProductsInteractor getIProductsInteractor() {
            return Preconditions.checkNotNull(productsInteractorModule.provideProductInteractor(getProductsInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Arguments are evaluated as interactor, product, router; a null product throws before the
         * router is fetched.
         */
        @Override
        public LocalRetailersPresenter provideLocalRetailersPresenter() {
            return new LocalRetailersPresenter(
                    getIProductsInteractor(),
                    Preconditions.checkNotNull(localRetailersModule.provideProduct(),
                            "Cannot return null from a non-@Nullable @Provides method"),
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideRouter(),
                            "Cannot return null from a non-@Nullable component method")
                    );
        }
    }

    /**
     * Builds RetailersContactPresenter from a retailers interactor and the retailer id and
     * retailer object held by the module.
     */
    private final class RetailersContactSubcomponentImpl implements RetailersContactSubcomponent {

        private final RetailersContactModule retailersContactModule;

        private final RetailersInteractorModule retailersInteractorModule;

        private RetailersContactSubcomponentImpl(RetailersContactModule retailersContactModuleParam) {

            this.retailersContactModule = Preconditions.checkNotNull(retailersContactModuleParam);
            this.retailersInteractorModule = new RetailersInteractorModule();
        }

        private RetailersInteractor getRetailersInteractor() {
            // RetailersInteractor takes Parse and then analytics. The same recipe appears in five
            // subcomponents (retailers contact, retailers, barcode main, barcode scan, select
            // retailer), and all must change together.
            return new RetailersInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IRetailersInteractor getIRetailersInteractor() {
            // Routes the interactor through the module's providRetailersInteractor and null-checks
            // the result with the @Provides message.
            return Preconditions.checkNotNull(retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public RetailersContactPresenter provideRetailersContactPresenter() {
            // The retailer id must be non-null, while provideRetailer() is forwarded unchanged and
            // may be null, the same id/object split as in ProductSubcomponentImpl.
            return new RetailersContactPresenter(
                    getIRetailersInteractor(),
                    Preconditions.checkNotNull(retailersContactModule.provideRetailerId(),
                            "Cannot return null from a non-@Nullable @Provides method"),
                    retailersContactModule.provideRetailer()
                    );
        }
    }

    /**
     * SettingsPresenter gets a logout interactor and a config interactor and no AppComponent
     * service directly.
     */
    private final class SettingsSubcomponentImpl implements SettingsSubcomponent {

        private final SettingsModule settingsModule;

        private final LogoutInteractorModule logoutInteractorModule;

        private final ConfigInteractorModule configInteractorModule;

        private SettingsSubcomponentImpl(SettingsModule settingsModuleParam) {

            this.settingsModule = Preconditions.checkNotNull(settingsModuleParam);
            this.logoutInteractorModule = new LogoutInteractorModule();
            this.configInteractorModule = new ConfigInteractorModule();
        }

        private LogoutInteractor getLogoutInteractor() {
            // LogoutInteractor takes preference, analytics and then Parse, an order that matches
            // no other interactor constructor in this file; only this subcomponent builds one.
            return new LogoutInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private ILogoutInteractor getILogoutInteractor() {
            return Preconditions.checkNotNull(logoutInteractorModule.provideLogoutInteractor(getLogoutInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private ConfigInteractor getConfigInteractor() {
            return new ConfigInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IConfigInteractor getIConfigInteractor() {
            return Preconditions.checkNotNull(configInteractorModule.provideConfigInteractor(getConfigInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        @Override
        public SettingsPresenter provideSettingsPresenter() {
            // Four AppComponent calls per build: preference, analytics and Parse for logout, then
            // Parse again for config.
            return new SettingsPresenter(
                    getILogoutInteractor(),
                    getIConfigInteractor());
        }
    }

    /**
     * Serves two presenters from one subcomponent: ProfilePresenter with profile and account
     * interactors, and MediaPresenter with context and file creator. The two share no object built
     * here.
     */
    private final class ProfileSubcomponentImpl implements ProfileSubcomponent {

        private final ProfileModule profileModule;

        private final ProfileInteractorModule profileInteractorModule;

        private final AccountInteractorModule accountInteractorModule;

        private ProfileSubcomponentImpl(ProfileModule profileModuleParam) {

            this.profileModule = Preconditions.checkNotNull(profileModuleParam);
            this.profileInteractorModule = new ProfileInteractorModule();
            // Both modules are new per subcomponent, so ProfilePresenter's two interactors come
            // from separate module objects.
            this.accountInteractorModule = new AccountInteractorModule();
        }

        private ProfileInteractor getProfileInteractor() {
            return new ProfileInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IProfileInteractor getIProfileInteractor() {
            return Preconditions.checkNotNull(profileInteractorModule.provideProfileInteractor(getProfileInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private AccountInteractor getAccountInteractor() {
            return new AccountInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideContext(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IAccountInteractor getIAccountInteractor() {
            return Preconditions.checkNotNull(accountInteractorModule.provideAccountInteractor(getAccountInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public ProfilePresenter provideProfilePresenter() {
            // Eight AppComponent calls per build: validation messages 1, then Parse, preference
            // and analytics for the profile interactor, then preference, Parse, analytics and
            // context for the account interactor.
            return new ProfilePresenter(
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideValidationMessages(),
                    "Cannot return null from a non-@Nullable component method"),
                    getIProfileInteractor(),
                    getIAccountInteractor());
        }

        @Override
        public MediaPresenter provideMediaPresenter() {
            // Builds no interactor: two AppComponent calls, Context and then the file creator,
            // each null-checked.
            return new MediaPresenter(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideContext(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideFileCreator(),
                            "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Builds RetailersPresenter from retailers and profile interactors plus the preference
     * manager.
     */
    private final class RetailersSubcomponentImpl implements RetailersSubcomponent {

        private final RetailersModule retailersModule;

        private final RetailersInteractorModule retailersInteractorModule;

        private final ProfileInteractorModule profileInteractorModule;

        private RetailersSubcomponentImpl(RetailersModule retailersModuleParam) {

            this.retailersModule = Preconditions.checkNotNull(retailersModuleParam);
            this.retailersInteractorModule = new RetailersInteractorModule();
            this.profileInteractorModule = new ProfileInteractorModule();
        }

        private RetailersInteractor getRetailersInteractor() {
            return new RetailersInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IRetailersInteractor getIRetailersInteractor() {
            return Preconditions.checkNotNull(retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        private ProfileInteractor getProfileInteractor() {
            return new ProfileInteractor(
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideParseManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IProfileInteractor getIProfileInteractor() {
            return Preconditions.checkNotNull(profileInteractorModule.provideProfileInteractor(getProfileInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public RetailersPresenter provideRetailersPresenter() {
            // Six AppComponent calls per build: Parse 2 and analytics 2 (one of each per
            // interactor), and preference 2 (inside the profile interactor, then for the
            // presenter).
            return new RetailersPresenter(getIRetailersInteractor(),
                    getIProfileInteractor(),
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                    "Cannot return null from a non-@Nullable component method")
            );
        }
    }

    /**
     * PremiumPresenter depends only on the analytics manager, as PlansPresenter does.
     */
    private final class PremiumSubcomponentImpl implements PremiumSubcomponent {

        private final PremiumModule premiumModule;

        private PremiumSubcomponentImpl(PremiumModule premiumModuleParam) {

            this.premiumModule = Preconditions.checkNotNull(premiumModuleParam);
        }
        @Override
        public PremiumPresenter providePremiumPresenter() {
            // A single analytics call; a null from AppComponent throws with the component-method
            // message.
            return new PremiumPresenter(Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Change-password wiring: validation messages and a profile interactor, with no account
     * interactor involved.
     */
    private final class ChangePasswordSubcomponentImpl implements ChangePasswordSubcomponent {

        private final ChangePasswordModule changePasswordModule;

        private final ProfileInteractorModule profileInteractorModule;

        private ChangePasswordSubcomponentImpl(ChangePasswordModule changePasswordModuleParam) {

            this.changePasswordModule = Preconditions.checkNotNull(changePasswordModuleParam);
            this.profileInteractorModule = new ProfileInteractorModule();
        }

        private ProfileInteractor getProfileInteractor() {
            return new ProfileInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.providePreferenceManager(),
                            "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IProfileInteractor getIProfileInteractor() {
            return Preconditions.checkNotNull(profileInteractorModule.provideProfileInteractor(getProfileInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public ChangePasswordPresenter provideChangePasswordPresenter() {
            // Validation messages are fetched before the profile interactor is built, so a null
            // there throws before any Parse-manager call.
            return new ChangePasswordPresenter(
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideValidationMessages(),
                            "Cannot return null from a non-@Nullable component method"),
                    getIProfileInteractor());
        }
    }

    /**
     * BarcodeMainPresenter takes the Router first and then a retailers interactor; the barcode
     * scan subcomponent uses the same shape.
     */
    private final class BarcodeMainSubcomponentImpl implements BarcodeMainSubcomponent {

        private final BarcodeMainModule barcodeMainModule;

        private final RetailersInteractorModule retailersInteractorModule;

        private BarcodeMainSubcomponentImpl(BarcodeMainModule barcodeMainModuleParam) {

            this.barcodeMainModule = Preconditions.checkNotNull(barcodeMainModuleParam);
            this.retailersInteractorModule = new RetailersInteractorModule();
        }

        private RetailersInteractor getRetailersInteractor() {
            return new RetailersInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IRetailersInteractor getIRetailersInteractor() {
            return Preconditions.checkNotNull(retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public BarcodeMainPresenter provideBarcodeMainPresenter() {
            // The Router is null-checked before the interactor is built, so a missing router fails
            // without fetching Parse or analytics.
            return new BarcodeMainPresenter(Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideRouter(),
                    "Cannot return null from a non-@Nullable component method"),
                    getIRetailersInteractor());
        }
    }

    private final class BarcodeScanSubcomponentImpl implements BarcodeScanSubcomponent {

        private final BarcodeScanModule barcodeScanModule;

        private final RetailersInteractorModule retailersInteractorModule;

        private BarcodeScanSubcomponentImpl(BarcodeScanModule barcodeScanModuleParam) {

            this.barcodeScanModule = Preconditions.checkNotNull(barcodeScanModuleParam);
            this.retailersInteractorModule = new RetailersInteractorModule();
        }

        private RetailersInteractor getRetailersInteractor() {
            return new RetailersInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IRetailersInteractor getIRetailersInteractor() {
            return Preconditions.checkNotNull(retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        @Override
        public BarcodeScanPresenter provideBarcodeScanPresenter() {
            // Same order as the barcode main presenter: router, then a new retailers interactor on
            // every call.
            return new BarcodeScanPresenter(Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideRouter(),
                    "Cannot return null from a non-@Nullable component method"),
                    getIRetailersInteractor());
        }
    }

    /**
     * Depends only on the LocalCiceroneHolder, the same dependency as HomeContainerPresenter.
     */
    private final class PlantsContainerSubcomponentImpl implements PlantsContainerSubcomponent {

        private final PlantsContainerModule plantsContainerModule;

        private PlantsContainerSubcomponentImpl(PlantsContainerModule plantsContainerModuleParam) {

            this.plantsContainerModule = Preconditions.checkNotNull(plantsContainerModuleParam);
        }
        @Override
        public PlantsContainerPresenter providePlantsContainerPresenter() {
            return new PlantsContainerPresenter(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideLocalCiceroneHolder(),
                    "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * Only a plants interactor; the presenter takes no AppComponent service directly.
     */
    private final class AddPlantNotificationSubcomponentImpl implements AddPlantNotificationSubcomponent {

        private final AddPlantNotificationModule addPlantNotificationModule;

        private final PlantsInteractorModule plantsInteractorModule;

        private AddPlantNotificationSubcomponentImpl(AddPlantNotificationModule addPlantNotificationModuleParam) {

            this.addPlantNotificationModule = Preconditions.checkNotNull(addPlantNotificationModuleParam);
            this.plantsInteractorModule = new PlantsInteractorModule();
        }

        private PlantsInteractor getPlantsInteractor() {
            return new PlantsInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IPlantsInteractor getIPlantsInteractor() {
            return Preconditions.checkNotNull(plantsInteractorModule.providePlantsInteractor(getPlantsInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public AddPlantNotificationPresenter provideAddPlantNotificationPresenter() {
            // Every call returns a new presenter with its own new PlantsInteractor, so two
            // requests give two independent object graphs.
            return new AddPlantNotificationPresenter(getIPlantsInteractor());
        }

    }

    /**
     * The interface method is named provideSelectRetailerPresenter, while the type it returns is
     * SelectRetailerDialogPresenter.
     */
    private final class SelectRetailerSubcomponentImpl implements SelectRetailerSubcomponent {

        private final SelectRetailerModule selectRetailerModule;

        private final RetailersInteractorModule retailersInteractorModule;

        private SelectRetailerSubcomponentImpl(SelectRetailerModule selectRetailerModuleParam) {

            this.selectRetailerModule = Preconditions.checkNotNull(selectRetailerModuleParam);
            this.retailersInteractorModule = new RetailersInteractorModule();
        }

        private RetailersInteractor getRetailersInteractor() {
            return new RetailersInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                            "Cannot return null from a non-@Nullable component method"));
        }

        private IRetailersInteractor getIRetailersInteractor() {
            return Preconditions.checkNotNull(retailersInteractorModule.providRetailersInteractor(getRetailersInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        @Override
        public SelectRetailerDialogPresenter provideSelectRetailerPresenter() {
            // Two AppComponent calls per build, Parse then analytics, both inside the retailers
            // interactor.
            return new SelectRetailerDialogPresenter(getIRetailersInteractor());
        }
    }

    /**
     * PlansPresenter needs only the analytics manager; no interactor module is created.
     */
    private final class PlansSubcomponentImpl implements PlansSubcomponent {

        private final PlansModule plansModule;

        private PlansSubcomponentImpl(PlansModule plansModuleParam) {

            this.plansModule = Preconditions.checkNotNull(plansModuleParam);
        }

        @Override
        public PlansPresenter providePlansPresenter() {
            // A single analytics call per build; a null throws before the presenter is
            // constructed.
            return new PlansPresenter(Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }
    }

    /**
     * AddCreditPresenter gets a config interactor plus the analytics manager.
     */
    private final class AddCreditSubcomponentImpl implements AddCreditSubcomponent {

        private final AddCreditModule addCreditModule;

        private final ConfigInteractorModule configInteractorModule;

        private AddCreditSubcomponentImpl(AddCreditModule addCreditModuleParam) {

            this.addCreditModule = Preconditions.checkNotNull(addCreditModuleParam);
            this.configInteractorModule = new ConfigInteractorModule();
        }

        private ConfigInteractor getConfigInteractor() {
            return new ConfigInteractor(Preconditions.checkNotNull(
                    DaggerFragmentComponent.this.appComponent.provideParseManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }

        private IConfigInteractor getIConfigInteractor() {
            return Preconditions.checkNotNull(configInteractorModule.provideConfigInteractor(getConfigInteractor()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        @Override
        public AddCreditPresenter provideAddCreditPresenter() {
            // The config interactor is built first (one Parse call) and analytics is fetched after
            // it, two AppComponent calls per build.
            return new AddCreditPresenter(getIConfigInteractor(),
                    Preconditions.checkNotNull(DaggerFragmentComponent.this.appComponent.provideAnalyticsManager(),
                    "Cannot return null from a non-@Nullable component method"));
        }
    }

}
