/*
 * Renders each comment as one line of styled text, either name：message or, for replies, name 回复
 * target：message. Text before the first full-width colon is tinted second_color, and 回复 is tinted
 * font_base_color. Tapping a row passes its comment to the ReplyCommentListener together with the
 * dynamic id and comment position set on the adapter.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.DiscoverControl;
import com.dalmevio.rentagent.ui.discover.entity.CommentItemEntity;
import com.dalmevio.rentagent.ui.home.ui.adapter.base.BaseAsyncListAdapter;

public class CommentListViewAdapter extends BaseAsyncListAdapter<DiscoverControl,CommentItemEntity> {

    private LayoutInflater inflater;
    private ReplyCommentListener listener;
    /**
     * Passed unchanged to the listener for every clicked row, as is commentPosition, so both are
     * adapter-wide rather than per row.
     */
    private int dynamic_id;
    /**
     * Scratch values rewritten on each initView call: the built line and the index of its first
     * full-width colon.
     */
    private String text;
    private int number;
    private int commentPosition;

    public CommentListViewAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_comment_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentItemEntity entity = getItem(position);
        initView(convertView, viewHolder, entity);
        return convertView;
    }

    private void initView(View convertView, ViewHolder viewHolder,final CommentItemEntity entity) {
        SpannableStringBuilder spannableStringBuilder;
        // Example: user Li with message hi gives Li：hi; the colon is at index 2, so the span [0,2)
        // tints just the name.
        if(entity.getIs_reply()==0){
            text=entity.getUser_name()+"："+entity.getMsg();
            for(int i=0;i<text.length();i++){
                char c=text.charAt(i);
                // Only the full-width colon matches, so a name that itself holds one ends the tint
                // at that point.
                if(c=='：'){
                    number=i;
                    break;
                }
            }
            spannableStringBuilder=new SpannableStringBuilder(text);
            ForegroundColorSpan span =
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.second_color));
            spannableStringBuilder.setSpan(span, 0, number, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            // Here the first span runs from the start to the colon, covering the sender, 回复 and
            // the target name.
            text=entity.getUser_name()+" 回复 "+entity.getTo_user_name()+"："+entity.getMsg();
            for(int i=0;i<text.length();i++){
                char c=text.charAt(i);
                if(c=='：'){
                    number=i;
                    break;
                }
            }
            spannableStringBuilder=new SpannableStringBuilder(text);
            ForegroundColorSpan span =
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.second_color));
            spannableStringBuilder.setSpan(span, 0, number, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For A 回复 B：x, indexOf returns 2, and the span [2,4) covers the two characters of 回复.
            int i=text.indexOf("回复");
            ForegroundColorSpan span1 =
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_base_color));
            spannableStringBuilder.setSpan(span1, i, i+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.mTextView.setText(spannableStringBuilder);
        // A new listener is set on each bind, capturing this row's entity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replyComment(entity,dynamic_id,commentPosition);
            }
        });
    }
    public void setCommentListener(ReplyCommentListener listener) {
        this.listener = listener;
    }

    public interface ReplyCommentListener {
        void replyComment(CommentItemEntity c,int id,int position);
    }

    public class ViewHolder {
        private TextView mTextView;
    }

    /**
     * Assigns the same field as setCommentListener, so whichever of the two runs last decides the
     * listener.
     */
    public void setReplyCommentListener( ReplyCommentListener listener) {
        this.listener = listener;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamic_id = dynamicId;
    }

    public void setCommentPosition(int position) {
        this.commentPosition = position;
    }
}
