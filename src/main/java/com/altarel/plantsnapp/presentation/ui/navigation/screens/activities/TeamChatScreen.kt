/*
 * Implements ActivityScreen for the team chat destination, carrying comment-related values and a
 * fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * unreadCommentsCount has no default, so it must be supplied, though null is allowed. The other
 * four values default to null.
 */
class TeamChatScreen(
    val unreadCommentsCount: Int?,
    val commentId: String? = null,
    val body: String? = null,
    val url: String? = null,
    val image: String? = null
) : ActivityScreen {
    override val screenKey: String
        get() = "TeamChatActivityScreen"
}
