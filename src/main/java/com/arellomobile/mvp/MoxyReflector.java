/*
 * Three static maps are filled once, when the class is first initialised, and are only read
 * afterwards. getViewState looks up a presenter class and asks its provider for a view state.
 * getPresenterBinders looks up a view class and returns a fresh copy of its binder list.
 * getStrategy hands back the one shared strategy instance for a strategy class. Lookups go by
 * exact class, so a subclass of a registered presenter or view finds nothing unless it has its own
 * entry. Every lookup miss yields null rather than an exception.
 */
package com.arellomobile.mvp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy's registry, written out as its annotation processor would: for each presenter the provider
 * of its view state, for each view the binders of its presenters, and one instance of each state
 * strategy. Moxy finds presenters and view states only through this class.
 */
public final class MoxyReflector {

    /**
     * Keyed by presenter class, and each value is that presenter's own $$ViewStateProvider. The
     * value type is Object, so a value of the wrong type is caught only by the cast in
     * getViewState, not when it is put here.
     */
    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * Keyed by view class rather than by presenter class. Each list holds the binders for that
     * view, and every list here holds exactly one.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    /**
     * Keyed by strategy class, with one instance per class that every caller of getStrategy
     * shares. Any field a strategy keeps is therefore shared by all view states that use it.
     */
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // The static block runs once under the JVM's class-initialisation lock. If any constructor
        // called here throws, MoxyReflector fails to initialise and every later use of the class
        // fails too. So each provider, binder and strategy must build with its no-argument
        // constructor without throwing.
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter.class, new com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter$$ViewStateProvider());
        // Keys are distinct Class objects, so the order of these puts does not matter. Putting the
        // same key twice would silently keep only the later value.
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter.class, new com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter.class, new com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter.BarcodePresenter$$ViewStateProvider());
        // This key matches only BaseActivityPresenter itself, not any class extending it, because
        // a HashMap lookup compares Class objects by identity.
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.base.presenter.BaseActivityPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.base.presenter.BaseActivityPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.root.presenter.RootPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter$$ViewStateProvider());
        // Each put builds a new provider, so no provider instance is shared between two presenter
        // keys, even within one package.
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter$$ViewStateProvider());
        // This is the last of the 46 provider entries. All of them exist before any getter can
        // run, since class initialisation completes before a static method is entered.
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter$$ViewStateProvider());

        // Each view maps to a one-element, fixed-size list from Arrays.asList, and adding to such
        // a list in place throws UnsupportedOperationException. getPresenterBinders returns an
        // ArrayList copy, which the caller can grow. There are 42 view entries against 46
        // presenter entries above, so the two maps do not line up one to one.
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.care.CareInfoDetailedActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.care.CareInfoDetailedActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.chat.ChatActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.trial.TrialActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.trial.TrialActivity$$PresentersBinder()));
        // As with presenters, a view key matches only its exact class. A view class not listed
        // here gets null from getPresenterBinders, not an empty list.
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.SelectRetailerDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.SelectRetailerDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.profile.ProfileFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeContainerFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedContainerFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedContainerFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment$$PresentersBinder()));
        // This is the last binder entry. For any view above, getPresenterBinders returns a list of
        // size one.
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragment$$PresentersBinder()));

        // Moxy's own strategies and the app's sit in one map and are found the same way. Each
        // instance is built here eagerly, whether or not any view state ever asks for it.
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
        // A strategy class from the app's own package with no entry here gets null from
        // getStrategy, just like any other unregistered class.
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy());
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy());
        // After these six entries the static block ends. Because nothing writes the maps
        // afterwards, the plain HashMaps are read below without locking, and class initialisation
        // makes the filled maps visible to every thread.
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy());
    }

    /**
     * Returns whatever the presenter's provider produces, or null when the exact presenter class
     * has no entry.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // The map stores Object, so this cast is where a value of the wrong type would fail, with
        // ClassCastException.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // A miss returns null instead of throwing, so the caller must cope with a presenter that
        // has no view state.
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    /**
     * For example, AccountActivity.class gives a list holding the one
     * AccountActivity$$PresentersBinder built in the static block.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        List<Object> presenterBinders = sPresenterBinders.get(delegated);
        // A new ArrayList is returned on each call, so the caller may add or remove entries
        // without touching the registry's list. The copy is shallow, so the binder objects inside
        // are the same instances every time.
        return presenterBinders == null ? null : new ArrayList<>(presenterBinders);
    }

    /**
     * Returns the single instance built in the static block, so two calls with
     * AddToEndStrategy.class give the same object. An unknown class gives null.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
