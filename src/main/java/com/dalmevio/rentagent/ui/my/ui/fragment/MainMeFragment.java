/*
 * Shows the signed-in user's profile page and its configurable menu. Each time the page resumes or
 * its tab is shown again, getMeData requests the profile. Only when a token is stored, the result
 * is parsed into entity and drawn by fillView. fillView rebuilds the menu rows from scratch, and
 * each row is a strip of styled text units. Clicks on the left button or on a row pass that item's
 * action to runAction, which runs it through ActionUtil with the handler created in initView.
 * entity is the state shared between the response callback and the click listeners.
 */
package com.dalmevio.rentagent.ui.my.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MeMenuEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitsEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.fragment.BaseMseFragment;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 我的: /me/viewMe 的头像、姓名、电话、部门、公司, 左上角按钮和菜单行; 按钮与菜单行点击时执行各自的动作
 */
public class MainMeFragment extends BaseMseFragment {

    /**
     * The view fields are filled by MainMeFragment$$ViewBinder.bind and reset to null by unbind;
     * the success callback relies on that null to detect a detached view.
     */
    @Bind(R.id.tv_me_left)
    TextView tvLeft;
    @Bind(R.id.iv_me_head)
    ImageView ivHead;
    @Bind(R.id.tv_me_name)
    TextView tvName;
    @Bind(R.id.tv_me_tel)
    TextView tvTel;
    @Bind(R.id.tv_me_department)
    TextView tvDepartment;
    @Bind(R.id.tv_me_company)
    TextView tvCompany;
    @Bind(R.id.ll_me_menu)
    LinearLayout llMenu;

    /**
     * Last parsed profile. It is null until the first successful load, so a click on the left
     * button before then does nothing.
     */
    private MeEntity entity;
    /**
     * Created once in initView and handed to every ActionUtil that runAction builds.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me_layout;
    }

    @Override
    protected void initView() {
        handler = new BaseHandler(getActivity());
    }

    @Override
    protected void initListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entity and its left_tab can be null, for example when the button is clicked
                // before any response has arrived.
                if (entity != null && entity.getLeft_tab() != null) {
                    runAction(entity.getLeft_tab().getAction(), entity.getLeft_tab().getTitle());
                }
            }
        });
    }

    /**
     * 每次回到本页都重新拉取, 菜单动作改过的数据随之更新
     */
    @Override
    public void onResume() {
        super.onResume();
        getMeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页签时同样重新拉取
        if (!hidden) {
            getMeData();
        }
    }

    /**
     * Builds the profile URI, shows the progress dialog and issues a GET with no parameters. The
     * success callback and the fail callback each dismiss the dialog before doing anything else.
     */
    private void getMeData() {
        // 未登录时不请求
        if (IsNullOrEmpty.isEmpty(getSharePreference(AccountSharePreference.class).token())) {
            return;
        }
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String content) {
                // The dismiss comes before the early return, so the dialog also closes when the
                // view has already gone.
                dialog.dismiss();
                // 请求返回前已切走时视图已解绑
                if (content == null || llMenu == null) {
                    return;
                }
                // The raw response goes to checkVersion before it is parsed.
                checkVersion(content);
                // entity is replaced on every load, so clicks always act on the newest menu.
                entity = JsonPaser.parseMeData(getActivity(), content);
                fillView();
            }

            @Override
            public void success(InputStream is, long total) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String message) {
                dialog.dismiss();
                // getActivity returns null once the fragment is detached, and then no dialog is
                // shown.
                if (getActivity() != null) {
                    NetTool.showExceptionDialog(getActivity(), message);
                }
            }
        };
        try {
            String uri = new UrlManager(getActivity()).getMe();
            dialog.show();
            new EallNetworkFactory(getActivity()).get(uri, new HashMap<String, String>(), successfulCallback, failCallback);
        } catch (DalmevioNetworkDisableException e) {
            // A disabled network is reported with the exception's message; in this case no
            // callback runs.
            NetTool.showExceptionDialog(getActivity(), e.getMessage());
        }
    }

    private void fillView() {
        ImageLoader.getInstance().displayImage(entity.getHead_image(), ivHead, ImageLoaderUtils.getInstance().getClientHeadOptions());
        tvName.setText(entity.getUsername());
        tvTel.setText(entity.getTel());
        tvDepartment.setText(entity.getDepartment());
        tvCompany.setText(entity.getCompany());
        // The left button is shown only when there is a non-empty title. Otherwise it is set to
        // GONE so it takes no space in the layout.
        if (entity.getLeft_tab() != null && !IsNullOrEmpty.isEmpty(entity.getLeft_tab().getTitle())) {
            tvLeft.setText(entity.getLeft_tab().getTitle());
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
        // getMeData runs on every resume and every time the tab is shown. Without clearing the old
        // rows first, each reload would append a second copy of the menu.
        llMenu.removeAllViews();
        List<MeMenuEntity> menu = entity.getMenu();
        if (menu != null) {
            for (MeMenuEntity item : menu) {
                llMenu.addView(getMenuView(item));
            }
        }
    }

    private View getMenuView(final MeMenuEntity item) {
        // The row is inflated with llMenu as parent only to get matching layout params;
        // attachToRoot is false because fillView adds the row itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_me_menu, llMenu, false);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        if (!IsNullOrEmpty.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), ivIcon);
        } else {
            // With GONE the empty icon takes no space, so the text units start at the row's left
            // edge.
            ivIcon.setVisibility(View.GONE);
        }
        LinearLayout llUnits = (LinearLayout) view.findViewById(R.id.ll_units);
        // The row's title is the text of its first unit. For units "Contracts" and "12" the title
        // is "Contracts". A row without units passes a null title.
        String title = null;
        if (item.getUnits() != null) {
            for (UnitsEntity unit : item.getUnits()) {
                if (title == null) {
                    title = unit.getText();
                }
                // Width 0 with weight 1 splits the row evenly, so three units each get a third of
                // the width.
                llUnits.addView(getUnitView(unit), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // The anonymous listener needs a final copy, because title is reassigned inside the loop.
        final String titleName = title;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAction(item.getAction(), titleName);
            }
        });
        return view;
    }

    /**
     * 一个文字单元: 颜色(#RRGGBB, 解析时已给默认值)、字号(0 为 16)、粗体与对齐
     */
    private TextView getUnitView(UnitsEntity unit) {
        TextView textView = new TextView(getActivity());
        textView.setText(unit.getText());
        // setTextSize(float) takes sp. A size of 0 or a negative size becomes 16sp, while a size
        // of 14 stays 14sp.
        textView.setTextSize(unit.getFont_size() > 0 ? unit.getFont_size() : 16);
        textView.setTextColor(Color.parseColor(unit.getFont_color()));
        textView.getPaint().setFakeBoldText(unit.isFont_bold());
        // "right" and "center" are the only recognised values. Any other align value, or null,
        // keeps LEFT; the vertical centre is always added.
        int gravity = Gravity.LEFT;
        if ("right".equals(unit.getAlign())) {
            gravity = Gravity.RIGHT;
        } else if ("center".equals(unit.getAlign())) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return textView;
    }

    private void runAction(ActionEntity action, String title) {
        // A null action makes the click do nothing.
        if (action != null) {
            new ActionUtil(getActivity(), action, handler, null, null, title).ActionClick();
        }
    }
}
