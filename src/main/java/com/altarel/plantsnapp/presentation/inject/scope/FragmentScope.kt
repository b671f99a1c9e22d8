/*
 * Scope annotation, kept at runtime, for bindings that share one instance within a scoped
 * component.
 */
package com.altarel.plantsnapp.presentation.inject.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
