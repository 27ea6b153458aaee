/*
 * Shows up to nine images of a post in a grid. A tap opens the house-image preview with every
 * image path in the list and the tapped position, with deletion hidden. The list given to the
 * constructor is held directly, not copied.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//动态9块图片的适配器, 跳至图片预览界面
public class DiscoveryGridViewAdapter extends BaseAdapter {


    private ArrayList<ImageInfoEntity> imageLists;// 图片数据源
    private Context context;// 上下文环境
    private LayoutInflater inflater;// 布局载入器
    private DisplayImageOptions options;

    /**
     * The context is cast to Activity in stepToPreview, so it must be an Activity for taps to
     * work.
     */
    public DiscoveryGridViewAdapter(Context context, ArrayList<ImageInfoEntity> imgList) {
        this.imageLists = imgList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtils.getInstance().getDefaultHouseImageOptions();
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells; e.g. 12 images show 9, and 4 images show 4.
        return imageLists.size() <= 9 ? imageLists.size() : 9;
    }

    @Override
    public ImageInfoEntity getItem(int position) {
        return imageLists.get(position);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamic_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (SquareImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String url = getItem(position).getImagePath();
        ImageLoader.getInstance().displayImage(url, viewHolder.mImageView,options);
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳至图片预览界面
                stepToPreview(position);
            }
        });
        return convertView;
    }

    /**
     * The preview gets the paths of the whole list, including any beyond the ninth cell, and no
     * titles, so position still indexes the same image.
     */
    private void stepToPreview(int position) {
        NavPreviewImage previewHouseImage = new NavPreviewImage();
        previewHouseImage.setShowDelete(false);
        previewHouseImage.setTitle("图片预览");
        previewHouseImage.setPosition(position);
        ArrayList<String> dateArrayList = new ArrayList<>();
        for (ImageInfoEntity imageEntity : imageLists) {
            dateArrayList.add(imageEntity.getImagePath());
        }
        previewHouseImage.setData(dateArrayList);
        previewHouseImage.setImageTitles(null);
        NavigateManager.goToPreviewHouseImage((Activity) context, previewHouseImage, 0);
    }

    /**
     * Caches a row's image view in the row's tag so recycled rows skip the lookup.
     */
    public static class ViewHolder {
        private SquareImageView mImageView;

    }

}
