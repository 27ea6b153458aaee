/*
 * Shows an announcement pushed in an EMMessage inside the root container supplied through
 * attachView. initView replaces the container's contents with the announcement layout and binds
 * its views. It then reads notice_title, notice_info and notice_url from the message's "data" JSON
 * attribute. Both buttons tell the listener to cancel, unbind the views and ask it to remove the
 * inflated layout; the detail button also passes the stored URL.
 */
package com.dalmevio.rentagent.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;

public class AnnouncementPushView extends BaseDialogView{

    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_remind_time)
    TextView info;
    View inflatedView;
    String notice_title;
    String notice_info;
    String notice_url;
    public AnnouncementPushView(Context context) {
        super(context);
    }

    @Override
    protected BaseDialogView initView(EMMessage message) {
         inflatedView = View.inflate(mContext, R.layout.layout_bottom_announcement_layout,null);
        // Existing children are cleared so that only this layout shows in the container.
        rootView.removeAllViews();
        rootView.addView(inflatedView);
        // Binding must come after inflation and before the setText calls below, since title and
        // info stay null until bound.
        ButterKnife.bind(this,inflatedView);
        try {
            String gsonStr = message.getStringAttribute("data");
            JSONObject jsonObject = new JSONObject(gsonStr);
             notice_title = jsonObject.getString("notice_title");
             notice_info = jsonObject.getString("notice_info");
             notice_url = jsonObject.getString("notice_url");
            title.setText(notice_title);
            info.setText(notice_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
         return this;
    }
    @OnClick(R.id.tv_close)
    public void ok(){
        if (null != onClickListener) {
            onClickListener.onCancel();
            ButterKnife.unbind(this);
            onClickListener.onRemove(inflatedView);
        }
     }
    @OnClick(R.id.ll_action_submit)
    public void readDetail(){
        if (null != onClickListener) {
            onClickListener.onCancel();
            // The URL is handed over before unbinding and removal, and it is null if parsing
            // failed before notice_url was read.
            onClickListener.onReadDetail(notice_url);
            ButterKnife.unbind(this);
            onClickListener.onRemove(inflatedView);
        }
    }
}
