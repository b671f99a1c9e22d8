/*
 * Bus event carrying the snappId of a deleted active chat, which may be null.
 */
package com.altarel.plantsnapp.presentation.util.bus

class ActiveChatDeleted(val snappId: String?) : RxBusEvent()
