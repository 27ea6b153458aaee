/*
 * Provides a left-aligned text button with a transparent background, used as the base of the form
 * controls, optionally with a right arrow icon. The full constructor sizes the button from the
 * screen width and the number of widgets in its row, and takes its label from the widget's value
 * or name; the short constructor only applies the shared look. Subclasses call the full
 * constructor first and then replace text, gravity or click behavior.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;

import java.util.List;

public class BaseButton extends Button {

    /**
     * Display width in pixels, set by the full constructor; the short constructor leaves it at 0.
     */
    public int width = 0;
    private boolean isPic;
    private int resourceId = 0;

    public BaseButton(Activity context, int position, int jPosition,
                      List<WidgetEntity> widgetEntity, String gap, boolean isPic, int color) {
        super(context);
        setClickable(true);
        setSingleLine(true);
        this.isPic = isPic;
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // With the arrow, widgets share five sixths of the screen: on a 1080 px screen with 3
        // widgets and gap "ab", the width is 1080 * 5 / 6 / 3 - 2 * 20 = 300 - 40 = 260 px. A
        // single widget takes all 900 px and ignores gap.
        if (isPic) {
            if (widgetEntity.size() == 1) {
                setWidth(width * 5 / 6);
            } else {
                int length = gap.length();
                if (length > 0) {
                    setWidth(width * 5 / 6 / widgetEntity.size() - length * 20);
                } else {
                    setWidth(width * 5 / 6 / widgetEntity.size());
                }
            }
        }

        // A non-empty value is shown only when it neither starts with { nor ends with }, which
        // leaves brace values for subclasses such as BoundView to parse; in that case the name is
        // not used either. An empty value falls back to the name.
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getValue())) {
            if (!widgetEntity.get(jPosition).getValue().startsWith("{") && !widgetEntity.get(jPosition).getValue().endsWith("}")) {
                setText(widgetEntity.get(jPosition).getValue());
            }
        } else {
            if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getName())) {
                setText(widgetEntity.get(jPosition).getName());
            }
        }
        // Without the arrow no fixed width is set; the button is capped at an equal share of the
        // screen, e.g. 1080 / 4 = 270 px for 4 widgets.
        if (!isPic) {
            setSingleLine(true);
            setMaxWidth(width / widgetEntity.size());
        }
        setPadding(0, 4, 0, 0);
        // Makes the default button background fully transparent.
        getBackground().setAlpha(0);
        setSingleLine(true);
        setCompoundDrawablePadding(10);
        if (isPic) {
            resourceId = R.drawable.arrow_right;
            Drawable drawable = getResources().getDrawable(resourceId);
            // Compound drawables need explicit bounds; the arrow keeps its minimum size and sits
            // 10 px from the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // color is a color resource id, resolved here, not a color value.
        setTextColor(getResources().getColor(color));
    }

    /**
     * 用于自定义button
     */
    public BaseButton(Activity context, boolean isPic, int color) {
        super(context);
        setClickable(true);
        setPadding(0, 4, 0, 0);
        getBackground().setAlpha(0);
        setCompoundDrawablePadding(10);
        if (isPic) {
            resourceId = R.drawable.arrow_right;
            Drawable drawable = getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(null, null, drawable, null);
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
