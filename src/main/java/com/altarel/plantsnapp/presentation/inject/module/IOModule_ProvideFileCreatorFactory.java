/*
 * Supplies IFileCreator to the Dagger graph by taking an IFileSystem from its provider and passing
 * it to IOModule.provideFileCreator on each get. The static create method builds the factory from
 * a module and that provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.io.IFileSystem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IOModule_ProvideFileCreatorFactory implements Factory<IFileCreator> {
  private final IOModule module;

  private final Provider<IFileSystem> fileSystemProvider;

  public IOModule_ProvideFileCreatorFactory(IOModule module, Provider<IFileSystem> fileSystemProvider) {
    this.module = module;
    this.fileSystemProvider = fileSystemProvider;
  }

  @Override
  public IFileCreator get() {
    // The file system is resolved first, so the creator is built on top of whatever IFileSystem
    // the graph binds.
    IFileCreator provided = module.provideFileCreator(fileSystemProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // Null is refused because the provides method is not nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<IFileCreator> create(IOModule module, Provider<IFileSystem> fileSystemProvider) {
    return new IOModule_ProvideFileCreatorFactory(module, fileSystemProvider);
  }
}
