/*
 * Displays pending approval and reminder counts carried in an EMMessage. attachView sets the root
 * container, then initView swaps in this layout, binds the views and parses approve_count and
 * remind_count from the "data" JSON attribute. Each count is shown through a formatted HTML string
 * resource only when it is positive. OK notifies the listener, unbinds the views and asks the
 * listener to remove the layout.
 */
package com.dalmevio.rentagent.views.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;

public class ApproveCountView extends BaseDialogView {
    public ApproveCountView(Context context) {
        super(context);
    }

    View inflatedView;
    @Bind(R.id.tv_approve_title)
    TextView title;
    @Bind(R.id.tv_remind_title)
    TextView remindTitle;
    @Override
    public ApproveCountView initView(EMMessage message) {
        inflatedView= View.inflate(mContext, R.layout.layout_approve_count,null);
        rootView.removeAllViews();
        rootView.addView(inflatedView);
        ButterKnife.bind(this,inflatedView);
        try {
            String gsonStr = message.getStringAttribute ("data");
            JSONObject jsonObject=new JSONObject(gsonStr);
           int approve_count=jsonObject.getInt("approve_count");
           int remind_count=jsonObject.getInt("remind_count");
            // A count of 0 or less hides its line; for example, approve_count 3 and remind_count 0
            // shows only the approval text, formatted with 3.
            if (approve_count > 0) {
                title.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_dialog_approve_count,approve_count)));
                title.setVisibility(View.VISIBLE);
            }else{
                title.setVisibility(View.GONE);
            }
            if (remind_count > 0) {
                remindTitle.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_dialog_remind_count, remind_count)));
                remindTitle.setVisibility(View.VISIBLE);
            }else{
                remindTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @OnClick(R.id.btn_ok)
    public void ok(){
        if (null != onClickListener) {
            // Order is cancel, then unbind, then remove; after unbind, title and remindTitle are
            // null, so nothing past this point may touch them.
            onClickListener.onCancel();
            ButterKnife.unbind(this);
            onClickListener.onRemove(inflatedView);
        }
    }
}
