/*
 * Backs a grid of images picked for publishing, showing at most nine local-file thumbnails, each
 * with a close button. The adapter does not remove images itself. A click on close passes the
 * row's entity to the RemoveImageListener, and deleting it is left to that listener. setData
 * replaces the whole list and redraws the grid.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ImageInfoEntity> data = new ArrayList<ImageInfoEntity>();
    private RemoveImageListener listener;
    private DisplayImageOptions options;

    public PublishDynamicGridViewAdapter(Context context, List<ImageInfoEntity> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        options = ImageLoaderUtils.getInstance().getDefaultHouseImageOptions();
    }

    // 最多显示9张
    public int getCount() {
        // Entries past the ninth stay in data but are never shown: 12 images give a count of 9.
        int num = data.size();
        if (num > 9) {
            return 9;
        }
        return num;
    }

    public ImageInfoEntity getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.publish_dynamic_grid_item, null);
            viewHolder.mImageView = (SquareImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.ivClose = (ImageView) convertView.findViewById(R.id.tv_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initView(position, viewHolder);
        return convertView;
    }

    /**
     * 初始化布局项
     *
     * @param position
     * @param viewHolder
     */
    private void initView(final int position, ViewHolder viewHolder) {
        ImageLoader.getInstance().displayImage("file://" + getItem(position).getImagePath(), viewHolder.mImageView, options);
        // The click listener is set again on each bind so that it captures this call's position. A
        // listener must be registered through setRemoveImageListener before any close click.
        viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.remove(getItem(position));
            }
        });
    }

    public class ViewHolder {
        private SquareImageView mImageView;
        private ImageView ivClose;
    }

    /**
     * Takes the new list as given and redraws; getCount then reflects its size, still capped at
     * nine.
     */
    public void setData(List<ImageInfoEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface RemoveImageListener {
        void remove(ImageInfoEntity imageInfo);
    }

    public void setRemoveImageListener(RemoveImageListener listener) {
        this.listener = listener;

    }
}
