/*
 * Binds MainChatFragment's tab layout, view pager and right-hand tab button by resource id. Clicks
 * on that button go to onRightBtnClick through a debouncing listener that drops rapid repeat
 * clicks, and unbind clears the three fields.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class MainChatFragment$$ViewBinder<T extends MainChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    // The description names both the field and the method, since a missing view breaks both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_tab_right_btn, "field 'tabRightBtn' and method 'onRightBtnClick'");
    target.tabRightBtn = finder.castView(view, R.id.iv_tab_right_btn, "field 'tabRightBtn'");
    // target is final so the anonymous listener can call it. unbind only nulls fields, so this
    // listener remains on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_chat_main, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_chat_main, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.tabRightBtn = null;
    target.mViewPager = null;
  }
}
