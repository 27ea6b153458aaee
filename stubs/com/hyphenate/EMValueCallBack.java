// Stand-in for the Hyphenate IM SDK 3.2.x interface com.hyphenate.EMValueCallBack, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate;

/**
 * Result of an asynchronous SDK call that yields a value. Called on the SDK's worker thread.
 */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
