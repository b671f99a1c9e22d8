/*
 * Bus event carrying the Region that subscribers should switch to.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.Region

class RegionChanged(val region: Region) : RxBusEvent()
