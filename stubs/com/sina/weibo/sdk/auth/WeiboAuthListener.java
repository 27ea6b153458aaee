// Stand-in for the Weibo SDK's sign-in callback (com.sina.weibo.sdk.auth.WeiboAuthListener), as WeiboShareImpl
// implements it: onComplete gets a Bundle with "access_token" and "expires_in".
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
