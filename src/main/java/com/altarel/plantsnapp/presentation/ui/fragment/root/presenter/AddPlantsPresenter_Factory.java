/*
 * Supplies AddPlantsPresenter instances to Dagger. The presenter takes no dependencies, so one
 * stateless factory instance is shared by all callers.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter;

import dagger.internal.Factory;

public final class AddPlantsPresenter_Factory implements Factory<AddPlantsPresenter> {
  private static final AddPlantsPresenter_Factory INSTANCE = new AddPlantsPresenter_Factory();

  @Override
  public AddPlantsPresenter get() {
    return new AddPlantsPresenter();
  }

  public static Factory<AddPlantsPresenter> create() {
    return INSTANCE;
  }
}
