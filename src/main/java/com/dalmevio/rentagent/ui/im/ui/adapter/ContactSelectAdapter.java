/*
 * Shows contacts in a list where several can be ticked, and keeps the ticked entities in
 * selectedUsers for callers to read through getSelectedUsers. getView fills a recycled row and
 * shows a letter header only where the letter changes from the previous entry. It also attaches a
 * click listener that toggles the entity in selectedUsers and swaps the checkbox image. Entities
 * in disableUsers get a disabled, unchecked box, and clicking them only logs.
 * getPositionForSection maps an index letter to a row by scanning the entries' letters.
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
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * getCount treats null as empty, but getItem, getItemTitle and getView index into it directly.
	 */
	private List<UserEntity> list = null;
	private Context mContext;
	private DisplayImageOptions options;
	/**
	 * Membership is checked with contains and remove, so it follows UserEntity equality.
	 * selectUser appends without checking, so an entity can appear twice.
	 */
	private List<UserEntity> selectedUsers = new ArrayList<>();
	private List<UserEntity> disableUsers;//无法点击的用户

	public ContactSelectAdapter(Context mContext, List<UserEntity> list, List<UserEntity> disableUsers)
	{
		this.mContext = mContext;
		this.list = list;
		this.disableUsers = disableUsers;
		options = ImageLoaderUtils.getInstance().getClientHeadOptions();
	}

	/**
	 * Neither notifies the list nor touches selectedUsers; call notifyDataSetChanged afterwards.
	 */
	public void setList(List<UserEntity> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list != null ? list.size() : 0;
	}

	@Override
	public UserEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public String getItemTitle(int position)
	{
		UserEntity mContent = list.get(position);
		return mContent.getUser_name();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;

		if (convertView != null)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		} else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		final UserEntity mContent = list.get(position);

		// 显示索引栏的内容
		if (position == 0)
		{
			viewHolder.mMessageContactCatalog.setVisibility(View.VISIBLE);
			viewHolder.mMessageContactCatalog.setText(mContent.getLetter());
		} else
		{
			// Row 0 always gets a header, and later rows get one only when their letter differs
			// from the previous one. For example, letters A, A, B show headers on rows 0 and 2, so
			// entries sharing a letter must be adjacent.
			String lastCatalog = list.get(position - 1).getLetter();

			if (mContent.getLetter().equals(lastCatalog))
			{
				// 如果当前项和之前项的索引表相同，隐藏索引栏
				viewHolder.mMessageContactCatalog.setVisibility(View.GONE);
			} else
			{
				// 如果当前项与上一项的索引表不同，显示索引栏
				viewHolder.mMessageContactCatalog.setVisibility(View.VISIBLE);
				viewHolder.mMessageContactCatalog.setText(mContent.getLetter());
			}
		}
		String imagePath = mContent.getUser_avatar();
		ImageLoader.getInstance().displayImage(imagePath, viewHolder.mAvatar, options);
		viewHolder.mUsername.setText(mContent.getUser_name());
		if (!IsNullOrEmpty.isEmpty(mContent.getDepartment_name()))
		{
			viewHolder.mDistrict.setText(mContent.getDepartment_name());
		} else
		{
			viewHolder.mDistrict.setText("");
		}
		viewHolder.mContactNumber.setText(mContent.getUser_tel());
		viewHolder.mSelectedBtn.setVisibility(View.VISIBLE);
		// The listener and checkbox state are reset on every bind, because a recycled row still
		// carries the previous entity's listener and image.
		if (disableUsers != null && disableUsers.contains(mContent))
		{
			//无法选择的用户
			viewHolder.mSelectedBtn.setEnabled(false);
			viewHolder.mSelectedBtn.setImageResource(R.drawable.btn_uncheck);
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LogUtils.d("Q_M:", "此用户属于不可点击用户 不要进行任何处理");
				}
			});
		} else
		{
			//可以正常处理的用户
			viewHolder.mSelectedBtn.setEnabled(true);
			if (selectedUsers.contains(mContent))
			{
				viewHolder.mSelectedBtn.setImageResource(R.drawable.icon_check_box_ok);
			} else
			{
				viewHolder.mSelectedBtn.setImageResource(R.drawable.icon_check_box_cancel);
			}
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LogUtils.d("Q_M:", "当前已选择用户为" + selectedUsers.toString());
					if (disableUsers != null && disableUsers.contains(mContent))
					{
						LogUtils.d("Q_M:", "此用户属于不可点击用户");
					} else
					{
						// Changes only this row's image instead of notifying the adapter.
						if (selectedUsers.contains(mContent))
						{
							//设置过 再点就是取消
							viewHolder.mSelectedBtn.setImageResource(R.drawable.icon_check_box_cancel);
							selectedUsers.remove(mContent);
						} else
						{
							//未设置过 再点就是确定
							selectedUsers.add(mContent);
							viewHolder.mSelectedBtn.setImageResource(R.drawable.icon_check_box_ok);
						}
					}

				}
			});
		}
		return convertView;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}

	@Override
	public int getPositionForSection(int section)
	{
		// 如果当前系，为关注号
		if (section == '!')
		{
			return 0;
		} else
		{
			for (int i = 0; i < getCount(); i++)
			{
				UserEntity mContent = list.get(i);
				String letter = mContent.getLetter();
				char firstChar = letter.toUpperCase().charAt(0);
				if (firstChar == section)
				{
					return i + 1;
				}
			}
		}
		return -1;
	}

	static class ViewHolder
	{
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
		@Bind(R.id.iv_choice)
		ImageView mSelectedBtn;

		ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Skips entities in disableUsers and does not redraw, so call it before the rows are shown or
	 * refresh afterwards.
	 */
	public void selectUser(UserEntity userEntity)
	{
		if (disableUsers == null || !(disableUsers.contains(userEntity)))
		{
			selectedUsers.add(userEntity);
		}
	}

	public List<UserEntity> getSelectedUsers()
	{
		return selectedUsers;
	}
}
