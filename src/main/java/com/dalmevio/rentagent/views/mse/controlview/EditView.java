/*
 * A single-line text field for the widget at jPosition that copies its text into the shared map on
 * creation and after every edit. The widget's rule sets how input is limited. "number" allows
 * digits only, "double" allows decimals, and "length:N" caps the length. Under "double", a
 * TextWatcher strips characters other than digits and dots. After every change the map gets the
 * current text and initNavigation.updateMap is called.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * EditText视图
 */
public class EditView extends EditText {
    public EditView(Activity context, final int jPosition, final List<WidgetEntity> widgetEntity, final Map map,
			final InitNavigation initNavigation) {
        super(context);
        this.setSingleLine(true);
        // A width of 0 with weight 1 makes the field take the space left over in a horizontal
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
		this.setLayoutParams(params);
        //设置EdittText的背景透明
		this.getBackground().setAlpha(0);
        this.setTextSize(16);

		// Both branches store the current text, so a null value puts an empty string in the map
		// rather than leaving the id absent.
		if (!(widgetEntity.get(jPosition).getValue() == null)) {
			this.setText(widgetEntity.get(jPosition).getValue());
            map.put(widgetEntity.get(jPosition).getId(),
					EditView.this.getText().toString());
		} else {
            map.put(widgetEntity.get(jPosition).getId(),
					EditView.this.getText().toString());
        }
        this.setPadding(0, 4, 0, 0);
        this.setTextColor(this.getResources().getColor(
                R.color.primary_color));
		if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getPlaceholder())) {
			this.setHint(widgetEntity.get(jPosition).getPlaceholder());
        }
        //根据规则设置输入类型或长度限制
		if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getRule())) {
			// Rules are compared exactly; only "number" and "double" change the input type.
			if (widgetEntity.get(jPosition).getRule().equals("number")) {
                this.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (widgetEntity.get(jPosition).getRule().equals("double")) {
                // Both branches set the same type, so the existing text does not change the
                // outcome: digits with a decimal point.
                String nature = this.getText().toString();
                if ((!nature.contains(".")) && nature.length() != 0) {
                    this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
			} else if (widgetEntity.get(jPosition).getRule().startsWith(
					"length")) {
                // For rule "length:20", the text after the last colon is "20", which becomes a
                // 20-character LengthFilter. A non-numeric tail makes parseInt throw
                // NumberFormatException.
                String length = widgetEntity.get(jPosition).getRule()
						.substring(
								widgetEntity.get(jPosition).getRule()
										.lastIndexOf(":") + 1,
								widgetEntity.get(jPosition).getRule()
                                .length());
                InputFilter[] filters = {new InputFilter.LengthFilter(
                        Integer.parseInt(length))};
                // setFilters replaces the field's whole filter array with this single length
                // filter.
                this.setFilters(filters);
            }
        }

        this.addTextChangedListener(new TextWatcher() {
            // tmp holds the text seen just before each change, so afterTextChanged can recognise
            // the re-entry caused by its own setText.
            private String tmp = "";
            private String digits = ".0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Captured before every change, including those made by setText below.
                tmp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

				// The filtering only applies to the "double" rule; every rule still reaches the
				// map update.
				if ("double".equals(widgetEntity.get(jPosition).getRule())) {
                    String nature = EditView.this.getText().toString();
                    // Filtering runs only while the text is non-empty and has no dot; once a dot
                    // is present, only the input type is reapplied.
                    if ((!nature.contains(".")) && nature.length() != 0) {
                        String tem = s.toString();
                        // setText below fires this watcher again. Typing "a" after "1" filters
                        // "1a" to "1". The nested calls filter again until the text equals tmp,
                        // then return early. The innermost call skips the map update, but the
                        // outer calls still reach it.
                        if (tem.equals(tmp))
                            return;
                        StringBuffer sb = new StringBuffer();
                        // Keeps only characters found in digits, so "1a2" becomes "12" while dots
                        // survive.
                        for (int i = 0; i < tem.length(); i++) {
                            if (digits.indexOf(tem.charAt(i)) >= 0) {
                                sb.append(tem.charAt(i));
                }
            }
                        tmp = sb.toString();
                        EditView.this.setText(tmp);
                        // setText moves the cursor to the start, so it is placed back at the end
                        // for continued typing.
                        EditView.this.setSelection(EditView.this.getText().length());
					} else {
						EditView.this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }

                // Runs after every edit, so the map always holds the field's latest text.
                map.put(widgetEntity.get(jPosition).getId(),
						EditView.this.getText().toString());
				initNavigation.updateMap(map);
            }
        });

    }

}
