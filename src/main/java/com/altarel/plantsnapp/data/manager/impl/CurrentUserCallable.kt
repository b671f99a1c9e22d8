package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import java.util.concurrent.Callable

/**
 * Implementation of the [Callable] for the [ParseManager] to get the current user
 */
object CurrentUserCallable : Callable<ParseUser?> {
    override fun call(): ParseUser? {
        // Returns null when no user is logged in, so callers must handle it.
        return ParseUser.getCurrentUser()
    }
}
