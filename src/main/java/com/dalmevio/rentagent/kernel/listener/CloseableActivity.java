/*
 * Lets an activity expose a flag that can be set and read, saying whether it may be closed.
 */
package com.dalmevio.rentagent.kernel.listener;

public interface CloseableActivity {
    void setCloseable(boolean closeable);

    boolean closeable();
}
