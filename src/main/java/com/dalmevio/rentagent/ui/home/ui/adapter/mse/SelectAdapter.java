/*
 * Keeps a position-to-ticked map built once in the constructor from original. getView reads it to
 * colour a row in single mode or set its checkbox in multiple mode. A tap in multiple mode flips
 * the entry and redraws. Callers read the live map through getIsSelected and reset it with
 * clearAll. The map has entries only for the indices data had at construction, so data is expected
 * to keep its size.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Option list of the single and multiple select pickers. In single mode the row tap is left to the
 * list's item click and the row equal to original is highlighted; in multiple mode a tap ticks or
 * unticks the row, and the rows named in original ("a;b;") start ticked.
 */
public class SelectAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> data;
    private boolean single;
    private String original;
    // one entry for every index of data, true when that row is ticked
    private Map<Integer, Boolean> isSelected;

    public SelectAdapter(Activity mContext, List<String> data, boolean single, String original) {
        this.mContext = mContext;
        this.data = data;
        this.single = single;
        this.original = original;
        isSelected = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            // Each index starts as isOriginal of its text, so no index is left without an entry.
            isSelected.put(i, isOriginal(data.get(i)));
        }
    }

    private boolean isOriginal(String item) {
        // A null or empty original leaves every row unticked.
        if (original == null || original.length() == 0) {
            return false;
        }
        if (single) {
            // Single mode needs the whole original string to equal the row text.
            return original.equals(item);
        }
        // In multiple mode, "a;b;" splits to ["a","b"] because String.split drops the trailing
        // empty part; row "b" starts ticked and "c" does not.
        for (String s : original.split(";")) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public Map<Integer, Boolean> getIsSelected() {
        // Returns the field itself, so the caller sees the taps made afterwards and any change it
        // makes shows on the next redraw.
        return isSelected;
    }

    /**
     * Unticks every row.
     */
    public void clearAll() {
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        // Redraws so every visible checkbox reflects the reset.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout's root params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(data.get(position));
        // Unboxes the entry; an index with no entry would throw here.
        boolean selected = isSelected.get(position);
        if (single) {
            holder.cbText.setVisibility(View.GONE);
            holder.tvText.setTextColor(mContext.getResources().getColor(selected ? R.color.primary_color : R.color.font_base_color));
        } else {
            holder.cbText.setVisibility(View.VISIBLE);
            holder.cbText.setChecked(selected);
            // The listener is set again on every bind because a recycled row may have served
            // another position; single never changes, so single-mode rows never get one.
            holder.llItemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelected.put(position, !isSelected.get(position));
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        CheckBox cbText;
        TextView tvText;
        LinearLayout llItemview;

        ViewHolder(View view) {
            cbText = (CheckBox) view.findViewById(R.id.cb_text);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            llItemview = (LinearLayout) view.findViewById(R.id.ll_itemview);
        }
    }
}
