// Stand-in for the QQ SDK's error (com.tencent.tauth.UiError); QQShareImpl shows errorMessage.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
