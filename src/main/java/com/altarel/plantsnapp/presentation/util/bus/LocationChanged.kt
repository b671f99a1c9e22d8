/*
 * Bus event carrying the new position as a Parse geo point.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.parse.ParseGeoPoint

class LocationChanged(val location: ParseGeoPoint) : RxBusEvent()
