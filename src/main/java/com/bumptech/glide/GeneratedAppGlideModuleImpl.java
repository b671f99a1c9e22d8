/*
 * Glide creates this object and calls through it. Option and component setup and the
 * manifest-parsing switch pass straight to LanlaNorGlideModule, while module exclusions and the
 * request-manager factory are answered here.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.altarel.plantsnapp.presentation.inject.glide.LanlaNorGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hand-written stand-in for the class Glide's annotation processor generates. Glide finds it by
 * name through reflection and uses the no-arg constructor, so neither may change.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Built once in the constructor and used for every delegated call, so the app module's
     * settings reach Glide only through this field.
     */
    private final LanlaNorGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new LanlaNorGlideModule();
        // The message is built and written only when the "Glide" tag is loggable at DEBUG level.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: "
                    + "com.altarel.plantsnapp.presentation.inject.glide.LanlaNorGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When this returns true, Glide also reads modules declared in the manifest. The answer is
        // whatever the app module returns.
        return appGlideModule.isManifestParsingEnabled();
    }

    // No LibraryGlideModules are excluded, as the app module declares no @Excludes.
    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    // Makes every RequestManager a GlideRequests, which the casts in GlideApp rely on.
    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
