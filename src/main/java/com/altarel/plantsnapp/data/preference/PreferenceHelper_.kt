/*
 * Gives typed read and write access to the same eleven keys in the application's default shared
 * preferences. The outer class hands out one field object per key that reads the stored value or a
 * default. edit() creates a PreferenceHelperEditor_ over the same SharedPreferences, and its field
 * objects queue writes. Key strings are repeated in both places, so a reader method and its editor
 * method must use the identical key, or writes land where reads never look.
 */
package com.altarel.plantsnapp.data.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField
import org.androidannotations.api.sharedpreferences.BooleanPrefField
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.LongPrefEditorField
import org.androidannotations.api.sharedpreferences.LongPrefField
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringPrefEditorField
import org.androidannotations.api.sharedpreferences.StringPrefField

/**
 * The nullable context goes straight to getDefaultSharedPreferences, so these readers and editors
 * work on the same file as any other code using the default preferences.
 */
class PreferenceHelper_(context: Context?) : SharedPreferencesHelper(PreferenceManager.getDefaultSharedPreferences(context)) {

    /**
     * Each call builds a new editor. Queued changes are written only when that editor is applied,
     * so reads made before then still see the old values.
     */
    fun edit(): PreferenceHelperEditor_ {
        return PreferenceHelperEditor_(sharedPreferences)
    }

    /**
     * Boolean flags default to false when the key was never written, so an absent key and a stored
     * false read the same.
     */
    fun isSignedIn(): BooleanPrefField {
        return booleanField("isSignedIn", false)
    }

    fun isSocialRegistered(): BooleanPrefField {
        return booleanField("isSocialRegistered", false)
    }

    fun isSawTour(): BooleanPrefField {
        return booleanField("isSawTour", false)
    }

    fun isTwitterFirstTime(): BooleanPrefField {
        return booleanField("isTwitterFirstTime", false)
    }

    fun isSawNotificationsTour(): BooleanPrefField {
        return booleanField("isSawNotificationsTour", false)
    }

    fun isInitialScreenShouldBeOpen(): BooleanPrefField {
        return booleanField("isInitialScreenShouldBeOpen", false)
    }

    fun accessToken(): StringPrefField {
        return stringField("accessToken", "")
    }

    fun user(): StringPrefField {
        return stringField("user", "")
    }

    fun userId(): StringPrefField {
        return stringField("userId", "")
    }

    /**
     * Defaults to 0 when unset, so a never-written value cannot be told apart from a stored 0.
     */
    fun lastTrialViewedTime(): LongPrefField {
        return longField("lastTrialViewedTime", 0)
    }

    fun savedScannedPlant(): StringPrefField {
        return stringField("savedScannedPlant", "")
    }

    /**
     * The constructor is internal, so outside this module editors come only from edit(). Each
     * field method returns an editor field whose setter hands back this editor for chaining.
     */
    class PreferenceHelperEditor_ internal constructor(sharedPreferences: SharedPreferences?) : EditorHelper<PreferenceHelperEditor_>(sharedPreferences) {

        fun isSignedIn(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isSignedIn")
        }

        fun isSocialRegistered(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isSocialRegistered")
        }

        fun isSawTour(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isSawTour")
        }

        fun isTwitterFirstTime(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isTwitterFirstTime")
        }

        fun isSawNotificationsTour(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isSawNotificationsTour")
        }

        fun isInitialScreenShouldBeOpen(): BooleanPrefEditorField<PreferenceHelperEditor_> {
            return booleanField("isInitialScreenShouldBeOpen")
        }

        fun accessToken(): StringPrefEditorField<PreferenceHelperEditor_> {
            return stringField("accessToken")
        }

        fun user(): StringPrefEditorField<PreferenceHelperEditor_> {
            return stringField("user")
        }

        fun userId(): StringPrefEditorField<PreferenceHelperEditor_> {
            return stringField("userId")
        }

        fun lastTrialViewedTime(): LongPrefEditorField<PreferenceHelperEditor_> {
            return longField("lastTrialViewedTime")
        }

        fun savedScannedPlant(): StringPrefEditorField<PreferenceHelperEditor_> {
            return stringField("savedScannedPlant")
        }

    }
}
