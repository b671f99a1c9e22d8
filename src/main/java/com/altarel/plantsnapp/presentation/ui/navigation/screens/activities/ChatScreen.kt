/*
 * Bundles the optional arguments for the chat destination into one ActivityScreen whose screenKey
 * getter returns a fixed string.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen
import java.io.File

/**
 * Every parameter has a default, so ChatScreen() is valid. snappType starts as "Plant",
 * isPrivateChat as true and isFromMessages as false. The Boolean flags are nullable, so null is a
 * separate state that readers must handle apart from false.
 */
class ChatScreen(
    val snapp: Snapp? = null,
    val snappId: String? = null,
    val snappType: String? = "Plant",
    val imageFile: File? = null,
    val isWithComment: Boolean? = null,
    val isPrivateChat: Boolean? = true,
    val isFromMessages: Boolean? = false,
    val plant: Plant? = null
) : ActivityScreen {
    override val screenKey: String
        get() = "ChatActivityScreen"
}
