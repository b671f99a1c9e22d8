/*
 * Marks a dependency-injection binding so it stays apart from others of the same type.
 */
package com.altarel.plantsnapp.presentation.inject.qualifier

import javax.inject.Qualifier

@Qualifier
annotation class BaseUrlQualifier
