/*
 * Lists picked local images, each row with a thumbnail, a close button, an image-type spinner and
 * a comment box, and writes the user's edits back into the ImageInfoEntity list it was given. Rows
 * are reused, and listeners are attached only once, when a row is inflated. On every getView the
 * row's position is stored as the tag of the spinner, the comment box and the close button, so
 * these shared listeners find the right entity. One spinner adapter built from the image-type list
 * serves all rows, and this class is the selection listener for every spinner.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PickedImageAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    private ArrayList<String> mImageTypes;
    /**
     * Held as passed in, so removals and edits made here show in the caller's list, and
     * getImageInfos hands back this same list.
     */
    private ArrayList<ImageInfoEntity> mImageInfoLists;
    private Context mContext;
    private DisplayImageOptions options;
    public ImagePositionSpinnerAdapter ipsAdapter;

    public PickedImageAdapter(Context context, ArrayList<ImageInfoEntity> imageLists, ArrayList<String> imageTypes) {
        mContext = context;
        mImageInfoLists = imageLists;
        mImageTypes = imageTypes;
        options = ImageLoaderUtils.getInstance().getDefaultHouseImageOptions();
        // One adapter for all rows. The image_type_string resource is passed to it, and
        // onItemSelected treats that text as the no-type entry.
        ipsAdapter = new ImagePositionSpinnerAdapter(context, R.layout.position_list_item, R.string.image_type_string, mImageTypes);
        ipsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }


    @Override
    public int getCount() {
        return mImageInfoLists.size();
    }

    @Override
    public ImageInfoEntity getItem(int position) {
        return mImageInfoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes without calling notifyDataSetChanged, so the caller has to refresh the list.
     */
    public void remove(ImageInfoEntity imageInfoEntity) {
        mImageInfoLists.remove(imageInfoEntity);
    }

    public ArrayList<ImageInfoEntity> getImageInfos() {
        return mImageInfoLists;
    }

    private int getLayoutId() {
        return R.layout.picked_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageInfoEntity entity = mImageInfoLists.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(this.getLayoutId(), null);
            viewHolder = new ViewHolder(convertView);
            //绑定spinner的Adapter
            viewHolder.filterPosition.setAdapter(ipsAdapter);
            //设置ListView的Listener
            setListener(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are refreshed before initView because setText on the comment box fires the text
        // watcher, which reads this tag. On a recycled row the tag still holds the old position
        // until this point.
        viewHolder.filterPosition.setTag(position);
        viewHolder.imageComment.setTag(position);
        viewHolder.tvClose.setTag(position);
        //初始化ListItem
        initView(viewHolder, entity);
        return convertView;
    }

    private void initView(ViewHolder viewHolder, ImageInfoEntity item) {
        //设置HouseImage
        ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), viewHolder.uploadImage, options);
        // With an empty type list the spinner and comment box are hidden, and the entity's type
        // and comment are left untouched.
        if (mImageTypes.size() > 0) {
            //设置Spinner
            viewHolder.filterPosition.setVisibility(View.VISIBLE);
            viewHolder.imageComment.setVisibility(View.VISIBLE);
            viewHolder.imageComment.setText(item.getComment());
            //设置图片类型的描述
            getSelection(viewHolder, item.getImageType());
        } else {
            //没有图片类型时隐藏类型选择和备注
            viewHolder.filterPosition.setVisibility(View.GONE);
            viewHolder.imageComment.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Spinner的选中项，找不到时选中第一项
     *
     * @param holder    ViewHolder
     * @param selection 要选中的item的内容String
     */
    private void getSelection(ViewHolder holder, String selection) {
        // A type not found among the spinner entries, reported as -1, falls back to entry 0.
        int select = ipsAdapter.getPosition(selection);
        holder.filterPosition.setSelection(select == -1 ? 0 : select);
    }

    /**
     * 设置ListViewItem的Listener
     *
     * @param holder
     */
    private void setListener(ViewHolder holder) {
        holder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除该条item
                int position = (Integer) v.getTag();
                // The tag set in getView gives the row's current position; the entity is removed
                // from the shared list and the list is redrawn.
                mImageInfoLists.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.imageComment.addTextChangedListener(new MyTextWatcher(holder.imageComment));
        holder.filterPosition.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's tag, set in getView, is its row position, which locates the entity to
        // update.
        int pos = (Integer) parent.getTag();
        ImageInfoEntity item = getItem(pos);
        String titleString = (String) ipsAdapter.getItem(position);
        // Choosing the entry equal to image_type_string stores an empty type; any other entry
        // stores its own text.
        if (titleString.equals(mContext.getString(R.string.image_type_string))) {
            item.setImageType("");
        } else {
            item.setImageType(titleString);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    static class ViewHolder {
        @Bind(R.id.upload_image)
        ImageView uploadImage;
        @Bind(R.id.tv_close)
        ImageView tvClose;
        @Bind(R.id.image_item_rl)
        RelativeLayout imageItemRl;
        @Bind(R.id.filter_position)
        Spinner filterPosition;
        @Bind(R.id.image_comment)
        EditText imageComment;
        @Bind(R.id.image_other)
        LinearLayout imageOther;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 编辑框实时更新图片备注信息
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The comment box this watcher was attached to; its tag supplies the row position at each
         * change.
         */
        private EditText mTviewTextView;

        public MyTextWatcher(EditText tView) {
            mTviewTextView = tView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mTviewTextView != null) {
                int position = (Integer) mTviewTextView.getTag();
                // The text is trimmed and its line breaks removed before saving, so " a\nb " is
                // stored as "ab".
                mImageInfoLists.get(position).setComment(s.toString().trim().replaceAll("(\r\n|\r|\n|\n\r)", ""));
            }
        }
    }
}
