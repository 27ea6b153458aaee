/*
 * Shows image categories as rows with the first image, the category name, the image count and a
 * selection mark. Selection lives in each entity's own selected flag. setCurrentEntity moves that
 * flag from the remembered entity to the one at the given position and refreshes the list, and
 * getView only reads it.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.views.entity.CategoryImageEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageCategoryAdapter extends BaseListAdapter<CategoryImageEntity> {
    /**
     * The entity whose selected flag is currently set; null until setCurrentEntity is first
     * called.
     */
    private CategoryImageEntity currentEntity;
    private DisplayImageOptions options;

    public ImageCategoryAdapter(Context context) {
        super(context);
        options = ImageLoaderUtils.getInstance().getDefaultNullImageOptions();
    }

    //设置选中的图片类别，当前为空时先取第一个作为当前项
    public void setCurrentEntity(int position) {
        // On the first call item 0 stands in as the previous selection. With position 2, item 0 is
        // cleared and item 2 is marked; the list must hold at least one item here.
        if (currentEntity == null) {
            currentEntity = getItem(0);
        }
        currentEntity.setSelected(false);
        currentEntity = getItem(position);
        currentEntity.setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryImageEntity entity = getItem(position);
        holder.mTvCategoryName.setText(entity.getCategory());
        // The count is followed by the unit string resource, so a count of 5 shows as "5" plus
        // that unit text.
        holder.mTvImageCount.setText(String.valueOf(entity.getImageCount()).concat(mContext.getString(R.string.unit_pic_count)));
        if (entity.isSelected()) {
            holder.mIvIsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIsSelect.setVisibility(View.GONE);
        }
        if (entity.getFirstImagePath() != null) {
            ImageLoader.getInstance().displayImage("file://" + entity.getFirstImagePath(), holder.mIvFirstImage, options);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_first_image)
        ImageView mIvFirstImage;
        @Bind(R.id.tv_category_name)
        TextView mTvCategoryName;
        @Bind(R.id.tv_image_count)
        TextView mTvImageCount;
        @Bind(R.id.iv_is_select)
        ImageView mIvIsSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
