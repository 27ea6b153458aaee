// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMTextMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
