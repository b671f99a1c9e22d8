package com.altarel.plantsnapp.presentation.inject.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * Extending AppGlideModule lets Glide's annotation processor find this app-wide configuration.
 */
open class LanlaNorGlideModule : AppGlideModule()
