/*
 * Bus event carrying the commentid of the removed message.
 */
package com.altarel.plantsnapp.presentation.util.bus

class RemoveMessageResponse(val commentid: String) : RxBusEvent()
