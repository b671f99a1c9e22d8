/*
 * Supplies IFileSystem to the Dagger graph: each get passes the Context from its provider to
 * IOModule.provideFileSystem and returns the result. The static create method builds the factory
 * from a module and provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.content.Context;

import com.altarel.plantsnapp.data.io.IFileSystem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IOModule_ProvideFileSystemFactory implements Factory<IFileSystem> {
  private final IOModule module;

  private final Provider<Context> contextProvider;

  public IOModule_ProvideFileSystemFactory(IOModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFileSystem get() {
    // The file-creator factory depends on this result through its IFileSystem provider.
    IFileSystem provided = module.provideFileSystem(contextProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null file system fails here rather than at the injection site.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<IFileSystem> create(IOModule module, Provider<Context> contextProvider) {
    return new IOModule_ProvideFileSystemFactory(module, contextProvider);
  }
}
