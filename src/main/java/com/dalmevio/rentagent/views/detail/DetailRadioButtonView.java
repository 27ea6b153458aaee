/*
 * Builds a row of radio buttons, one for each PhotoEntity, and checks the button whose photo type
 * holds the photo at pagePosition when all entities' URL lists are laid end to end. Each button's
 * id is its list index, so the checked ids sent to onRadioButtonListener and the positions given
 * to updateRadioCheckStatus are both indices into the list. Checks made in code go through
 * updateRadioCheckStatus, which keeps them from reaching the listener.
 */
package com.dalmevio.rentagent.views.detail;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.renthouse.PhotoEntity;

import java.util.ArrayList;

public class DetailRadioButtonView extends DetailViewInteface<ArrayList<PhotoEntity>> {

    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;
    private onRadioButtonListener listener;
    private int pagePosition;
    private String type;
    /**
     * True only while updateRadioCheckStatus is checking a button, so the change listener ignores
     * that change.
     */
    private boolean isUpdate;

    public DetailRadioButtonView(Activity context, int pagePosition, onRadioButtonListener listener) {
        super(context);
        this.listener = listener;
        this.pagePosition = pagePosition;

    }

    @Override
    protected void getView(ArrayList<PhotoEntity> list, LinearLayout rootView) {
        View convertView = mInflate.inflate(R.layout.detail_photo_single_type_view, null);
        ButterKnife.bind(this, convertView);
        addChildView(list);
        // The listener is attached after the buttons are built, so the initial checked state set
        // in addChildView never reaches it.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null&&!isUpdate) {
                    listener.onCheckedChanged(group, checkedId);
                }
            }
        });
        rootView.addView(convertView);
    }

    private void addChildView(ArrayList<PhotoEntity> list) {
        if (list != null && !list.isEmpty()) {
            type = getDefaultType(list, pagePosition);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equals(type)) {
                    mRadioGroup.addView(getItemView(list.get(i), i, list.size(), true));
                } else {
                    mRadioGroup.addView(getItemView(list.get(i), i, list.size(), false));
                }
            }
        }

    }

    /**
     * 由于可能非sdk触发了mRadioGroup的OnCheckedChanged， 提供该接口强制内部逻辑按照根据position查找ID
     * @param position
     */
    public void updateRadioCheckStatus(int position) {
        // The flag is set before check and cleared after it, because RadioGroup calls the listener
        // inside check; the listener sees the flag and skips this change.
        isUpdate = true;
        mRadioGroup.check(getIdByPosition(position));
        isUpdate = false;
    }

    /**
     * getItemView assigns button ids from list indices, so the position already is the id.
     */
    private int getIdByPosition(int position) {
        return position;
    }

    /**
     * Walks the entities with non-empty URL lists, keeping a running start offset; entities
     * without URLs take up no range. Example: URL counts 3, none and 2 with pagePosition 4. The
     * first covers 0 to 2, the second is skipped, the third covers 3 to 4, so the third entity's
     * type is returned. A position beyond every range returns an empty string.
     */
    public String getDefaultType(ArrayList<PhotoEntity> list, int pagePosition) {
        String type = "";
        if (list != null && !list.isEmpty()) {
            int totalRange = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUrl() != null && !list.get(i).getUrl().isEmpty()) {
                    if (totalRange <= pagePosition && pagePosition < list.get(i).getUrl().size() + totalRange) {
                        type = list.get(i).getType();
                        break;
                    } else {
                        totalRange += list.get(i).getUrl().size();
                    }

                }

            }
        }

        return type;
    }

    private RadioButton getItemView(PhotoEntity entity, int position, int size, boolean isChecked) {
        RadioButton itemView = (RadioButton) mInflate.inflate(R.layout.detail_radio_button, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Up to three buttons split the screen width evenly, and with more each one gets a third
        // of it. On a 1080 px screen, 2 buttons get 540 each and 5 get 360 each.
        if (size > 0 && size <= 3) {
            layoutParams.width = displayMetrics.widthPixels / size;
        } else {
            layoutParams.width = displayMetrics.widthPixels / 3;
        }
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(layoutParams);
        itemView.setPadding(5, 5, 5, 5);
        itemView.setText(entity.getType() + "");
        // The list index becomes the view id, which getIdByPosition and the listener's checkedId
        // depend on.
        itemView.setId(position);
        itemView.setChecked(isChecked);
        return itemView;
    }

    public interface onRadioButtonListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
