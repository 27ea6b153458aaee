/*
 * Shows a contact list grouped under letter headers, where tapping a row opens that contact's
 * detail screen through NavigateManager. getView reuses rows through a tagged ViewHolder and shows
 * a header only where an entry's letter differs from the previous entry's. It then fills in the
 * avatar, name, department and phone. getPositionForSection scans the entries' letters to find the
 * row for an index letter. The other two SectionIndexer methods return null and 0.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Row data held by reference. getCount treats null as empty, but every indexed access assumes
     * it is set.
     */
    private List<UserEntity> list = null;
    private Context mContext;

    private DisplayImageOptions options;

    public ContactsAdapter(Context mContext, List<UserEntity> list) {
        this.mContext = mContext;
        this.list = list;
        options = ImageLoaderUtils.getInstance().getClientHeadOptions();
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only when the caller notifies.
     */
    public void setList(List<UserEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public UserEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getItemTitle(int position) {
        UserEntity mContent = list.get(position);
        return mContent.getUser_name();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row carries its ViewHolder in the tag, which saves the view lookups done in
        // the holder's constructor.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final UserEntity mContent = list.get(position);

        // 显示索引栏的内容
        if (position == 0) {
            viewHolder.mMessageContactCatalog.setVisibility(View.VISIBLE);
            viewHolder.mMessageContactCatalog.setText(mContent.getLetter());
        } else {
            // Compares with the previous entry's letter: letters A, A, B give headers on rows 0
            // and 2 only. Equal letters must therefore be adjacent to get one header per letter.
            String lastCatalog = list.get(position - 1).getLetter();

            if (mContent.getLetter().equals(lastCatalog)) {
                // 如果当前项和之前项的索引表相同，隐藏索引栏
                viewHolder.mMessageContactCatalog.setVisibility(View.GONE);
            } else {
                // 如果当前项与上一项的索引表不同，显示索引栏
                viewHolder.mMessageContactCatalog.setVisibility(View.VISIBLE);
                viewHolder.mMessageContactCatalog.setText(mContent.getLetter());
            }
        }
        String imagePath = mContent.getUser_avatar();
        ImageLoader.getInstance().displayImage(imagePath, viewHolder.mAvatar, options);
        viewHolder.mUsername.setText(mContent.getUser_name());
        // The empty-string branch is needed because a recycled row may still show the last
        // entity's department.
        if (!IsNullOrEmpty.isEmpty(mContent.getDepartment_name())) {
            viewHolder.mDistrict.setText(mContent.getDepartment_name());
        } else {
            viewHolder.mDistrict.setText("");
        }
        viewHolder.mContactNumber.setText(mContent.getUser_tel());
        // A new listener is set on every bind, so a recycled row opens the entity it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateManager.gotoAgentDetail(mContext, mContent);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // 如果当前系，为关注号
        if (section == '!') {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                UserEntity mContent = list.get(i);
                String letter = mContent.getLetter();
                char firstChar = letter.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    static class ViewHolder {
        @Bind(R.id.message_contact_catalog)
        TextView mMessageContactCatalog;
        @Bind(R.id.contacts_avatar)
        ImageView mAvatar;
        @Bind(R.id.contacts_username)
        TextView mUsername;
        @Bind(R.id.contacts_district)
        TextView mDistrict;
        @Bind(R.id.contacts_number)
        TextView mContactNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
