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
 * The entry point: the signed-in account, the managers, the worker thread on which every asynchronous
 * call, callback and listener runs, and the poller that fetches from the relay what waits for the signed-in
 * account. Works before init and before login (messages saved then are kept and joined to the first account
 * that logs in). Logging in with another account switches to it.
 */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final int ERROR_INVALID_PASSWORD = 102;
    /** How long one fetch waits on the relay for something new. */
    private static final long POLL_MILLIS = 2000;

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
    private Thread poller;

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
     * Logs in asynchronously: the relay checks the account and password. The account becomes the current one
     * (switching from another if need be), then onSuccess runs and what waits for the account is delivered.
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
                int code = EMRelay.login(username, password);
                if (code != EMRelay.OK) {
                    callback.onError(code, "login failed");
                    return;
                }
                // The SDK refuses a second login while an account is signed in; this stub switches
                // to the new account instead.
                if (!username.equals(currentUser)) {
                    currentUser = username;
                    currentUserNick = null;
                    groupManager.clearCache();
                }
                chatManager.joinTemporary(username);
                log("logged in as " + username);
                callback.onSuccess();
                startPolling(username);
            }
        });
    }

    /**
     * Fetches from the relay, on its own thread, what waits for the account while it is the signed-in one
     * and this client the current one, and delivers it on the worker thread.
     */
    private synchronized void startPolling(final String account) {
        if (poller != null && poller.isAlive() && poller.getName().equals("EMClient-poll:" + account)) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                long ack = 0;
                while (instance == EMClient.this && account.equals(currentUser)) {
                    try {
                        final EMRelay.Batch batch = EMRelay.fetch(account, ack, POLL_MILLIS);
                        ack = batch.last;
                        if (!batch.items.isEmpty() && instance == EMClient.this && account.equals(currentUser)) {
                            execute(new Runnable() {
                                @Override
                                public void run() {
                                    chatManager.deliver(batch.items);
                                }
                            });
                        }
                    } catch (EMRelay.RelayException e) {
                        log("fetch failed: " + e.getMessage());
                        try {
                            Thread.sleep(POLL_MILLIS);
                        } catch (InterruptedException interrupted) {
                            return;
                        }
                    }
                }
            }
        }, "EMClient-poll:" + account);
        poller.setDaemon(true);
        poller.start();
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
        // This stub only keeps the name in memory, while the SDK sends the nickname to the server
        // for push notifications.
        currentUserNick = nickname;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
