/*
 * Tab fragment classes and arguments are kept by tag so that onTabChanged can hide every existing
 * tab fragment and show, or first create, the chosen one in a single transaction. setup has to
 * come before the first tab change, because it stores the FragmentManager and container id used
 * there. A listener given to setOnTabChangedListener is called only after that transaction is
 * committed.
 */
package com.dalmevio.rentagent.widget.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页底部的 tab 容器; 布局里用 @android:id/tabhost, Fragment 放在 setup 传入的容器中。
 * 当前 tab 的 indicator 总是从 TabWidget 里取, 并在切换时设为选中; Robolectric 的 TabHost 把 indicator
 * 加在 TabHost 自身上, addTab 把它移回 TabWidget 并让各 tab 平分宽度 (设备上 TabHost 已放在 TabWidget 里, 不会移动)。
 * 切换 tab 时隐藏/显示各 tab 的 Fragment 而不是 detach, 每个 tab 的界面都保留
 */
public class MyFragmentTabHost extends FragmentTabHost {

    /**
     * Keyed by tab tag, so a repeated tag overwrites the earlier class and arguments. The key set
     * is also the list of fragments hidden on each change.
     */
    private final Map<String, Class<?>> mTabClasses = new HashMap<String, Class<?>>();
    private final Map<String, Bundle> mTabArgs = new HashMap<String, Bundle>();
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * Kept here and called at the end of onTabChanged, after the fragment transaction has been
     * committed.
     */
    private OnTabChangeListener mOnTabChangeListener;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // onTabChanged uses this manager and container; a tab change before setup would find the
        // manager null.
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Recorded before super.addTab, because TabHost switches to the first tab when the first
        // tab is added, and that reaches onTabChanged, which reads these maps.
        mTabClasses.put(tabSpec.getTag(), clss);
        mTabArgs.put(tabSpec.getTag(), args);
        // If super.addTab grew the host's own child count, the new last child is the indicator. It
        // is moved into the TabWidget with width 0 and weight 1, so four tabs each take a quarter.
        // When the count does not grow, nothing is moved.
        int childCount = getChildCount();
        super.addTab(tabSpec, clss, args);
        if (getChildCount() > childCount) {
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            getTabWidget().addView(indicator);
        }
        // Marks the current tab in the widget again, after the indicator may have moved.
        getTabWidget().setCurrentTab(getCurrentTab());
    }

    @Override
    public View getCurrentTabView() {
        return getTabWidget().getChildTabViewAt(getCurrentTab());
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Hides every known tab fragment that exists, including the chosen one, which is shown
        // again later in the same transaction.
        for (String tag : mTabClasses.keySet()) {
            Fragment other = mFragmentManager.findFragmentByTag(tag);
            if (other != null) {
                ft.hide(other);
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tabId);
        // A first visit builds the fragment from the class name and arguments saved by addTab and
        // adds it under its tag. Later visits attach it, which re-adds its view if it had been
        // detached, and then show it.
        if (fragment == null) {
            ft.add(mContainerId, Fragment.instantiate(getContext(), mTabClasses.get(tabId).getName(), mTabArgs.get(tabId)), tabId);
        } else {
            ft.attach(fragment).show(fragment);
        }
        // commit is asynchronous, so the listener below runs before the fragment change has
        // actually been applied.
        ft.commit();
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
        getTabWidget().setCurrentTab(getCurrentTab());
    }
}
