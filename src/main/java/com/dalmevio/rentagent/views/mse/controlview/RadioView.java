/*
 * Horizontal radio group built from one WidgetEntity. Each '#'-separated part of its select string
 * becomes a button, and the button equal to the entity value starts checked. Each later change of
 * selection writes the chosen text into the shared map under the entity id and passes the map to
 * InitNavigation.updateMap.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * 单选按钮组：选项来自 select（以#分隔），选中项写入 map[id]
 */
public class RadioView extends RadioGroup {
    public RadioView(Activity context, int position, final int jPosition, final List<WidgetEntity> widgetEntity,
                     final Map map, final InitNavigation initNavigation) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 lets the group fill the remaining width of its row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setLayoutParams(params);
        final WidgetEntity entity = widgetEntity.get(jPosition);
        String select = entity.getSelect();
        if (!IsNullOrEmpty.isEmpty(select)) {
            String[] options = select.split("#");
            for (int k = 0; k < options.length; k++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(options[k]);
                radioButton.setTextSize(16);
                radioButton.setTextColor(getResources().getColor(R.color.font_base_color));
                // Ids are 1-based option indexes, so select "A#B" gives ids 1 and 2. The listener
                // finds the checked button by this id.
                radioButton.setId(k + 1);
                addView(radioButton);
                if (options[k].equals(entity.getValue())) {
                    // This check runs before the listener is attached below, so the preset choice
                    // is not written to the map here.
                    check(k + 1);
                }
            }
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // findViewById can return null, for example for checkedId -1 when the group is
                // cleared. Nothing is stored in that case.
                if (radioButton != null) {
                    map.put(entity.getId(), radioButton.getText().toString());
                    initNavigation.updateMap(map);
                }
            }
        });
    }
}
