// Stand-in for the Weibo SDK's access token (com.sina.weibo.sdk.auth.Oauth2AccessToken), as WeiboShareImpl,
// WeiboActivity and AccessTokenKeeper use it: made from the token and "expires_in" seconds that sign-in
// returns; valid while it has a token and has not expired.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String mToken = "";
    private long mExpiresTime;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String token, String expiresIn) {
        setToken(token);
        try {
            long seconds = Long.parseLong(expiresIn);
            if (seconds != 0) {
                mExpiresTime = System.currentTimeMillis() + seconds * 1000;
            }
        } catch (NumberFormatException e) {
            mExpiresTime = 0;
        }
    }

    public boolean isSessionValid() {
        return mToken.length() > 0 && mExpiresTime != 0 && System.currentTimeMillis() < mExpiresTime;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token == null ? "" : token;
    }

    /** The time of expiry in milliseconds since the epoch, 0 when unknown. */
    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }
}
