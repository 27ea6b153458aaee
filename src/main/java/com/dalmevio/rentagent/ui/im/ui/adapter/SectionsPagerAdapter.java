/*
 * Supplies the chat home ViewPager with fragments from a list the caller passes in, plus a fixed
 * title for each page; the list is stored as given, not copied.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 聊天首页的分页: 第 0 页会话, 第 1 页通讯录
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"消息", "通讯录"};

    private List<Fragment> fragments;

    public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls getItem on it.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the two titles get an empty title instead of an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
