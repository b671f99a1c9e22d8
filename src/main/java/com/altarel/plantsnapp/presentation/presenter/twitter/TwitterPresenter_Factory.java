/*
 * Hands out TwitterPresenter instances through one shared stateless factory object; each get call
 * constructs a new presenter with no arguments.
 */
package com.altarel.plantsnapp.presentation.presenter.twitter;

import dagger.internal.Factory;

public final class TwitterPresenter_Factory implements Factory<TwitterPresenter> {
  private static final TwitterPresenter_Factory INSTANCE = new TwitterPresenter_Factory();

  @Override
  public TwitterPresenter get() {
    return new TwitterPresenter();
  }

  public static Factory<TwitterPresenter> create() {
    return INSTANCE;
  }
}
