/*
 * Creates ResetPasswordPresenter instances from a validation-messages provider and an account
 * interactor provider. The constructor and create() only store the two providers, and get()
 * resolves both and passes them to a new presenter in that order.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter;

import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<ValidationMessages> validationMessagesProvider;

  private final Provider<IAccountInteractor> accountInteractorProvider;

  public ResetPasswordPresenter_Factory(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    this.validationMessagesProvider = validationMessagesProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Validation messages are requested before the account interactor, matching the presenter's
    // parameter order, and each call yields a distinct presenter object.
    return new ResetPasswordPresenter(validationMessagesProvider.get(), accountInteractorProvider.get());
  }

  public static Factory<ResetPasswordPresenter> create(Provider<ValidationMessages> validationMessagesProvider, Provider<IAccountInteractor> accountInteractorProvider) {
    return new ResetPasswordPresenter_Factory(validationMessagesProvider, accountInteractorProvider);
  }
}
