/*
 * Bus event carrying a newly created chat's Snapp, which may be null.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.Snapp

class ChatCreated(val snapp: Snapp?) : RxBusEvent()
