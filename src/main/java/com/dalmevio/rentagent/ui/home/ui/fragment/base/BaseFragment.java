/*
 * Base fragment that inflates the subclass's layout, binds views with ButterKnife when
 * isBindButterKnife allows it, and then calls initView and then initListener. This order means
 * views are bound before setup and listeners are attached last. It reports page start and end to
 * Umeng analytics in onResume and onPause, and unbinds in onDestroyView.
 */
package com.dalmevio.rentagent.ui.home.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.util.app.UmengUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, View.inflate ignores the layout_* attributes on the layout's root
        // element.
        mRootView = View.inflate(getContext(),getLayoutId(),null);
        if (isBindButterKnife()){
            ButterKnife.bind(this, mRootView);
        }
        initView();
        initListener();
        return mRootView;
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UmengUtil.TAG_FRAGMENT_START);
        // Writes the class name as "(Name.java:1)" so the log shows which fragment is on screen.
        Logger.i("current_view_fragment","("+this.getClass().getSimpleName()+".java:1)");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengUtil.TAG_FRAGMENT_END);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindButterKnife()){
            ButterKnife.unbind(this);
        }
    }

    /**
     * Subclasses return false to skip both binding and unbinding; the same answer must hold in
     * onCreateView and onDestroyView.
     */
    public boolean isBindButterKnife() {
        return true;
    }
}
