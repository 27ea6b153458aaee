/*
 * Backs a list view with a List that the add, remove and clear helpers change in place. Item ids
 * are positions, and subclasses supply the views.
 */
package com.dalmevio.rentagent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *	列表适配器基类; 修改数据后由调用方调用 notifyDataSetChanged
 **/
public abstract class BaseListAdapter<E> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<E> mList;

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	public BaseListAdapter(Context context, List<E> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// A non-null list is used as is, so later changes to it show in the adapter.
		mList = list == null ? new ArrayList<E>() : list;
	}

	/**
	 * 复制传入列表的元素, 之后修改传入的列表不影响适配器
	 */
	public void addALL(List<E> list) {
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void clearAll() {
		mList.clear();
	}

	public void add(E entity) {
		mList.add(entity);
	}

	public void remove(E entity) {
		// Removes only the first equal element, if there is one.
		mList.remove(entity);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<E> getData() {
		return mList;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 子类的条目布局; 0 表示不使用
	 */
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public E getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
