/*
 * Bus event carrying the chosen subscriptionId as a non-null string.
 */
package com.altarel.plantsnapp.presentation.util.bus

class SubscriptionSelected(val subscriptionId: String) : RxBusEvent()
