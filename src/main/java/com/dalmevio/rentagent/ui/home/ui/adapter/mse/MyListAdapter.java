/*
 * Supplies a list of swipeable message rows, each a SlideView that wraps an ItemView built from
 * the row's MessageItem map. getView reuses rows through a ViewHolder tag and restores the check
 * mark from selectedItemMap. It turns swipe-to-delete on only when the entity defines a swipe, and
 * runs that swipe's action through ActionUtil with the row's map. itemSelect writes
 * selectedItemMap, keyed by position, and getSelectedItems reads it.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MessageItem;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListDataEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.views.mse.ItemView;
import com.dalmevio.rentagent.views.mse.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<MessageItem> messageItems;
    /**
     * Holds the map of the row bound last; every getView call overwrites it.
     */
    private Map<String, Object> listMap;
    private Handler handler;
    private MyListDataEntity entity;
    /**
     * The first itemSelect call creates this map; until then no row is drawn as selected.
     */
    private Map<Integer, Boolean> selectedItemMap;

    public MyListAdapter(Activity activity, List<MessageItem> items, MyListDataEntity entity) {
        mContext = activity;
        this.messageItems = items;
        this.entity = entity;
        handler = new BaseHandler(mContext);
    }

    public int getCount() {
        return messageItems.size();
    }

    public Object getItem(int position) {
        return messageItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        listMap = messageItems.get(position).getItemmap();
        // data of this row, kept for its delete action
        final Map<String, Object> itemMap = listMap;
        if (convertView == null) {
            SlideView slideView = new SlideView(mContext);
            ItemView itemView = new ItemView(mContext, listMap, entity);
            slideView.setContentView(itemView.initItemView());

            viewHolder = new ViewHolder();
            viewHolder.itemView = itemView;
            convertView = slideView;
            viewHolder.slideView = slideView;
            //check box
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_choose);
            //swipe delete
            viewHolder.deleteHolder = (TextView) convertView.findViewById(R.id.delete);
            // The activity must implement SlideView.OnSlideListener, or this cast throws
            // ClassCastException.
            slideView.setOnSlideListener((SlideView.OnSlideListener) mContext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A reused row keeps its ItemView and only takes in the new row's map.
            viewHolder.itemView.notifyDataChanged(listMap);
        }
        //check box status
        boolean isSelect = false;
        // Check marks show only in single or multi select mode; in any other mode every row is
        // drawn unselected.
        if (entity.isSingleSelect() || entity.isMultiSelect()) {
            if (selectedItemMap != null && selectedItemMap.get(position) != null)
                isSelect = selectedItemMap.get(position);
        }
        viewHolder.ivSelect.setSelected(isSelect);
        //swipe delete
        if (entity.getSwipe() != null) {
            viewHolder.deleteHolder.setText(entity.getSwipe().getTitle());
            viewHolder.slideView.setLeftScrollEnable(true); //swipe enable
            viewHolder.deleteHolder.setClickable(true);
        } else {
            viewHolder.deleteHolder.setText("");
            viewHolder.deleteHolder.setClickable(false);
            viewHolder.slideView.setLeftScrollEnable(false); //swipe disable
        }
        MessageItem item = messageItems.get(position);
        // Ties the item to the SlideView of the row now showing it and collapses that view, so a
        // recycled row never keeps a swipe left open from its earlier position.
        item.slideView = viewHolder.slideView;
        item.slideView.shrink();
        // A new listener is set on each bind and captures this row's map rather than the shared
        // listMap field.
        viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActionEntity actionEntity = entity.getSwipe().getAction();
                ActionUtil actionUtil = new ActionUtil(mContext, actionEntity, handler, itemMap, null, null);
                actionUtil.ActionClick();
            }
        });
        return convertView;
    }

    public void itemSelect(int index, boolean isSelected) {
        if (selectedItemMap == null) selectedItemMap = new HashMap<>();
        //clear other , single select
        if (isSelected && entity.isSingleSelect()) {
            selectedItemMap.clear();
        }
        selectedItemMap.put(index, isSelected);
        // Only single select mode redraws the list, because a choice there can change the marks of
        // other rows; in multi select mode no redraw happens here.
        if (entity.isSingleSelect()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the positions whose value is true. In multi select mode, selecting 2 and 5 and then
     * deselecting 2 leaves {2:false,5:true} and returns [5]. The list follows HashMap iteration
     * order, not position order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> list = new ArrayList<>();
        if (selectedItemMap != null) {
            for (Integer index : selectedItemMap.keySet()) {
                if (selectedItemMap.get(index)) {
                    list.add(index);
                }
            }
        }
        return list;
    }

    private static class ViewHolder {
        TextView deleteHolder;
        SlideView slideView;
        ItemView itemView;
        ImageView ivSelect;
    }
}
