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

    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter.class, new com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter.class, new com.altarel.plantsnapp.presentation.presenter.media.MediaPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter.class, new com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter.NotificationsPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.team.presenter.TeamChatPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter.class, new com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MessagesPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenterViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter.class, new com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenterViewStateProvider());

        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.account.AccountActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.barcode.BarcodeActivityPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.notifications.NotificationsTourActivityPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.plant.PlantDetailActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.product.ProductDetailsActivityPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.resetpass.ResetPasswordActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.splash.SplashActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.team.TeamChatActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.activity.tour.TourActivity$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.create.RegionsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.create.SignUpFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.account.login.SignInFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeMainFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.barcode.BarcodeScanFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddCreditDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.PlansDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.dialog.SelectRetailerDialogFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.dialog.SelectRetailerDialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.local.LocalRetailersFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.password.ChangePasswordFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.premium.PremiumFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.product.ProductFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.retailer.RetailersContactFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.retailers.RetailersFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.CalendarFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.InitialHomeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.MessagesFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.MyPlantsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedContainerFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedContainerFragment$$PresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.root.plants.PlantsContainerFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.settings.SettingsFragmentPresentersBinder()));
        sPresenterBinders.put(com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragment.class, Arrays.<Object>asList(new com.altarel.plantsnapp.presentation.ui.fragment.tutorial.TutorialFourthFragmentPresentersBinder()));

        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class, new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy());
        sStrategies.put(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class, new com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy());
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy());
        sStrategies.put(com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy.class, new com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy());
    }

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        List<Object> presenterBinders = sPresenterBinders.get(delegated);
        return presenterBinders == null ? null : new ArrayList<>(presenterBinders);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
