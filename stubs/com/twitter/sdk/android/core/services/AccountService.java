/*
 * Stand-in for the Twitter kit (a sign-in service that is not served here): only the members that
 * the app calls. Sign-in goes through an activity result that carries the session, as the real
 * kit does; no call leaves the machine.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Call;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/** Verifies the credentials of the signed-in session: the profile is the session's own account. */
public class AccountService {
    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /**
     * All three flags are ignored: the real service fetches the account from Twitter, while this
     * one builds it from the session with an empty location and image and a null email.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return callback -> {
            if (session == null || session.getAuthToken() == null) {
                callback.failure(new TwitterException("No authenticated session"));
            } else {
                callback.success(new Result<>(new User(session.getUserId(), session.getUserName(),
                        session.getUserName(), "", "", null)));
            }
        };
    }
}
