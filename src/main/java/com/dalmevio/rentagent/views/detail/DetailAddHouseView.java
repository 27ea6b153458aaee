/*
 * Builds one photo group row for the house form from a GroupImageInfoEntity: a label, an optional
 * required hint, and a horizontal strip of photo tiles ending in an add tile. getView inflates the
 * row, binds its views, fills them through initView and puts the row at child index type of the
 * root layout, replacing any row already there. Each tap is passed to the HousePhotoChangeListener
 * with the group index type and, for photo tiles, the image's list index. The listener is read
 * only when a tap happens, so it may be set before or after getView.
 */
package com.dalmevio.rentagent.views.detail;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.views.entity.GroupImageInfoEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @Title: DetailAddHouseView
 * @Description:  租房房源  发房源添加图片的Item
 */
public class DetailAddHouseView extends DetailViewInteface<GroupImageInfoEntity> {
    /**
     * Index of this group, used both as the row's child position in the root layout and as the
     * group argument of every listener call.
     */
    private int type;
    private boolean dynamicType;//true为自定义，false为固定的
    private HousePhotoChangeListener mListener;
    public String name;

    @Bind(R.id.ll_type)
    LinearLayout mLlType;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_required)
    TextView mTvRequired;
    @Bind(R.id.ll_container)
    LinearLayout mLlContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView mHsv;

    /**
     * Each holds only the most recently inflated photo tile, add tile or row; every later
     * getChildView, getAddView or getView call overwrites it.
     */
    private View childView;
    private View addView;
    private View convertView;

    public void setOnHousePhotoChangeListener(HousePhotoChangeListener listener) {
        this.mListener = listener;
    }

    private DisplayImageOptions options;

    public String getName() {
        return name;
    }

    /**
     * Writes straight into mTvType, so call this only after getView has bound the views; before
     * that the field is still null.
     */
    public void setName(String name) {
        this.name = name;
        mTvType.setText(name);
    }

    /**
     * Reads the house-image display options once, and every photo tile in this row uses them.
     */
    public DetailAddHouseView(Activity context, int type, boolean dynamicType) {
        super(context);
        this.type = type;
        this.dynamicType = dynamicType;
        options = ImageLoaderUtils.getInstance().getHouseAddImageOptions();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_add_house_view;
    }

    @Override
    protected void getView(GroupImageInfoEntity groupImageInfoEntity, LinearLayout rootView) {
        // A fresh row is inflated on each call, so its tile strip starts empty and tiles from an
        // earlier call never pile up.
        convertView = mInflate.inflate(getLayoutId(), null);
        ButterKnife.bind(this, convertView);
        initView(groupImageInfoEntity);
        // An existing row at index type is swapped out so that a rebuild does not duplicate it;
        // otherwise the row is inserted at that index, which ViewGroup accepts only while type
        // does not exceed the child count. With 2 rows and type 1, row 1 is replaced; with 1 row
        // and type 1, the new row is appended.
        if (rootView.getChildCount() > type && rootView.getChildAt(type) != null) {
            rootView.removeViewAt(type);
            rootView.addView(convertView, type);
        } else {
            rootView.addView(convertView, type);

        }
        rootView.invalidate();

    }

    private void initView(GroupImageInfoEntity groupImageInfoEntity) {


        // Custom groups show their name in mTvType and never show the required hint; the title
        // keeps its inflated text.
        if (dynamicType) {
            mTvType.setVisibility(View.VISIBLE);
            mTvRequired.setVisibility(View.GONE);
            String typeName = groupImageInfoEntity.getName();
            if (!IsNullOrEmpty.isEmpty(typeName)) {
                mTvType.setText(typeName);
            } else {
                mTvType.setText("");
            }

        } else {
            // INVISIBLE hides the label but keeps its layout space. The group's type text becomes
            // the title, and the minimum-count hint appears only for required groups.
            mTvType.setVisibility(View.INVISIBLE);
            String typeName = groupImageInfoEntity.getType();
            if (!IsNullOrEmpty.isEmpty(typeName)) {
                if (groupImageInfoEntity.isRequired()) {
                    mTvTitle.setText(typeName);
                    mTvRequired.setText(mContext.getString(R.string.add_image_min_size));
                    mTvRequired.setVisibility(View.VISIBLE);
                } else {
                    mTvRequired.setVisibility(View.GONE);
                    mTvTitle.setText(typeName);
                }
            } else {
                mTvRequired.setVisibility(View.GONE);
                mTvTitle.setText("");
            }
        }
        ArrayList<ImageInfoEntity> imageInfoEntities = groupImageInfoEntity.getImageList();
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHousePhotoTypeClickListener(type);
                }
            }
        });

        // Tiles are added in list order, so each tile's position equals its image's index in
        // getImageList(), and that is the index delete and retry report.
        if (isNotEmptyOrNull(imageInfoEntities)) {
            for (int i = 0; i < imageInfoEntities.size(); i++) {
                final int position = i;
                mLlContainer.addView(getChildView(imageInfoEntities.get(i), position));
            }
        }
        // The add tile is appended last even when the group has no images, so the strip always has
        // at least one tile.
        mLlContainer.addView(getAddView());
    }

    private boolean isNotEmptyOrNull(ArrayList<ImageInfoEntity> imageInfoEntities) {
        return !(imageInfoEntities == null || imageInfoEntities.isEmpty());
    }


    private View getChildView(final ImageInfoEntity entity, final int position) {
        childView = mInflate.inflate(R.layout.image_new_pick_square_view, null);
        ChildViewHolder childViewHolder = new ChildViewHolder(childView);
        childViewHolder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteHousePhotoChangeListener(type, position);
                }
            }
        });
        // The overlay shows only when an upload has started but not completed. Started true with
        // uploaded false shows it; not started, or already uploaded, hides it.
        childViewHolder.mRlFail.setVisibility(entity.isStartUpload() && !entity.isUpload() ? View.VISIBLE : View.GONE);
        childViewHolder.mRlFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryUploadFailPhotoListener(type, position);
                }

            }
        });
        ImageLoader.getInstance().displayImage("file://" + entity.getImagePath(), childViewHolder.mQivPhoto, options);

        return childView;
    }

    private View getAddView() {
        addView = mInflate.inflate(R.layout.image_pick_square_view, null);
        AddViewHolder addViewHolder = new AddViewHolder(addView);


        // The add tile has no image to remove, so its delete button is hidden and the whole holder
        // area acts as the add button.
        addViewHolder.mDeleteImage.setVisibility(View.GONE);
        addViewHolder.mImageHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddHousePhotoChangeListener(type);
                }

            }
        });

        return addView;
    }

    static class AddViewHolder {
        @Bind(R.id.qiv_photo)
        SquareImageView mQivPhoto;
        @Bind(R.id.delete_image)
        ImageView mDeleteImage;
        @Bind(R.id.image_holder)
        LinearLayout mImageHolder;

        AddViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @Bind(R.id.qiv_photo)
        ImageView mQivPhoto;
        @Bind(R.id.iv_fail)
        ImageView mIvFail;
        @Bind(R.id.rl_fail)
        RelativeLayout mRlFail;
        @Bind(R.id.delete_image)
        ImageView mDeleteImage;
        @Bind(R.id.image_holder)
        LinearLayout mImageHolder;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for label and tile taps; each one receives this row's type as the group index.
     */
    public interface HousePhotoChangeListener {
        /**
         * 点击添加房源图片的监听
         *
         * @param position 表示添加房源类型的位置
         */
        void onAddHousePhotoChangeListener(int position);

        /**
         * 点击删除房源图片的监听
         *
         * @param parentPosition 表示房源类型所在的位置
         * @param position       删除图片所在的位置
         */
        void onDeleteHousePhotoChangeListener(int parentPosition, int position);

        void onHousePhotoTypeClickListener(int parentPositon);

        /**
         * Called when a failed upload's overlay is tapped, with the group index and the image's
         * index in the group's list.
         */
        void onRetryUploadFailPhotoListener(int parentPosition, int position);

    }
}
