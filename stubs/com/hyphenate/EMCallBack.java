// Stand-in for the Hyphenate IM SDK 3.2.x interface com.hyphenate.EMCallBack, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate;

/**
 * Result of an asynchronous SDK call (login, a sent message, a group change). Called on the SDK's worker thread.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
