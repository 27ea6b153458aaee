/*
 * Sets up process-wide services before any screen runs. onCreate lets KernalAPP register itself,
 * starts the map SDK, publishes the static instance, then has initConfig wire image loading,
 * preference serialization, the API client, the control factory, the updater, analytics and IM.
 * getLocalBroadcastManager, insertImOffcialSession and IMHelper read the static instance, so they
 * need onCreate to have run. It also holds in-memory reminder values and builds the
 * support-account user and its welcome message.
 */
package com.dalmevio.rentagent;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.mapapi.SDKInitializer;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.proxy.ControlFactory;
import com.dalmevio.rentagent.ui.im.IMHelper;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.shareprefrence.DefaultSharePrefrence;
import com.dalmevio.rentagent.util.shareprefrence.FastJsonSerial;
import com.dalmevio.rentagent.util.update.Updater;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import de.devland.esperandro.Esperandro;

public class App extends KernalAPP {
    private static App instance;
    private EallApi api;
    private static LocalBroadcastManager localBroadcastManager = null;
    private static UserEntity offcialEntity;
    /**
     * In-memory reminder state reached through the getters and setters below; it starts as true
     * and 0 in every new process and is not persisted here.
     */
    private boolean FirstInRemindFlag = true;
    private int TIP_REMIND_RENEW = 0;
    private int TIP_REMIND_INCOME = 0;

    private Updater updater;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化百度地图相关
        initBaiduMap();
        // Set before initConfig because IMHelper.init there receives the static instance, which
        // would still be null if this line came later.
        instance = this;
        initConfig();
    }

    /**
     * 初始化地图相关
     */
    private void initBaiduMap(){
// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initConfig() {
        initImageLoader(getApplicationContext());
        Esperandro.setSerializer(new FastJsonSerial());
        api = new EallApi("dalmevio ChowAgent 0.1",
                getApplicationContext());
        ControlFactory.init(getApplicationContext());
        updater = new Updater(this);

        updateUmengConfig();
        initEnterCount();
        IMHelper.getInstance().init(instance);
    }

    private void updateUmengConfig() {
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, which precedes onCreate, so classes in
        // secondary dex files can be loaded by all of the initialization code.
        MultiDex.install(this);
    }

    public Updater getUpdater() {
        return updater;
    }

    private void initEnterCount() {
        // Stores 0 as the main-page entry count on each process start, so the count covers only
        // the current run.
        Esperandro.getPreferences(DefaultSharePrefrence.class, this).enter_main_page_count(0);
    }

    //提供对于更新的方法
    public void update(String version, String url){
            // getUpdaterPopup takes the url first and the version second, the reverse of this
            // method's parameters; the result is run at once on the calling thread.
            updater.getUpdaterPopup(url,version).run();
    }

    private void initImageLoader(Context mContext) {

        // Fades in over 1000 ms, skips the memory cache but keeps images on disk, subsamples by an
        // integer factor and decodes as RGB_565 at 2 bytes per pixel, so a 480x800 bitmap takes
        // about 750 KB instead of about 3 MB as ARGB_8888.
        DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder() // 加载图片时的动画
                .displayer(
                        new FadeInBitmapDisplayer(1000))
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

        // Weak-reference memory cache, 1048576 bytes (1 MiB) sizing, in-memory images capped at
        // 480x800, two loader threads, unlimited disk cache in the "Dalmevio/chow" cache folder
        // with MD5 file names, and LIFO order so the latest request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).defaultDisplayImageOptions(mDisplayImageOptions).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(1048576).
                        memoryCacheSizePercentage(13)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(2).discCache(
                        new UnlimitedDiscCache(StorageUtils
                                .getOwnCacheDirectory(mContext, "Dalmevio/chow")))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // ImageLoader must be initialized before any image is displayed; network monitoring is
        // started as part of the same setup.
        ImageLoader.getInstance().init(config);
        // 网络状态监测
        NetWorkUtil.init(getApplicationContext());
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Created on the first call and reused after that; it is built from instance, so a call before
     * onCreate would pass null to LocalBroadcastManager.
     */
    public static LocalBroadcastManager getLocalBroadcastManager() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(instance);
        }
        return localBroadcastManager;
    }

    public EallApi getApi() {
        return api;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Deletes the image library's per-app cache directory and drops decoded bitmaps from
        // memory; KernalAPP.onLowMemory, run just before, does the same two steps.
        StorageUtils.getIndividualCacheDirectory(getInstance()).delete();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        StorageUtils.getIndividualCacheDirectory(getInstance()).delete();
    }

    /**
     * Built on the first call and the same object returned after that; its IM account and user id
     * equal the sender id used by insertImOffcialSession.
     */
    public static UserEntity getOffcialUserEntity() {
        if (offcialEntity == null) {
            offcialEntity = new UserEntity();
            offcialEntity.setIm_account("meiliwu_service");
            offcialEntity.setUser_name("悦居经纪人支持团队");
            offcialEntity.setUser_tel("400-000-0000");
            offcialEntity.setUser_id("meiliwu_service");
        }
        return offcialEntity;
    }

    /**
     * Creates a welcome text that looks received from the support account: from is the support id,
     * to is the signed-in user's IM account from AccountSharePreference, direction is RECEIVE and
     * it is marked read. saveMessage stores it locally instead of sending it, and the stored
     * message is returned.
     */
    public static EMMessage insertImOffcialSession() {
        String callContent = "您好！欢迎使用悦居经纪人服务。如有任何疑问或建议，请在这里发给我们。您的反馈将在第一时间得到真人友善及时的处理。同时，您也可以选择直接拨打电话 400-000-0000 联系我们。多谢！";
        EMMessage officeMsg = EMMessage.createTxtSendMessage(callContent, "meiliwu_service");
        String toImAccount = Esperandro.getPreferences(AccountSharePreference.class, instance).im_account();

        officeMsg.setChatType(EMMessage.ChatType.Chat);
        officeMsg.setFrom("meiliwu_service");
        officeMsg.setTo(toImAccount);
        officeMsg.setDirection(EMMessage.Direct.RECEIVE);
        officeMsg.setMsgTime(DateUtil.getCurrentMillis());
        officeMsg.setUnread(false);

        EMClient.getInstance().chatManager().saveMessage(officeMsg);

        return officeMsg;
    }

    public int getTIP_REMIND_INCOME() {
        return TIP_REMIND_INCOME;
    }

    public void setTIP_REMIND_INCOME(int TIP_REMIND_INCOME) {
        this.TIP_REMIND_INCOME = TIP_REMIND_INCOME;
    }

    public boolean isFirstInRemindFlag() {
        return FirstInRemindFlag;
    }

    public void setFirstInRemindFlag(boolean FirstInRemindFlag) {
        this.FirstInRemindFlag = FirstInRemindFlag;
    }

    public int getTIP_REMIND_RENEW() {
        return TIP_REMIND_RENEW;
    }

    public void setTIP_REMIND_RENEW(int TIP_REMIND_RENEW) {
        this.TIP_REMIND_RENEW = TIP_REMIND_RENEW;
    }
}
