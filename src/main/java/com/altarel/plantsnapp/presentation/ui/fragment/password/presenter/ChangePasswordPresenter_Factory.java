/*
 * Supplies ChangePasswordPresenter instances by keeping a provider for validation messages and one
 * for the profile interactor, then reading both whenever get is called. Construction only stores
 * the providers, so nothing is resolved until a presenter is requested.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password.presenter;

import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final Provider<ValidationMessages> validationMessagesProvider;
  private final Provider<IProfileInteractor> profileInteractorProvider;

  public ChangePasswordPresenter_Factory(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IProfileInteractor> profileInteractorProvider) {
    this.validationMessagesProvider = validationMessagesProvider;
    this.profileInteractorProvider = profileInteractorProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Each call returns a distinct presenter; whether the two dependencies are shared between
    // presenters depends only on the providers handed in.
    return new ChangePasswordPresenter(
        validationMessagesProvider.get(), profileInteractorProvider.get());
  }

  public static Factory<ChangePasswordPresenter> create(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IProfileInteractor> profileInteractorProvider) {
    return new ChangePasswordPresenter_Factory(
        validationMessagesProvider, profileInteractorProvider);
  }
}
