/*
 * Carries the values the Facebook profile save chain reads after it finishes: the token to store
 * and a mutable first-time flag.
 */
package com.altarel.plantsnapp.data.manager.impl

import kotlin.jvm.internal.Ref

/**
 * isFirstTime is a shared Ref.BooleanRef, so FacebookSaveCallback reports whatever value the flag
 * holds when the save completes.
 */
class FacebookProfileSaveMapper(val firebaseToken: String,
                                val isFirstTime: Ref.BooleanRef)
