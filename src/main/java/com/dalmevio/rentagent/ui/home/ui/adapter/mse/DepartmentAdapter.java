/*
 * Shows one level of a department tree as a column inside a horizontally scrolling picker. The
 * full department list is deserialized from jsonobjct. A click shows the department's name in
 * tv_selected, stores its id in the static department_id, and collects the departments whose pid
 * equals that id. If there are any, a new column holding another DepartmentAdapter over them is
 * appended to linearLayout. After a short delay, scrollView then scrolls right by width. All
 * levels share tv_selected, scrollView, width and department_id.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.DepartmentActivity;
import com.dalmevio.rentagent.util.app.SerializeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    /**
     * Static, so all levels share one value. Each constructor overwrites it with its argument, and
     * each click with the clicked department's id.
     */
    public static String department_id;
    private DepartmentAdapter oneAdapter;
    private DepartmentActivity mContext;
    private String Idposition, saveId;
    private ListView listview;
    private List<DepartmentEntity> entities;
    private TextView tv_selected;
    /**
     * Child column this adapter last added. Removing it also drops all deeper columns, because
     * each child adapter adds its own columns inside the layout it was given.
     */
    private LinearLayout layout;
    private HorizontalScrollView scrollView;
    private String jsonobjct;
    List<DepartmentEntity> data;

    public DepartmentAdapter(DepartmentActivity mContext, List<DepartmentEntity> entities, LinearLayout linearlayout, int widths, String Idposition, String saveId, TextView tv_selected, String department_id, String jsonobjct, HorizontalScrollView scrollView) {
        this.mContext = mContext;
        this.entities = entities;
        this.linearLayout = linearlayout;
        this.width = widths;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.tv_selected = tv_selected;
        DepartmentAdapter.department_id = department_id;
        this.jsonobjct = jsonobjct;
        this.scrollView = scrollView;
        data = new ArrayList<>();

        DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
        try {
            // Each level deserializes the same jsonobjct again to get the whole department list;
            // an I/O or class error is only printed.
            departmentUserEntity = (DepartmentUserEntity) SerializeUtil.deSerialization(jsonobjct);
            newDepartmentEntities = departmentUserEntity.getDepartment();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Created with no looper argument, so it uses the constructing thread's looper. Message 1
        // scrolls scrollView right by width pixels; other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Log.i("width-----",width+"");
                        scrollView.smoothScrollBy(width, 0);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(entities.get(position).getDepartment());
        // The shared row layout includes a check box, which this picker always hides.
        holder.cbText.setVisibility(View.GONE);

        //设置item的选中效果
        if (position == selectItem) {
            holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.primary_color));
        } else {
            holder.llItemview.setBackgroundColor(Color.TRANSPARENT);
        }

        // Rows are at least a third of width wide, e.g. width 900 gives 300 px.
        holder.llItemview.setMinimumWidth(width / 3);

        holder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the child column from this level's previous click first, so reselecting in
                // a column replaces its child column rather than adding another.
                linearLayout.removeView(layout);
                tv_selected.setVisibility(View.VISIBLE);
                tv_selected.setText(entities.get(position).getDepartment());
                department_id = entities.get(position).getId();

                data = new ArrayList<DepartmentEntity>();
                for (int i = 0; i < newDepartmentEntities.size(); i++) {
                    // Children are those whose pid equals the clicked id: clicking id "7" collects
                    // every department with pid "7".
                    if (newDepartmentEntities.get(i).getPid().equals(entities.get(position).getId())) {
                        data.add(newDepartmentEntities.get(i));
                    }


                }

                // A department with no children adds no column, so the picker ends at this level.
                if (data != null && data.size() > 0) {
                    // Inflated with linearLayout as parent for layout params but not attached;
                    // addView below attaches it.
                    layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_lvbase, linearLayout, false);
                    listview = (ListView) layout.findViewById(R.id.lv_base);
                    // The child receives layout as its own linearLayout, so its later columns nest
                    // inside this one.
                    oneAdapter = new DepartmentAdapter(mContext, data, layout, width, Idposition, saveId, tv_selected, department_id, jsonobjct, scrollView);
                    listview.setAdapter(oneAdapter);
                    linearLayout.addView(layout);
                    // Waits 300 ms off the UI thread, then messages the handler. The scroll
                    // therefore runs on the handler's thread after the new column has been added.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(300);
                                handler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                // Highlighting comes after the column change. notifyDataSetChanged redraws all
                // rows, so only the clicked one keeps primary_color.
                setSelectItem(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private int selectItem = -1;
    private LinearLayout linearLayout;
    private int width;
    /**
     * All departments from jsonobjct, searched on each click for children of the clicked one.
     */
    private List<DepartmentEntity> newDepartmentEntities;
    private Handler handler;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    static class ViewHolder {
        @Bind(R.id.cb_text)
        CheckBox cbText;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
