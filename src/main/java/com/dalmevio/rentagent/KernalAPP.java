/*
 * Base application class on Sugar ORM's SugarApp that keeps a static instance and, on low memory
 * or termination, clears the image loader and deletes its per-app cache directory.
 */
package com.dalmevio.rentagent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orm.SugarApp;

public class KernalAPP extends SugarApp {
    private static KernalAPP instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

    public static KernalAPP getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        StorageUtils.getIndividualCacheDirectory(getInstance()).delete();
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Android calls onTerminate only in emulated processes, never on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ImageLoader.getInstance().destroy();
        StorageUtils.getIndividualCacheDirectory(getInstance()).delete();
    }
}
