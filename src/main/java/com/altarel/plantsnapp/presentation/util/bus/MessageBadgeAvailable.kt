/*
 * Bus event whose flag tells subscribers whether new messages exist.
 */
package com.altarel.plantsnapp.presentation.util.bus

class MessageBadgeAvailable(val hasNewMessages: Boolean) : RxBusEvent()
