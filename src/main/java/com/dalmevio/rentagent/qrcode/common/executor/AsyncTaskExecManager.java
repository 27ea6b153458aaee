/*
 * Supplies an AsyncTaskExecInterface through PlatformSupportManager, with
 * DefaultAsyncTaskExecInterface as the fallback.
 */
package com.dalmevio.rentagent.qrcode.common.executor;

import com.dalmevio.rentagent.qrcode.common.PlatformSupportManager;

/**
 * Manages loading of the {@link AsyncTaskExecInterface} implementation.
 *
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
        // Registers HoneycombAsyncTaskExecInterface by class name under the number 8.
        addImplementationClass(8,
                "com.dalmevio.rentagent.qrcode.common.executor.HoneycombAsyncTaskExecInterface");
    }

}
