/*
 * Bus event carrying the new avatar image file, which may be null.
 */
package com.altarel.plantsnapp.presentation.util.bus

import java.io.File

class ProfileAvatarUpdated(val image: File?) : RxBusEvent()
