// Stand-in for the QQ SDK's callback (com.tencent.tauth.IUiListener), as QQShareImpl implements it.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
