/*
 * Home screen fragment that adds a header to llContainer, refreshes the stored contact list when a
 * saved flag asks for it, and requests the home layout from the server using the screen width. The
 * layout reply is parsed into a DeskTopEntity: its menu fills gvDesktop, and its ad action, if
 * present, runs at once. Taps in the header arrive through actionListener and open web pages or
 * the scanner. Views bound in onCreateView are unbound in onDestroyView, so network replies may
 * find gvDesktop null.
 */
package com.dalmevio.rentagent.ui.home.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskMenuEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskTopEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.DeskTopAdapter;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.eventbus.EBContractsMessage;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.MainHeadView;
import com.dalmevio.rentagent.views.mse.MyGridView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页碎片
 *
 *
 */
public class MainHomeFragment extends BaseMseFragment implements MainHeadView.OnHeadViewListener
{
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.gv_desktop)
    MyGridView gvDesktop;

    private MainHeadView mainHeadView;
    private DeskTopAdapter adapter;
    /**
     * Last parsed home layout; it is null until a reply with code 0 arrives.
     */
    private DeskTopEntity entity;
    private int width;
    /**
     * Saved in onAttach; used to create the handler and to start the scanner, where other calls
     * use getActivity().
     */
    private Activity activity;
    /**
     * Passed to ActionUtil when the ad action runs, so it must exist before any layout reply comes
     * back.
     */
    Handler handler;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_main_home_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected void initView()
    {
        // The header fills itself into llContainer, so this needs the bound view and must run
        // after binding.
        mainHeadView = new MainHeadView(getActivity());
        mainHeadView.fillView(new Object(), llContainer);
        getContactsData();
        // Stored in dp and sent as screen_width as it is.
        width = DisplayUtil.getWindowWidthDp(getActivity());
        // Both width and the handler must be set before getDeskData: the request parameters read
        // width, and the success callback hands handler to ActionUtil.
        handler = new BaseHandler(activity);

        getDeskData();
    }

    @Override
    protected void initListener()
    {
        mainHeadView.setHeadViewListener(this);
    }

    // 拉取首页布局数据（需已登录）
    private void getDeskData()
    {
        // The dialog stays up until a non-null reply, a failure or a missing token dismisses it.
        dialog.show();
        UrlManager urlManager = new UrlManager(getActivity());
        EallNetworkFactory factory = new EallNetworkFactory(getActivity());
        SuccessfulCallback successfulCallback = new SuccessfulCallback()
        {
            @Override
            public void success(String content)
            {
                if (content != null)
                {
                    checkVersion(content);
                    dialog.dismiss();

                    try
                    {
                        JSONObject jo = new JSONObject(content);
                        // optInt returns 0 when "code" is missing or not a number, so a reply
                        // without a code is treated as success.
                        if (jo.optInt("code") == 0)
                        {
                            entity = JsonPaser.parseDeskTop(getActivity(), content);
                            if (entity.getAd_action() != null)
                            {
                                ActionUtil actionUtil = new ActionUtil(getActivity(), entity.getAd_action(), handler, null, null, null);
                                actionUtil.ActionClick();
                            }
                            initMenu(entity.getMenu());
                            if (entity.getSign_action() != null)
                            {

                            }
                        } else if (jo.optInt("code") == -1)
                        {
                            // Code -1 closes the hosting activity and then shows the server's desc
                            // as a toast, but only when desc is non-empty.
                            getActivity().finish();
                            String desc = jo.optString("desc");
                            if (!IsNullOrEmpty.isEmpty(desc))
                            {
                                TipTool.onCreateToastDialog(getActivity(), jo.optString("desc"));
                            }
                        } else if (jo.optInt("code") == -405)
                        {
                            // Code -405 hands over to NavigateManager to exit the app and clear
                            // cached data.
                            NavigateManager.exitAppClearCache(getActivity());
                        } else
                        {
                            // Any other code, such as 1, shows desc without checking whether it is
                            // empty.
                            TipTool.onCreateToastDialog(getActivity(), jo.optString("desc"));
                        }

                    } catch (JSONException e)
                    {
                        // Malformed JSON is shown to the user in the same exception dialog that
                        // network failures use.
                        NetTool.showExceptionDialog(getActivity(), e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream is, long total)
            {

            }
        };
        FailCallback failCallback = new FailCallback()
        {
            @Override
            public void fail(String message)
            {
                dialog.dismiss();
                NetTool.showExceptionDialog(getActivity(), message);
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        // The int is turned into its decimal text, so a width of 360 is sent as "360".
        params.put("screen_width", "" + width);
        try
        {
            // The layout is only requested when a login token is stored; without one, no request
            // is sent and the spinner is simply closed.
            if (!IsNullOrEmpty.isEmpty(((AccountSharePreference) getSharePreference(AccountSharePreference.class)).token()))
            {
                factory.get(urlManager.getHomeLayoutURL(3), params, successfulCallback,
                        failCallback);
                // Logs the request URL with screen_width appended, matching the parameter that was
                // sent.
                Log.i("MainHomeFragment", urlManager.getHomeLayoutURL(3) + "&screen_width=" + width);
            } else
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        } catch (DalmevioNetworkDisableException e1)
        {
            NetTool.showExceptionDialog(getActivity(), e1.getMessage());
            e1.printStackTrace();
        }

    }

    //选项卡
    private void initMenu(List<DeskMenuEntity> data)
    {
        // The adapter is built even when the grid is gone, so the field always holds the latest
        // menu.
        adapter = new DeskTopAdapter(getActivity(), data);
        // gvDesktop is null after onDestroyView has unbound the views; returning here avoids
        // setting an adapter on a destroyed view.
        if (gvDesktop == null)
        {
            return;
        }
        gvDesktop.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void getContactsData()
    {
        // When offline, the refresh flag is left unchanged, so the refresh is retried the next
        // time initView runs.
        if (NetWorkUtil.getInstance().isNetConnected())
        {
            Boolean needFrush = ((LocalLoginBasicInfoSharePreference) getSharePreference(LocalLoginBasicInfoSharePreference.class)).needFrushContacts();
            if (needFrush)
            {
                ((LocalLoginBasicInfoSharePreference) getSharePreference(LocalLoginBasicInfoSharePreference.class)).needFrushContacts(false);
                mControl.getAddressList();
            }
        } else
        {
            TipTool.onCreateTip(getActivity(), getActivity().getResources().getString(R.string.string_can_not_get_contacts_info));

        }
    }

    /**
     * Takes list 1 from mModel, replaces the stored contacts with it, and then posts
     * EBContractsMessage(1) so subscribers know the contacts changed.
     */
    public void getAddressListCallBack()
    {
        List<UserEntity> userEntities = mModel.getList(1);
        saveContractToLocal(userEntities);
        EventBus.getDefault().post(new EBContractsMessage(1));
    }

    private void saveContractToLocal(List<UserEntity> userEntities)
    {
        // The whole table is replaced, not merged, so an empty list leaves no contacts stored and
        // duplicates are saved as given.
        UserEntity.deleteAll(UserEntity.class);
        int size = userEntities.size();
        for (int i = 0; i < size; i++)
        {
            UserEntity userEntity = userEntities.get(i);
            userEntity.save();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding to the returned root fills llContainer and gvDesktop through
        // MainHomeFragment$$ViewBinder.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Sets both bound fields to null, which initMenu checks for.
        ButterKnife.unbind(this);
    }

    /**
     * Header taps are matched by their label text against string resources. The contacts, outcome
     * and income entries do nothing, and the announcement and calculator entries open web pages 1
     * and 9.
     */
    @Override
    public void actionListener(String tagStr)
    {
        //点击通讯录
        if (tagStr.equals(getResources().getString(R.string.contacts)))
        {
            // 无操作
        }
        else if (tagStr.equals(getResources().getString(R.string.outcome_calculator)))
        {
            // 无操作
        }
        else if (tagStr.equals(getResources().getString(R.string.income_calculator)))
        {
            // 无操作
        } else if (tagStr.equals(getResources().getString(R.string.announcement)))
        {
            NavigateManager.gotoNormalWebviewActivity(getActivity(), 1);
        } else if (tagStr.equals(getResources().getString(R.string.qr_code)))
        {
            //扫一扫
            NavigateManager.gotoPunchCaptureActivity(activity);
        } else if (tagStr.equals(getString(R.string.string_calculator)))
        {
            NavigateManager.gotoNormalWebviewActivity(getActivity(), 9);
        }
    }

}
