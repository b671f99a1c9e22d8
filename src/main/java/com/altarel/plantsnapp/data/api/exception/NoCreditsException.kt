package com.altarel.plantsnapp.data.api.exception

/**
 * Raised instead of a chat or comment when the user has neither credits nor a premium plan; the
 * message is the one to show.
 */
class NoCreditsException(message: String?) : Exception(message)
