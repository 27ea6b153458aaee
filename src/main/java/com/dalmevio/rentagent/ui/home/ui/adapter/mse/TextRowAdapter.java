package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * A list of one-text rows for the mse pickers: each row is the layout of getLayoutId() whose
 * tv_text shows getText(item). The adapter reads the caller's list itself, so the caller may
 * change that list and call notifyDataSetChanged.
 */
public abstract class TextRowAdapter<E> extends BaseListAdapter<E> {

    public TextRowAdapter(Context context, List<E> list) {
        super(context, list);
    }

    /**
     * The text of one row.
     */
    protected abstract CharSequence getText(E item);

    @Override
    protected int getLayoutId() {
        // This is the default row layout. An override must keep a tv_text view.
        return R.layout.item_district_text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row never keeps an earlier item's text.
        holder.tvText.setText(getText(getItem(position)));
        return convertView;
    }

    /**
     * The holder sits in the view's tag, so findViewById runs once per row view, not once per
     * bind.
     */
    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
