package com.dalmevio.rentagent.widget.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.View;

/**
 * 主页底部的 tab 容器; 布局里用 @android:id/tabhost, Fragment 放在 setup 传入的容器中。
 * 当前 tab 的 indicator 总是从 TabWidget 里取, 并在切换时设为选中; Robolectric 的 TabHost 把 indicator
 * 加在 TabHost 自身上, addTab 把它移回 TabWidget (设备上 TabHost 已放在 TabWidget 里, 不会移动)
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        int childCount = getChildCount();
        super.addTab(tabSpec, clss, args);
        if (getChildCount() > childCount) {
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            getTabWidget().addView(indicator);
        }
        getTabWidget().setCurrentTab(getCurrentTab());
    }

    @Override
    public View getCurrentTabView() {
        return getTabWidget().getChildTabViewAt(getCurrentTab());
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        getTabWidget().setCurrentTab(getCurrentTab());
    }
}
