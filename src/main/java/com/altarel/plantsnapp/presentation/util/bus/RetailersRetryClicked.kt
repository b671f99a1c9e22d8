package com.altarel.plantsnapp.presentation.util.bus

/**
 * Payload-free bus event sent when retailers loading should be retried.
 */
class RetailersRetryClicked: RxBusEvent()
