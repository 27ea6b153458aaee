// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMMessageBody, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * The content of a message; the subclass tells its kind.
 */
public abstract class EMMessageBody {
}
