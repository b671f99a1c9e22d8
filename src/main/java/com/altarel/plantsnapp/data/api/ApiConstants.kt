/*
 * Holds two numeric result limits, both 20, and one fixed string identifier.
 */
package com.altarel.plantsnapp.data.api

object ApiConstants {

    const val SIMILAR_PLANT_LIMIT = 20

    const val DEFAULT_LIMIT = 20

    const val GENERAL_SNAPP_ID = "01"
}
