/*
 * Supplies ProfilePresenter instances by combining validation messages with the profile and
 * account interactors, each drawn from its own stored provider. The factory keeps no other state
 * and does no work at construction. Every call to get asks all three providers again and builds a
 * new presenter from the results, so one factory can serve any number of requests.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter;

import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<ValidationMessages> validationMessagesProvider;
  private final Provider<IProfileInteractor> profileInteractorProvider;
  private final Provider<IAccountInteractor> accountInteractorProvider;

  public ProfilePresenter_Factory(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    this.validationMessagesProvider = validationMessagesProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Argument order must match the presenter constructor: messages first, then the profile
    // interactor, then the account interactor; the two interactor types differ, so swapping them
    // would not compile.
    return new ProfilePresenter(
        validationMessagesProvider.get(),
        profileInteractorProvider.get(),
        accountInteractorProvider.get());
  }

  public static Factory<ProfilePresenter> create(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    return new ProfilePresenter_Factory(
        validationMessagesProvider, profileInteractorProvider, accountInteractorProvider);
  }
}
