/*
 * Contract for adapters that track analytics status and item data per list position.
 */
package com.altarel.plantsnapp.presentation.util.analytics

interface IAnalyticsAdapter<Item> {
    fun getAnalyticsStatus(position: Int) : AnalyticsStatus?

    fun setAnalyticsStatus(position: Int, status: AnalyticsStatus)

    fun getAnalyticData(position: Int) : Item?
}
