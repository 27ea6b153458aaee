/*
 * Base class for chat fragments that passes each lifecycle callback on to a FragmentHelper and
 * gives subclasses its model map, message proxy and control. lazyLoad runs only when two
 * conditions hold together. The first is isPrepared, which is set once the activity is created and
 * cleared when the view is destroyed. The second is the user-visible hint set by the pager. Either
 * event can come first, so both paths go through onVisible.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxyhelper.FragmentHelper;
import com.dalmevio.rentagent.ui.home.ui.fragment.base.BaseFragment;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;

/**
 * 聊天模块 Fragment 基类: 由 FragmentHelper 建立 ImControl, 控制层的回调方法在 Fragment 上按名字调用;
 * 页面可见且视图已创建时调用 lazyLoad
 */
public abstract class ChatBaseFragment extends BaseFragment {

    protected Context mContext;
    private FragmentHelper<ImControl, ChatBaseFragment> mHelper;
    protected ModelMap mModel;
    protected ImControl mControl;
    protected MessageProxy messageProxy;

    /**
     * 视图已创建 (onActivityCreated 之后)
     */
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getSharePreference reads this field, so it only works after attach.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类在 super.onCreate 之后就会使用 mControl
        mHelper = new FragmentHelper<ImControl, ChatBaseFragment>(this, ImControl.class);
        mHelper.onCreate();
        mModel = mHelper.getModelMap();
        messageProxy = mHelper.getMessageProxy();
        mControl = mHelper.getControl();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // In a ViewPager the visible hint can arrive before the view exists; this call picks up
        // that case once the view is ready.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so lazyLoad fires each time the page is shown again,
        // not just the first time.
        onVisible();
    }

    private void onVisible() {
        if (isPrepared && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * 页面对用户可见时加载数据, 子类按需重写
     */
    protected void lazyLoad() {

    }

    public <P> P getSharePreference(Class<P> clazz) {
        return EsperPreferenceUtil.getSharePreference(clazz, mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that a hint arriving while the view is torn down, or before it is
        // recreated, does not trigger lazyLoad.
        isPrepared = false;
        mHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mHelper.onDestroy();
        super.onDestroy();
    }
}
