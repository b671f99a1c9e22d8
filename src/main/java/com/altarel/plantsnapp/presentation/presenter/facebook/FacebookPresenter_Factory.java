/*
 * Hands out FacebookPresenter instances through Dagger's Factory interface; one shared stateless
 * factory object is reused, and each get builds a fresh presenter.
 */
package com.altarel.plantsnapp.presentation.presenter.facebook;

import dagger.internal.Factory;

public final class FacebookPresenter_Factory implements Factory<FacebookPresenter> {
  private static final FacebookPresenter_Factory INSTANCE = new FacebookPresenter_Factory();

  @Override
  public FacebookPresenter get() {
    return new FacebookPresenter();
  }

  public static Factory<FacebookPresenter> create() {
    return INSTANCE;
  }
}
