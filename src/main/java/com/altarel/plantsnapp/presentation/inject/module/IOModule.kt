/*
 * Unscoped file bindings: every request builds a new FileSystem from the Context, and each
 * FileCreator gets its own new FileSystem from provideFileSystem.
 */
package com.altarel.plantsnapp.presentation.inject.module

import android.content.Context

import com.altarel.plantsnapp.data.io.FileCreator
import com.altarel.plantsnapp.data.io.FileSystem
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.data.io.IFileSystem

import dagger.Module
import dagger.Provides

@Module
class IOModule {

    @Provides
    fun provideFileSystem(context: Context): IFileSystem = FileSystem(context)

    @Provides
    fun provideFileCreator(fileSystem: IFileSystem): IFileCreator = FileCreator(fileSystem)
}
