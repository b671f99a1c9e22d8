/*
 * Stand-in for the Twitter kit (a sign-in service that is not served here): only the members that
 * the app calls. Sign-in goes through an activity result that carries the session, as the real
 * kit does; no call leaves the machine.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService(session);
    }
}
