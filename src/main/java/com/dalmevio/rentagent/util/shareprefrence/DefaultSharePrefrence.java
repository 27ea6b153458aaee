/*
 * Declares thirteen settings as overloaded pairs: the no-argument method reads a value and the
 * one-argument method of the same name stores it. The parameter names differ from the key strings,
 * which in the implementation shown follow the method names.
 */
package com.dalmevio.rentagent.util.shareprefrence;

public interface DefaultSharePrefrence {
    /**
     * When a key is unset, the implementation shown returns false for booleans, -1 for ints and
     * longs, and the empty string for strings.
     */
    public boolean is_tip_hide_call();
    public void is_tip_hide_call(boolean isTipHideCall);

    public long fangshixiong_im();
    public void fangshixiong_im(long isFangShiXiong);

    public long notification_time();
    public void notification_time(long notification);

    public int valuation_count();
    public void valuation_count(int valuationCount);

    public int user_app_count();
    public void user_app_count(int use_count);

    public int enter_main_page_count();
    public void enter_main_page_count(int enter_count);

    public String currentVersion();
    public void currentVersion(String currentVersion);

    public String no_disturb();
    public void no_disturb(String no_disturb);


    public String image_path();
    public void image_path(String image_path);

    public boolean is_show_sale_hint();
    public void is_show_sale_hint(boolean is_show_sale_hint);

    public boolean receiveCall();
    public void receiveCall(boolean receiveCall);

    public long offSetTime();
    public void offSetTime(long offSetTime);

    public long click_buy_house_time();
    public void click_buy_house_time(long click_buy_house_time);

}
