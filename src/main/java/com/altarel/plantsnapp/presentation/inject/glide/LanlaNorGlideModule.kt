package com.altarel.plantsnapp.presentation.inject.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Annotating with @GlideModule and extending AppGlideModule lets Glide's annotation processor find this app-wide configuration.
 */
@GlideModule
open class LanlaNorGlideModule : AppGlideModule()
