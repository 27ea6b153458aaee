/*
 * Shows queued dialog messages one at a time in a window that spans the screen width and wraps its
 * height. selectView pops the next DialogMessage from DialogMsgManager. A type 1001 message
 * carries a Hyphenate command message, whose action either starts a modal through ActionUtil
 * (rendered when the handler gets message 206) or attaches one of three dialog views to container.
 * A type 1002 message carries native JSON content that is shown as a DetailView. Removing a view
 * through onRemove or closeModalView calls selectView again, and the activity finishes once the
 * queue returns null. modalId lets closeModalView remove only the modal it names.
 */
package com.dalmevio.rentagent.ui.home.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.common.DialogMessage;
import com.dalmevio.rentagent.ui.home.entity.common.NativeMessage;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.manager.DialogMsgManager;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.view.DisplayUtil;
import com.dalmevio.rentagent.views.dialog.AnnouncementPushView;
import com.dalmevio.rentagent.views.dialog.ApproveCountView;
import com.dalmevio.rentagent.views.dialog.AttendanceReviewView;
import com.dalmevio.rentagent.views.dialog.BaseDialogView;
import com.dalmevio.rentagent.views.mse.DetailView;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹框
 */

public class DialogActivity extends BaseActivity<SingleControl> implements BaseDialogView.OnClickListener {
    /**
     * Holds the dialog view on screen, and every view built here is added to it and later removed
     * from it.
     */
    @Bind(R.id.container)
    RelativeLayout container;

    /**
     * The DetailView content added for a modal or native message; the three dialog views attached
     * in disposeOfEMMessage do not set it, so closeModalView cannot remove them.
     */
    View requestView;
    // 判断当前弹框显示的是否是弹框集合的弹框内容
    String modalId;

    /**
     * Created in onCreate on the main thread, so ActionUtil's messages are handled there and can
     * add views to container.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this order must stay.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);  //用户请求特性
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//设置
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        // Touches outside the window do not close it; together with the back-key override below,
        // only the dialog's own views or closeModalView can dismiss it.
        setFinishOnTouchOutside(false);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The content JSON goes through the same parsing as a native message; when the
                    // list is null or empty, nothing is added for this modal.
                    case 206:
                        String content = msg.getData().getString("content");

                        List<DetailDataEntity> dataEntities = JsonPaser.parseNewDetailData(DialogActivity.this, content);
                        if (dataEntities != null && dataEntities.size() > 0) {
                            DetailView detailView = new DetailView(DialogActivity.this, dataEntities, EallIp.Ip1, null);
                            requestView = detailView.initDetailView(dataEntities);
                            container.addView(requestView);

                        }
                        break;
                }
            }
        };


        // Shows the first queued message, or finishes at once when the queue is already empty.
        selectView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is the screen width minus 8 dp in pixels; for example, if dip2px gives 24 on a
        // 1080-pixel-wide screen, the window is 1056 pixels wide. It is set in onResume so it is
        // applied again each time the activity returns.
        lp.width = dm.widthPixels - DisplayUtil.dip2px(DialogActivity.this, 8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected boolean useStatusColor() {
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //消息关闭
    public void closeModalView(String closeModalId) {
        // Acts only when the id is non-empty, matches the modal on screen and a view exists.
        // modalId is cleared first, so a repeated close for the same id does nothing, and onRemove
        // then moves on to the next message.
        if (!IsNullOrEmpty.isEmpty(closeModalId) && closeModalId.equals(modalId) && requestView != null) {
            modalId = "";
            onRemove(requestView);
            requestView = null;
        }
    }

    public void selectView() {
        // Each call consumes one message; null means the queue is empty.
        DialogMessage dialogMessage = DialogMsgManager.getInstance().pop();
        if (dialogMessage == null) {
            this.finish();
        } else {
            if (dialogMessage.getType() == 1001) {
                disposeOfEMMessage(dialogMessage.getEmMessage());
            } else if (dialogMessage.getType() == 1002) {
                disposeOfNativeMessage(dialogMessage.getNativeMessage());
            }
        }
    }


    private void disposeOfNativeMessage(NativeMessage nativeMessage) {
        String content = nativeMessage.getContent();
        // modalId is recorded even when parsing yields nothing, but closeModalView still needs
        // requestView to be non-null.
        modalId = nativeMessage.getModalId();
        List<DetailDataEntity> detailDataEntities = JsonPaser.parseNewDetailData(DialogActivity.this, content);
        if (detailDataEntities != null && detailDataEntities.size() > 0) {
            DetailView detailView = new DetailView(DialogActivity.this, detailDataEntities, EallIp.Ip1, null);
            requestView = detailView.initDetailView(detailDataEntities);
            container.addView(requestView);
        }

    }

    private void disposeOfEMMessage(EMMessage emMessage) {
        // The body must be a command body; its action string decides how the message is shown.
        EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) emMessage.getBody();

        switch (cmdMessageBody.action()) {
            case "action:modal":
                try {
                    // 字段扩展sting类型
                    String gsonStr = emMessage.getStringAttribute("action");
                    JSONObject jsonObject = new JSONObject(gsonStr);
                    ActionEntity actionEntity = new ActionEntity();

                    actionEntity = JsonPaser.parseAction(jsonObject);
                    modalId = actionEntity.getModal_id();
                    // The handler is passed in so that a 206 message with a "content" string can
                    // render the modal's detail view.
                    ActionUtil actionUtil = new ActionUtil(DialogActivity.this, actionEntity, handler, null, null, null);
                    actionUtil.ActionClick();

                } catch (HyphenateException e) {
                    e.printStackTrace();
                    selectView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    selectView();
                }
                break;
            case "action:attendanceReview":
                // Each dialog view builds itself from the message inside container and reports
                // button presses back through this activity's OnClickListener methods.
                new AttendanceReviewView(this).attachView(emMessage, container).setOnClickListener(this);
                break;
            case "action:noticeCount":
                new ApproveCountView(this).attachView(emMessage, container).setOnClickListener(this);
                break;
            case "action:announcementPush":
                new AnnouncementPushView(this).attachView(emMessage, container).setOnClickListener(this);
                break;
            default:
                // Unrecognised actions are skipped so the queue keeps moving.
                selectView();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears container through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRemove(View v) {
        // The slide-out animation runs only when another message is waiting; the view is removed
        // and the next message is shown either way.
        if (DialogMsgManager.getInstance().hasNext()) {
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            v.startAnimation(translate);
        }
        container.removeView(v);
        selectView();
    }

    @Override
    public void onAccept(int type) {

    }

    public void approveApplyCallBack() {
    }


    @Override
    public void onReject(int type) {

    }

    public void rejectApplyCallBack() {
    }

    @Override
    public void onReadDetail(String url) {
        // Opens the announcement detail for the given url, and the dialog stays open.
        NavigateManager.gotoAnnouncemeDetailActivity(this, url);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so it cannot dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
