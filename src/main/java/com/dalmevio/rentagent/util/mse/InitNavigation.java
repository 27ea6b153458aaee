/*
 * Configures an activity's title bar from a NavigationEntity and turns the right-hand button's
 * configured action into either a direct action or a drop-down menu. The constructor stores the
 * views, the parameter map and the handler, reads the display width and builds image options.
 * initTitleBar then applies the colour, title, back button and right button, and must be called on
 * an instance built with the full constructor, since the no-argument one leaves every view null.
 * Clicks on the right button or on a menu row build an ActionUtil with the current map, so a map
 * given to updateMap is used by later clicks. getValues turns that same map into a query-string
 * fragment.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NavigationEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RightBtnEntity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.RightButtonAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.views.mse.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InitNavigation {
    private Activity activity;
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private LinearLayout llContainer;
    /**
     * Raw parameter map handed to every ActionUtil built on a click and read by getValues;
     * replaced as a whole by updateMap.
     */
    private Map map;
    private Handler handler;
    private NavigationEntity navigationEntity;
    private View view;
    private RelativeLayout layoutTitleBar;
    /**
     * Screen width in pixels, captured once in the constructor; it sets the popup's minimum width
     * and its horizontal offset.
     */
    private int width = 0;
    private DisplayImageOptions imageLoaderOptions;

    public InitNavigation() {
    }

    /**
     * Keeps references only; nothing is drawn or wired until initTitleBar runs.
     */
    @SuppressWarnings("deprecation")
    public InitNavigation(Activity activity, LinearLayout llBack, TextView tvTitle,
                          TextView tvRight, ImageView iv_right, NavigationEntity navigationEntity,
                          LinearLayout llContainer, Map map, Handler handler, View view,
                          RelativeLayout layoutTitleBar) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.llContainer = llContainer;
        this.map = map;
        this.navigationEntity = navigationEntity;
        this.handler = handler;
        this.ivRight = iv_right;
        this.view = view;
        this.layoutTitleBar = layoutTitleBar;

        // 获得管理器
        WindowManager wm = activity.getWindowManager();
        // 获得默认显示
        Display d = wm.getDefaultDisplay();
        // 赋值默认显示的宽
        width = d.getWidth();
        // The same placeholder drawable is shown while the right-button icon loads, for an empty
        // URI and on failure, with memory and disc caching on.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).build();
    }

    /**
     * Only affects clicks made after the call, because each click handler reads the field when it
     * fires; the title bar itself is not redrawn.
     */
    public void updateMap(Map map) {
        this.map = map;
    }

    /**
     * 初始化 TitleBar
     */
    public void initTitleBar() {
        // A non-empty colour string must be in a form Color.parseColor accepts, such as #RRGGBB,
        // or it throws IllegalArgumentException; an empty one falls back to the white resource.
        if (!IsNullOrEmpty.isEmpty(navigationEntity.getBackground_color())) {
            view.setBackgroundColor(Color.parseColor(navigationEntity
                    .getBackground_color()));
        } else {
            view.setBackgroundColor(activity.getResources().getColor(
                    R.color.white));
        }

        // With an empty title the text view keeps whatever text it already had.
        if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle())) {
            tvTitle.setText(navigationEntity.getTitle());
        }

        // limit_back only hides the back area; the finish listener below is still attached.
        if (navigationEntity.isLimit_back()) {
            llBack.setVisibility(View.GONE);
        }

        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity.finish();
            }
        });

        // With an icon, the image shows and the text is hidden; with only a title, the text shows;
        // with no right button, both are hidden. A right button with neither icon nor title leaves
        // the text view visible with its existing text.
        tvRight.setVisibility(View.VISIBLE);
        if (navigationEntity.getRightBtn() != null) {
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                if (!IsNullOrEmpty
                        .isEmpty(navigationEntity.getRightBtn().getIcon())) {
                    ImageLoader
                            .getInstance()
                            .displayImage(
                                    navigationEntity.getRightBtn().getIcon(),
                                    ivRight, imageLoaderOptions);
                }

                ivRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A right button whose action has menu data opens the popup; an action
                        // without data runs straight away; with no action the click does nothing.
                        if (navigationEntity.getRightBtn().getAction() != null) {
                            if (navigationEntity.getRightBtn().getAction()
                                    .getData() != null) {
                                showPopupWindow(
                                        tvRight,
                                        navigationEntity.getRightBtn());
                            } else {
                                ActionUtil actionUtil = new ActionUtil(
                                        activity,
                                        navigationEntity.getRightBtn()
                                                .getAction(), handler, null,
                                        map, null);
                                actionUtil.ActionClick();
                            }
                        }
                    }
                });
            } else if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn()
                    .getTitle())) {
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvRight.setText(navigationEntity.getRightBtn().getTitle());
            }

            // Attached whenever a right button exists, even when the text view was hidden in
            // favour of the icon, so both views behave the same on click.
            tvRight.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (navigationEntity.getRightBtn().getAction() != null) {
                        if (navigationEntity.getRightBtn().getAction()
                                .getData() != null) {
                            showPopupWindow(tvRight,
                                    navigationEntity.getRightBtn());
                        } else {
                            ActionUtil actionUtil = new ActionUtil(
                                    activity,
                                    navigationEntity.getRightBtn().getAction(),
                                    handler, null, map, null);
                            actionUtil.ActionClick();
                        }
                    }
                }
            });
        } else {
            tvRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new PopupWindow on each call, filled with one list row per ActionDataEntity;
     * picking a row runs that entry's action and then dismisses the popup.
     */
    private void showPopupWindow(View view, RightBtnEntity rightBtnEntity) {
        // 一个自定义的布局，作为显示的内容

        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.view_pop, null);
        LinearLayout linearLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_pop_container);

        // The final true makes the popup focusable, so it takes input ahead of the activity while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        if (rightBtnEntity.getAction().getData() != null) {
            final List<ActionDataEntity> data = rightBtnEntity.getAction()
                    .getData();
            // The inflated layout's own children are cleared so the container holds only the list.
            linearLayout.removeAllViews();
            NoScrollListView listView = new NoScrollListView(activity);
            RightButtonAdapter rightButtonAdapter = new RightButtonAdapter(
                    activity, data);
            listView.setAdapter(rightButtonAdapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Row positions match indexes in data because the adapter is built from the
                    // same list.
                    ActionEntity actionEntity = data.get(position).getAction();
                    ActionUtil actionUtil = new ActionUtil(activity,
                            actionEntity, handler, null, map, null);
                    actionUtil.ActionClick();

                    popupWindow.dismiss();
                }
            });
            linearLayout.addView(listView);

            // Keeps the menu at least a third of the screen wide, e.g. 360 px on a 1080 px
            // display.
            linearLayout.setMinimumWidth(width / 3);
        }

        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own handling, so tapping outside
        // still dismisses it; the listener only logs.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popuser", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Gives the popup its frame; on older platform versions a PopupWindow without a background
        // does not dismiss on outside touches.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
                R.drawable.bg_right_pop));

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        // 设置好参数之后再show
        popupWindow.showAsDropDown(layoutTitleBar, width
                - DisplayUtil.dip2px(activity, 150), 0);
    }

    /**
     * Builds a run of &key=value pairs in the map's iteration order, each value URL-encoded as
     * UTF-8; a null or empty map gives the empty string. For example {a=1, b={}, c=""} yields
     * "&a=1", and {q={"x":1}} yields "&q=%7B%22x%22%3A1%7D". A non-empty result always starts with
     * &, so callers can append it after existing URL parameters.
     */
    public String getValues() {
        String sResult = "";
        // 遍历所有的变量，并于URL后加&key=value的形式输出
        if (map != null && map.size() > 0) {

            Iterator<Map.Entry<String, String>> itValue = map.entrySet().iterator();
            while (itValue.hasNext()) {
                Map.Entry<String, String> entryValue = itValue.next();
                // Values wrapped in braces are taken as JSON and URL-encoded with UTF-8; "{}" is
                // skipped as empty. Other values are URL-encoded too, and added only when
                // non-empty.
                if (entryValue.getValue().toString().startsWith("{")
                        && entryValue.getValue().toString().endsWith("}")) {
                    if (!entryValue.getValue().toString().equals("{}")) {
                        try {
                            sResult += "&"
                                    + entryValue.getKey().toString()
                                    + "="
                                    + URLEncoder.encode(entryValue.getValue()
                                    .toString(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support; if encoding
                            // ever failed, the entry would simply be left out.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!IsNullOrEmpty.isEmpty(entryValue.getValue().toString())) {
                        try {
                            sResult += "&"
                                    + entryValue.getKey().toString()
                                    + "="
                                    + URLEncoder.encode(entryValue.getValue().toString(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else {
            sResult = "";
        }

        return sResult;
    }
}
