/*
 * Holds the app's fixed identifiers, keys and limits in one object, and chooses several per-app
 * values by comparing SMART_PLANT against the two app identifiers. Each chosen value is computed
 * once when the object is initialized. Because every comparison uses SMART_PLANT itself as the
 * subject, the first branch always wins.
 */
package com.altarel.plantsnapp.presentation.util

object AppConstants {

    const val SMART_PLANT : String = "com.altarel.plantsnapp"
    const val GARDEN_COMPASS : String = "com.altarel.gardencompass"
    const val APP_PARAMS_ID : String = "m4llArtF92"
    const val PAGINATION_RESET : String = "PAGINATION_RESET"
    const val KEY_FREE_TRIAL : String = "wFreeTrialQuarterly"
    const val SNAP_PLANT : String = "Plant"
    const val SNAP_PEST : String = "PestAndDisease"
    const val MAX_IMAGE_COUNT_IN_DETAIL_SCREEN : Int = 3
    /**
     * SMART_PLANT == SMART_PLANT is always true, so the later branches are never reached.
     */
    val APP_NAME : String = if(SMART_PLANT == SMART_PLANT) "LanlaNor" else if (SMART_PLANT == GARDEN_COMPASS) "Garden Compass" else ""
    /**
     * The same when on SMART_PLANT picks each per-app value below; a subject matching neither
     * identifier would fall to the empty-string else branch.
     */
    val PREMIUM_SUBSCRIPTION_MONTHLY : String = when (SMART_PLANT){
        SMART_PLANT -> "ps_monthly"
        GARDEN_COMPASS -> "gc_monthly"
        else -> ""
    }
    val PREMIUM_SUBSCRIPTION_QUARTERLY : String = when (SMART_PLANT){
        SMART_PLANT -> "ps_quarterly"
        GARDEN_COMPASS -> "gc_quarterly"
        else -> ""
    }
    val PREMIUM_SUBSCRIPTION_YEARLY : String = when (SMART_PLANT){
        SMART_PLANT -> "ps_yearly"
        GARDEN_COMPASS -> "gc_yearly"
        else -> ""
    }
    val PREMIUM_SUBSCRIPTION_FREE_TRIAL : String = when (SMART_PLANT){
        SMART_PLANT -> "ps_quarterly_trial"
        GARDEN_COMPASS -> "gc_quarterly_trial"
        else -> ""
    }
    val DEFAULT_RETAILER : String = when (SMART_PLANT){
        SMART_PLANT -> "YmAhCKkvzV"
        GARDEN_COMPASS -> "n5fjaSscMx"
        else -> ""
    }
    val DEFAULT_REGION : String = when (SMART_PLANT){
        SMART_PLANT -> "CLtNoVCMF8"
        GARDEN_COMPASS -> "dew2MTkqcH"
        else -> ""
    }
    const val KEY_MONTHLY : String = "Monthly"
    const val KEY_QUARTERLY : String = "Quarterly"
    const val KEY_YEARLY : String = "Yearly"
    const val EMAIL_CHANNEL_GENERAL : String = "general"
    const val ACTION_HIDE : String = "ACTION_HIDE"

}
