/*
 * Bus event whose constructor takes the RetailersGroup now set as default.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.RetailersGroup

class UserDefaultRetailerChanged(retailersGroup: RetailersGroup) : RxBusEvent()
