/*
 * Supplies SignInPresenter objects. It combines the same validation and account dependencies used
 * for sign-up with an IPreferenceManager. The three providers are stored when the factory is made.
 * Each get() reads all three, in declaration order, and constructs a new presenter from them, so
 * callers never receive a reused presenter from this class.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final Provider<ValidationMessages> validationMessagesProvider;

  private final Provider<IAccountInteractor> accountInteractorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public SignInPresenter_Factory(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.validationMessagesProvider = validationMessagesProvider;
    this.accountInteractorProvider = accountInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SignInPresenter get() {
    // Java evaluates these arguments left to right, so the preference manager is requested last. A
    // failure in an earlier provider therefore means the preference provider is never called.
    return new SignInPresenter(
        validationMessagesProvider.get(),
        accountInteractorProvider.get(),
        preferenceManagerProvider.get());
  }

  public static Factory<SignInPresenter> create(
      Provider<ValidationMessages> validationMessagesProvider,
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    // Does nothing beyond calling the constructor. The static method returns the instance as a
    // Factory.
    return new SignInPresenter_Factory(validationMessagesProvider,
        accountInteractorProvider,
        preferenceManagerProvider);
  }
}
