/*
 * Builds MediaPresenter instances from two stored providers, an application Context and an
 * IFileCreator, which are only queried when get runs.
 */
package com.altarel.plantsnapp.presentation.presenter.media;

import android.content.Context;

import com.altarel.plantsnapp.data.io.IFileCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPresenter_Factory implements Factory<MediaPresenter> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IFileCreator> fileCreatorProvider;

  public MediaPresenter_Factory(
      Provider<Context> applicationContextProvider,
      Provider<IFileCreator> fileCreatorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.fileCreatorProvider = fileCreatorProvider;
  }

  @Override
  public MediaPresenter get() {
    // Both providers are asked again on every call, so whether presenters share a Context or file
    // creator depends on those providers' scoping.
    return new MediaPresenter(applicationContextProvider.get(), fileCreatorProvider.get());
  }

  public static Factory<MediaPresenter> create(
      Provider<Context> applicationContextProvider,
      Provider<IFileCreator> fileCreatorProvider) {
    return new MediaPresenter_Factory(applicationContextProvider, fileCreatorProvider);
  }
}
