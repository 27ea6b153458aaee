// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.exceptions.HyphenateException, written from the
// app's calls, never recalled from the maker's code.
package com.hyphenate.exceptions;

/**
 * Checked error of a synchronous SDK call, e.g. EMMessage.getStringAttribute for an absent attribute.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
