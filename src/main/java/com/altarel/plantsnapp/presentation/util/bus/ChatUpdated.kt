/*
 * Bus event naming the updated chat by its nullable snappId.
 */
package com.altarel.plantsnapp.presentation.util.bus

class ChatUpdated(val snappId: String?) : RxBusEvent()
