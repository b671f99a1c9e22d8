/*
 * Supplies SignUpPresenter objects that need ValidationMessages and an IAccountInteractor. The two
 * providers are kept from construction. Each get() asks them for current instances and passes
 * those into a new presenter. No presenter or dependency is held between calls.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter;

import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<ValidationMessages> validationMessagesProvider;

  private final Provider<IAccountInteractor> accountInteractorProvider;

  public SignUpPresenter_Factory(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    this.validationMessagesProvider = validationMessagesProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Validation messages are passed before the account interactor. If either provider throws,
    // get() fails without creating a presenter.
    return new SignUpPresenter(
        validationMessagesProvider.get(),
        accountInteractorProvider.get());
  }

  public static Factory<SignUpPresenter> create(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    return new SignUpPresenter_Factory(validationMessagesProvider, accountInteractorProvider);
  }
}
