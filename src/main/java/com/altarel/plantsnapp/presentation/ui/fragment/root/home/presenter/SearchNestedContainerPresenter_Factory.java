/*
 * Supplies SearchNestedContainerPresenter instances, which need no dependencies.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter;

import dagger.internal.Factory;

public final class SearchNestedContainerPresenter_Factory
    implements Factory<SearchNestedContainerPresenter> {
  /**
   * With no providers to hold, one shared factory is enough; create always returns this same
   * object, while get still builds a new presenter each time.
   */
  private static final SearchNestedContainerPresenter_Factory INSTANCE =
      new SearchNestedContainerPresenter_Factory();

  @Override
  public SearchNestedContainerPresenter get() {
    return new SearchNestedContainerPresenter();
  }

  public static Factory<SearchNestedContainerPresenter> create() {
    return INSTANCE;
  }
}
