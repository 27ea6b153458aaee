/*
 * Supplies a grid of desk menu cells, one per DeskMenuEntity, each with an icon, a title and a red
 * count badge. getView reuses a cell's ViewHolder from the cell's tag and sizes the cell from the
 * screen width. Clicks go to ActionUtil with the entity's action and the adapter's one
 * BaseHandler. Icons load through the ImageLoader singleton, using options built once in the
 * constructor.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.DeskMenuEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DeskTopAdapter extends BaseAdapter {
    private DisplayImageOptions imageLoaderOptions;
    private Activity mContext;
    List<DeskMenuEntity> entity;
    private Handler handler;
    private int height;

    public DeskTopAdapter(Activity context, List<DeskMenuEntity> entity) {
        mContext = context;
        this.entity = entity;
        // Memory and disk caching keep scrolling from fetching icons again; one drawable stands in
        // while an icon loads, for an empty URI and on failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();

       // A single handler serves the whole adapter and is passed to every ActionUtil that a click
       // creates.
       handler = new BaseHandler(mContext);
    }

    @Override
    public int getCount() {
        // A null list still reports one cell, and getView leaves that cell's views unfilled.
        return entity == null ? 1 : entity.size();
    }

    @Override
    public Object getItem(int i) {
        return entity.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_main_grid_view, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Covers both the single cell shown for a null list and any position past the end of the
        // list.
        if (entity != null&&position<entity.size()){
            WindowManager wm =(WindowManager) mContext.getWindowManager();
            int   width  = wm.getDefaultDisplay().getWidth();
            vh.llContent.setMinimumHeight(width/3);
            // This later call sets the value that stays: on a display 1080 px wide the minimum
            // height is 1080*4/15 = 288 px.
            vh.llContent.setMinimumHeight(width*4/15);
            vh.llContent.setTag(entity.get(position).getName());
            // The listener looks up the entity by the captured position when the click happens, so
            // it acts on whatever entry holds that position at that time.
            vh.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionUtil actionUtil =new ActionUtil(mContext,entity.get(position).getAction(),handler,null,null,entity.get(position).getName());
                    actionUtil.ActionClick();
                }
            });
            height = vh.llContent.getHeight();
            vh.tvTitle.setText(entity.get(position).getName());
            // the red badge shows the cell's count, when there is one
            int count = entity.get(position).getCount();
            vh.llApprovalRedBack.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the count is zero or negative; only the badge's visibility
            // hides it.
            vh.tvApprovalNumber.setText(count + "");
            ImageLoader.getInstance().displayImage(entity.get(position).getIcon(), vh.image, imageLoaderOptions);
        }
        return view;
    }



    /**
     * Kept in each cell's tag; ButterKnife.bind fills its fields from the ids on the annotations.
     */
    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.tv_approval_number)
        TextView tvApprovalNumber;
        @Bind(R.id.ll_approval_red_back)
        RelativeLayout llApprovalRedBack;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
