/*
 * Builds the home screen header as a row of three shortcut items, for the QR code, announcements
 * and the calculator, each an icon with a label. The constructor fills the entry list, and getView
 * inflates one item per entry into the given row. Clicking an item passes that entry's label
 * string to the listener set through setHeadViewListener.
 */
package com.dalmevio.rentagent.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.HeadViewEntity;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.views.detail.DetailViewInteface;

import java.util.ArrayList;
import java.util.List;

public class MainHeadView extends DetailViewInteface<Object> {

    /**
     * Entries in display order, filled once in the constructor.
     */
    private List<HeadViewEntity> headInfo = new ArrayList<HeadViewEntity>();
    private Activity context;
    private OnHeadViewListener headViewListener;

    public MainHeadView(Activity context) {
        super(context);
        this.context = context;
        initData();
    }

    private void initData() {
        headInfo.add(new HeadViewEntity(context.getResources().getString(R.string.qr_code), R.drawable.icon_scan));
        headInfo.add(new HeadViewEntity(context.getResources().getString(R.string.announcement), R.drawable.ic_announcement));
        headInfo.add(new HeadViewEntity(context.getResources().getString(R.string.string_calculator), R.drawable.ic_home_calculator));
    }

    @Override
    protected void getView(Object o, LinearLayout rootView) {
        if (headInfo != null && headInfo.size() > 0) {
            int size = headInfo.size();
            for (int i = 0; i < size; i++) {
                View itemView = getHeadItemView(headInfo.get(i));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each item takes a third of the window width using integer division. For example,
                // a 1080-pixel window gives 360 per item, and a 1081-pixel window also gives 360.
                params.width=1*DisplayUtil.getWindowWidth(context)/3;
                rootView.addView(itemView, params);
            }
        }

    }

    private View getHeadItemView(HeadViewEntity entity) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_main_head_layout, null);
        // The label text is stored as the tag, so the listener identifies items by their localized
        // names rather than by an id.
        itemView.setTag(entity.getName());
        MainHeadView.ViewHolder viewHolder = new MainHeadView.ViewHolder(itemView);
        viewHolder.ivHeadImage.setImageResource(entity.getDrawableValue());
        viewHolder.contacts.setText(entity.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagStr = v.getTag().toString();
                // The listener must be set before any item is clicked, since it is called without
                // a null check.
                headViewListener.actionListener(tagStr);
            }
        });
        return itemView;
    }

    /**
     * These fields are assigned by ButterKnife.bind, which uses the matching view binder class for
     * this holder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head_image)
        ImageView ivHeadImage;
        @Bind(R.id.contacts)
        TextView contacts;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setHeadViewListener(OnHeadViewListener headViewListener) {
        this.headViewListener = headViewListener;
    }

    public interface OnHeadViewListener {
        void actionListener(String tag);
    }
}
