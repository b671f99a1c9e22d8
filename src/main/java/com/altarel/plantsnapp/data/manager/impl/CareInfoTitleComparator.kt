package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import kotlin.comparisons.compareValues

/**
 * Orders [CareInfo]s by the title of their plant
 */
class CareInfoTitleComparator : Comparator<CareInfo> {
    override fun compare(first: CareInfo, second: CareInfo): Int {
        // compareValues puts null titles, including those with no plant, before any non-null
        // title.
        return compareValues(first.userPlant?.plant?.title, second.userPlant?.plant?.title)
    }
}
