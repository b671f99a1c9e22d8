/*
 * Bus event carrying the chosen snappType string, which may be null.
 */
package com.altarel.plantsnapp.presentation.util.bus

class SelectedIdentifyType(val snappType: String?) : RxBusEvent()
