// Stand-in for Facebook login (a sign-in service, not rebuilt): the signed-in user's token.
package com.facebook;

public class AccessToken {
    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
