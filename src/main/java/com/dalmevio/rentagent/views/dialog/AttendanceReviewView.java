/*
 * Shows the outcome of an attendance request pushed in an EMMessage. initView swaps this layout
 * into the root container, binds the views, converts the message's "data" attribute into an
 * AttendanceReviewEntity and hands it to initData. initData picks the title text and face image
 * from the entity's status. It then builds the result sentence and the review time from the
 * entity's fields. Two request types are handled the same way apart from their wording. OK
 * notifies the listener, unbinds the views and removes the layout.
 */
package com.dalmevio.rentagent.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.attendance.AttendanceReviewEntity;
import com.dalmevio.rentagent.util.app.JsonConvertUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

public class AttendanceReviewView extends BaseDialogView {
    public AttendanceReviewView(Context context) {
        super(context);
    }

    private AttendanceReviewEntity attendanceReviewEntity;
    @Bind(R.id.iv_review_head_view)
    ImageView headView;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_result)
    TextView result;
    @Bind(R.id.tv_create_time)
    TextView createTime;
    View inflatedView;
    @Override
    public AttendanceReviewView initView(EMMessage message) {
        inflatedView= View.inflate(mContext, R.layout.layout_attendance_review,null);
        rootView.removeAllViews();
        rootView.addView(inflatedView);
        ButterKnife.bind(this,inflatedView);
        try {
             String gsonStr = message.getStringAttribute ("data");
            attendanceReviewEntity= JsonConvertUtil.convert2T(gsonStr,AttendanceReviewEntity.class);
            initData(attendanceReviewEntity);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return this;
    }

    private void initData(AttendanceReviewEntity attendanceReviewEntity) {
        // A null entity leaves all four views at their layout defaults.
        if(attendanceReviewEntity!=null){
            // A type matching neither case literal also leaves the views untouched.
            switch (attendanceReviewEntity.getType()){
                case "报备":
                    // The literal is on the left, so a null status takes the else branch, with the
                    // second title and R.drawable.consequence_sad.
                    if("批准".equals(attendanceReviewEntity.getStatus())) {
                        title.setText("您的报备申请被批准啦!");
                        headView.setImageResource(R.drawable.consequence_smile);
                    }else{
                        title.setText("您的报备申请被驳回了!");
                        headView.setImageResource(R.drawable.consequence_sad);
                    }
                    // The period is the start date in DATA_FORMAT3, then first_class if not null,
                    // the separator literal, the end date in DATA_FORMAT3, then second_class if
                    // not null. The dates are joined with "" to become strings before formatting,
                    // so a null date is passed as the text "null".
                    String strTime=DateUtil.getYouWantTime(attendanceReviewEntity.getStart_date() + "", DateUtil.DATA_FORMAT3) + (attendanceReviewEntity.getFirst_class() == null ? "" : attendanceReviewEntity.getFirst_class()) + " 至 " + DateUtil.getYouWantTime(attendanceReviewEntity.getEnd_date()+"",DateUtil.DATA_FORMAT3)+(attendanceReviewEntity.getSecond_class()==null?"":attendanceReviewEntity.getSecond_class());
                    // The parts are joined with no separators, and a null changer_duty, changer or
                    // status appears as the text "null".
                    result.setText(attendanceReviewEntity.getChanger_duty()+attendanceReviewEntity.getChanger()+attendanceReviewEntity.getStatus()+"你"+strTime+"的报备申请。");
                    // The review time uses DATA_FORMAT4, unlike the DATA_FORMAT3 used for the
                    // period.
                    createTime.setText(DateUtil.getYouWantTime(attendanceReviewEntity.getReview_time()+"", DateUtil.DATA_FORMAT4));
                    break;
                case "报休":
                    if("批准".equals(attendanceReviewEntity.getStatus())) {
                        title.setText("您的报休申请被批准啦!");
                        headView.setImageResource(R.drawable.consequence_smile);
                    }else{
                        title.setText("您的报休申请被驳回了!");
                        headView.setImageResource(R.drawable.consequence_sad);
                    }
                    // Built the same way as the first case; only the wording literals in the title
                    // and result differ.
                    String strTimes=DateUtil.getYouWantTime(attendanceReviewEntity.getStart_date() + "", DateUtil.DATA_FORMAT3) + (attendanceReviewEntity.getFirst_class() == null ? "" : attendanceReviewEntity.getFirst_class()) + " 至 " + DateUtil.getYouWantTime(attendanceReviewEntity.getEnd_date()+"",DateUtil.DATA_FORMAT3)+(attendanceReviewEntity.getSecond_class()==null?"":attendanceReviewEntity.getSecond_class());
                    result.setText(attendanceReviewEntity.getChanger_duty()+attendanceReviewEntity.getChanger()+attendanceReviewEntity.getStatus()+"你"+strTimes+"的报休申请。");
                    createTime.setText(DateUtil.getYouWantTime(attendanceReviewEntity.getReview_time()+"", DateUtil.DATA_FORMAT4));
                    break;
            }
         }
    }

    @OnClick(R.id.btn_ok)
    public void ok(){
        if (null != onClickListener) {
            onClickListener.onCancel();
            // Unbinding comes before removal, so the bound views are null by the time the listener
            // removes inflatedView.
            ButterKnife.unbind(this);
            onClickListener.onRemove(inflatedView);
        }
    }
}
