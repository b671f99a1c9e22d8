/*
 * Builds the care calendar as a list of CareInfo, one per distinct plant and month, using blocking
 * Parse find and get calls inside a Single. The steps run in a fixed order: user plants, then
 * region (for the hemisphere), then months, then the plant×month product, de-duplication, and
 * enrichment with genus, genus care info, category care info and care status. The last steps sort
 * by month index and emit the result. Every query passes the current connectivity to
 * isFromLocalDataStore, and the shared shouldPin flag decides whether the results are pinned
 * locally.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.CareStatus
import com.altarel.plantsnapp.data.entity.CategoryCareInfo
import com.altarel.plantsnapp.data.entity.GenusCareInfo
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.Month
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.util.HashSet

internal class CareCalendarSubscriber(private val request: CareCalendarMapper,
                                      private val user: ParseUser
): SingleOnSubscribe<List<CareInfo>> {
    override fun subscribe(e: SingleEmitter<List<CareInfo>>) {
        try {
            // Pinning happens only when online and the request is not limited to current months.
            // Offline, or with isOnlyForCurrentMonths true, this is false and nothing below is
            // pinned.
            val shouldPin = request.manager.networkStateReceiver.isConnectedNow() && !request.isOnlyForCurrentMonths

            val caresInfo = mutableListOf<CareInfo>()

            // load user plants where list is carecal
            val loadedUserPlants = request.loadedUserPlants
            val newUserPlant = request.newUserPlant
            // Precedence: a preloaded list wins, then the single new plant, and only then a
            // "carecal" query. The query uses and fills the "PIN_MY_PLANTS" pin.
            val userPlants = when {
                loadedUserPlants != null -> loadedUserPlants
                newUserPlant != null -> mutableListOf(newUserPlant)
                else -> ParseQuery.getQuery(UserPlant::class.java)
                        .whereEqualTo("user", user)
                        .whereEqualTo("list", "carecal")
                        .include("plant")
                        .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow()) { it.fromPin("PIN_MY_PLANTS") }
                        .find()
                        .apply {
                            if (shouldPin) ParseObject.pinAllInBackground("PIN_MY_PLANTS", this)
                        }
            }
            // With no plants, an empty list is emitted and the region and month queries are
            // skipped.
            if (userPlants.isEmpty()) {
                e.onSuccess(caresInfo)
                return
            }

            // load user's region
            val userRegion = ParseQuery.getQuery(Region::class.java)
                    .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow())
                    .get((user.getParseObject("region") as Region).objectId)
                    .apply { if (shouldPin) pinInBackground() }
            // The cast of the user's "region" to Region happens inside the try. If it fails, the
            // error reaches onError.
            val hemisphere = userRegion.hemisphere

            // load all months
            val monthIndexes = request.manager.getMonthIndexes(request.isOnlyForCurrentMonths)
            // Months are matched on the hemisphere's index column. Any hemisphere other than
            // "northernHemisphere" uses the southern column.
            val months = ParseQuery.getQuery(Month::class.java)
                    .apply {
                        if (hemisphere == "northernHemisphere") {
                            whereContainedIn("northernHemisphere", monthIndexes)
                        } else {
                            whereContainedIn("southernHemisphere", monthIndexes)
                        }
                    }
                    .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow())
                    .find()
                    .apply { if (shouldPin) ParseObject.pinAllInBackground(this) }

            // now create list of care dates for each plant
            for (userPlant in userPlants) {
                // This is a cross product. For example, 3 plants and 4 months give 12 CareInfo,
                // each indexed by the hemisphere's month number.
                for (month in months) {
                    val careInfo = CareInfo().apply {
                        this.userPlant = userPlant
                        this.month = month
                        monthIndex = if (hemisphere == "northernHemisphere") month.northernHemisphere else month.southernHemisphere
                    }
                    caresInfo.add(careInfo)
                }
            }

            // remove all duplicates
            val seenHashes = HashSet<String>()
            // HashSet.add returns false for a repeated key, so only the first entry per plant
            // objectId plus month objectId is kept. For example, two user plants of plant "A" in
            // month "M" both give "AM", and the second is dropped.
            val uniqueCaresInfo = caresInfo.filterTo(mutableListOf()) {
                val hash = (it.userPlant?.plant?.objectId ?: "") + (it.month?.objectId ?: "")
                seenHashes.add(hash)
            }


            // set genus for each plant
            val genusIds = uniqueCaresInfo.map { it.userPlant?.plant?.genus?.objectId }.distinct()
            val genus = ParseQuery.getQuery(GenusPlants::class.java)
                    .whereContainedIn("objectId", genusIds)
                    .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow())
                    .find()
                    .apply { if (shouldPin) ParseObject.pinAllInBackground(this) }
            for (careInfo in uniqueCaresInfo) {
                val genusId = careInfo.userPlant?.plant?.genus?.objectId
                // findLast keeps the last match. The objectId null check stops a plant without a
                // genus from matching a genus whose objectId is also null.
                careInfo.genus = genus.findLast { it.objectId != null && it.objectId == genusId }
            }

            // fetch GenusCareInfo details for each plant
            val genusCareInfo = ParseQuery.getQuery(GenusCareInfo::class.java)
                    .whereContainedIn("monthId", months)
                    .whereContainedIn("genusId", userPlants.map { it.plant?.genus })
                    .whereEqualTo("regions", userRegion)
                    .include("icon")
                    .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow())
                    .find()
                    .apply {
                        // The care icons are pinned along with their care info, so they are
                        // present when later read locally.
                        if (shouldPin) {
                            ParseObject.pinAllInBackground(this)
                            ParseObject.pinAllInBackground(mapNotNull { it.careIcon })
                        }
                    }
            for (careInfo in uniqueCaresInfo) {
                // The month counts as covered when its objectId appears in the string form of the
                // record's months. A null month contributes "", which any non-null months string
                // contains.
                careInfo.genusCareInfo = genusCareInfo.findLast {
                    it.genus?.objectId == careInfo.userPlant?.plant?.genus?.objectId &&
                            it.months?.toString()?.contains(careInfo.month?.objectId ?: "") == true
                }
            }

            // fetch CategoryCareInfo for each plant
            // as the same as GenusCareInfo but pinned in a special pin
            val plantsCategories = uniqueCaresInfo.map { it.genus }
                    .filter { it != null && it.isDataAvailable("categoryType") }
                    .mapNotNull { it?.categoryType }
            // Only genera whose categoryType is available supply categories. Offline, the rows
            // come from the "PIN_CATEGORY_CARES_INFO" pin with no region filter. Online, they are
            // filtered by region.
            val categoryCareInfo = mutableListOf<CategoryCareInfo>()
            if (!request.manager.networkStateReceiver.isConnectedNow()) {
                categoryCareInfo.addAll(ParseQuery.getQuery(CategoryCareInfo::class.java)
                        .fromLocalDatastore()
                        .fromPin("PIN_CATEGORY_CARES_INFO")
                        .whereContainedIn("monthId", months)
                        .whereContainedIn("categoryId", plantsCategories)
                        .include("icon")
                        .find())
            } else {
                // This is a subquery that matches only the user's region, used as the "regions"
                // constraint.
                val userRegionQuery = ParseQuery.getQuery(Region::class.java)
                        .whereEqualTo("objectId", userRegion.objectId)
                ParseQuery.getQuery(CategoryCareInfo::class.java)
                        .whereContainedIn("monthId", months)
                        .whereContainedIn("categoryId", plantsCategories)
                        .whereMatchesQuery("regions", userRegionQuery)
                        .include("icon")
                        .find()
                        .apply {
                            categoryCareInfo.addAll(this)
                            if (shouldPin) {
                                // The named pin is what the offline branch reads, so category
                                // cares are available later without a network.
                                ParseObject.pinAllInBackground("PIN_CATEGORY_CARES_INFO", categoryCareInfo)
                                ParseObject.pinAllInBackground(categoryCareInfo.mapNotNull { it.careIcon })
                            }
                        }
            }
            for (careInfo in uniqueCaresInfo) {
                // Category care is matched through the genus's categoryType, so a care without a
                // genus gets none.
                careInfo.categoryCareInfo = categoryCareInfo.findLast {
                    it.category?.objectId == careInfo.genus?.categoryType?.objectId &&
                            it.months?.toString()?.contains(careInfo.month?.objectId ?: "") == true
                }
            }

            // now find all care statuses
            val careStatuses = ParseQuery.getQuery(CareStatus::class.java)
                    .whereEqualTo("user", user)
                    .whereContainedIn("month", months)
                    .whereContainedIn("plant", userPlants.map { it.plant })
                    .isFromLocalDataStore(request.manager.networkStateReceiver.isConnectedNow())
                    .find()
                    .apply { if (shouldPin) ParseObject.pinAllInBackground(this) }
            for (careInfo in uniqueCaresInfo) {
                // Statuses match on plant and month objectIds. A pair with no stored status keeps
                // careStatus null.
                careInfo.careStatus = careStatuses.findLast {
                    it.plant?.objectId == careInfo.userPlant?.plant?.objectId &&
                            it.month?.objectId == careInfo.month?.objectId
                }
            }

            // sortBy is stable, so cares with the same month index keep their plant order.
            if (uniqueCaresInfo.size > 1) uniqueCaresInfo.sortBy { it.monthIndex }

            for (item in uniqueCaresInfo) item.simplifyModel()
            e.onSuccess(uniqueCaresInfo)
        } catch (error: Throwable) {
            // Nothing is emitted once the subscriber is disposed. A missing object while offline
            // gives an empty list instead of an error.
            if (!e.isDisposed) {
                if (error is ParseException &&
                        error.code == ParseException.OBJECT_NOT_FOUND &&
                        !request.manager.networkStateReceiver.isConnectedNow()) {
                    // ignore Parse issue if the user is offline and we have no data
                    e.onSuccess(mutableListOf())
                } else e.onError(error)
            }
        }
    }
}
