/*
 * Fills a grid of titled images from ImageEntity items. Each new cell inflates
 * item_house_image_grid and a ViewHolder whose fields ButterKnife binds. The holder is stored in
 * the view tag and read back when the list hands over a recycled cell.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.views.entity.ImageEntity;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<ImageEntity> {

    public ImageGridAdapter(Context context, List<ImageEntity> imageLists) {
        super(context, imageLists);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_house_image_grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new cell is inflated and tagged with its holder; a recycled convertView already
        // carries one, so the view lookups are skipped.
        if (convertView == null) {
            convertView = View.inflate(mContext, getLayoutId(), null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageEntity item = getItem(position);

        holder.tvTitle.setText(item.getTitle());

        // A null URL skips the load, and the photo view is not cleared here.
        if (null != item.getUrl()) {
            ImageLoader.getInstance().displayImage(item.getUrl(), holder.qivPhoto);
        }

        return convertView;
    }

    /**
     * Its fields are package-visible so ButterKnife can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.qiv_photo)
        SquareImageView qivPhoto;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
