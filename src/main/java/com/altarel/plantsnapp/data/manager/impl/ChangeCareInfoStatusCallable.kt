/*
 * Toggles the completion state of a care entry when called. If the entry has no status yet, it
 * builds one for the current user, pointing at the plant and month and marked complete, and queues
 * it to save. Otherwise it flips the existing flag and queues that save. The same CareInfo comes
 * back, updated in place before any save finishes.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.CareStatus
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.toPointer
import com.parse.ParseObject
import com.parse.ParseUser
import java.util.concurrent.Callable

class ChangeCareInfoStatusCallable(private val careInfo: CareInfo) : Callable<CareInfo> {

    override fun call(): CareInfo {
        val careStatus = careInfo.careStatus

        if (careStatus == null) {
            val newCareStatus = ParseObject.create<CareStatus>(CareStatus::class.java)
            newCareStatus.plant = careInfo.userPlant?.plant?.toPointer()
            newCareStatus.month = careInfo.month?.toPointer()
            val currentUser = ParseUser.getCurrentUser()
            newCareStatus.user = ParseObject.createWithoutData(User::class.java, currentUser.objectId)
            newCareStatus.isComplete = true
            newCareStatus.saveEventually()
            careInfo.careStatus = newCareStatus
        } else {
            // A null flag counts as incomplete, so it flips to true.
            val isComplete = careStatus.isComplete ?: false
            careStatus.isComplete = !isComplete
            careStatus.saveEventually()
        }

        return careInfo
    }
}
