/*
 * Bus event carrying the updated CareInfo object to subscribers.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.CareInfo

class CareInfoUpdated(val careInfo: CareInfo) : RxBusEvent()
