/*
 * Bus event carrying the updated profile name, which may be null.
 */
package com.altarel.plantsnapp.presentation.util.bus

class ProfileInfoUpdated(val name: String?) : RxBusEvent()
