/*
 * Single-line masked text field that edits the value of one WidgetEntity, selected by jPosition
 * from the list. It starts with the entity's value and shows its placeholder as a hint. It puts
 * the current text into the shared map under the entity id at once and again after every change.
 * On each change it also hands the map to InitNavigation.updateMap.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * 密码输入框
 */
public class PasswordView extends EditText {
    /**
     * Masked text field whose every change is copied into the shared map under the widget id.
     */
    public PasswordView(Activity context, int position, final int jPosition, final List<WidgetEntity> widgetEntity,
                        final Map map, final InitNavigation initNavigation) {
        super(context);
        this.setSingleLine(true);
        // Zero width with weight 1 makes the field take the space left over in a horizontal
        // LinearLayout row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        this.setLayoutParams(params);
        // Hides the field's background drawable by making it fully transparent.
        this.getBackground().setAlpha(0);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.setPadding(0, 4, 10, 0);
        this.setTextColor(this.getResources().getColor(R.color.primary_color));
        if (widgetEntity.get(jPosition).getValue() != null) {
            this.setText(widgetEntity.get(jPosition).getValue());
        }
        // Written even when the value is null, so the map holds this id, possibly with empty text,
        // before any typing. updateMap is not called at this point.
        map.put(widgetEntity.get(jPosition).getId(), this.getText().toString());
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getPlaceholder())) {
            this.setHint(widgetEntity.get(jPosition).getPlaceholder());
        }
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the same key with the whole current text, then pushes the
                // entire map to InitNavigation.
                map.put(widgetEntity.get(jPosition).getId(), s.toString());
                initNavigation.updateMap(map);
            }
        });
    }
}
