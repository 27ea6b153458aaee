// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMClient, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The entry point: the signed-in account, the managers, and the worker thread on which every asynchronous
 * call, callback and listener runs. Works before init and before login (messages saved then are kept and
 * joined to the first account that logs in). Logging in with another account switches to it.
 */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final int ERROR_INVALID_PASSWORD = 102;

    private static EMClient instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMClient-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }

    /** Runs on the worker thread, in order; a task that throws does not stop the ones after it. */
    void execute(final Runnable task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "task failed", e);
                }
            }
        });
    }

    /**
     * Logs in asynchronously: any non-empty account and password is accepted. The account becomes the current
     * one (switching from another if need be), then onSuccess runs and what waited for the account is delivered.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty()) {
                    callback.onError(ERROR_INVALID_USER_NAME, "invalid user name");
                    return;
                }
                if (password == null || password.isEmpty()) {
                    callback.onError(ERROR_INVALID_PASSWORD, "invalid password");
                    return;
                }
                if (!username.equals(currentUser)) {
                    currentUser = username;
                    currentUserNick = null;
                    groupManager.clearCache();
                }
                chatManager.joinTemporary(username);
                log("logged in as " + username);
                callback.onSuccess();
                chatManager.deliverPending();
            }
        });
    }

    /** The signed-in account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Sets the signed-in account's display name; false when nobody is signed in. */
    public boolean updateCurrentUserNick(String nickname) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nickname;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** From the relay: something waits for the account; it is delivered if that account is signed in. */
    void onRelayPosted(String account) {
        if (account.equals(currentUser)) {
            execute(new Runnable() {
                @Override
                public void run() {
                    chatManager.deliverPending();
                }
            });
        }
    }
}
