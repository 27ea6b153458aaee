/*
 * Builds one list row as a view tree from the list configuration in MyListDataEntity, and fills it
 * from a per-row data map. initItemView creates a root with a selection checkbox and a weighted
 * body, then calls drawTemples. drawTemples clears the body and adds one column per temple: text
 * temples become stacked lines of units through drawTextTemple and drawUnit, and every other type
 * goes through drawImageTemple. The map field is shared state read by value, by the enabled check
 * and by click actions; notifyDataChanged swaps it and redraws, so initItemView must run first
 * because it creates body. Images load through the ImageLoader singleton, with options built for
 * each radius.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RowsEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TempleEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitsEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.AlignUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * 列表行：按列表配置的 temple 模板绘制一行数据。
 * 左侧 R.id.iv_choose 为勾选框（单选/多选时显示），其后每个模板一列：
 * text 模板按 rows/units 绘制文字，其他模板（如 image）以行数据 map[id] 为图片地址。
 * unit 的 id 取行数据 map[id]，显示为 text + 值；enabled 指向行数据中的布尔值，为 false 时隐藏。
 */
public class ItemView {
    private Activity activity;
    /**
     * Row data keyed by configuration ids. Click listeners read this field when the click happens,
     * so a click after notifyDataChanged uses the newer map.
     */
    private Map<String, Object> map;
    private MyListDataEntity entity;
    private Handler handler;
    /**
     * Holds the temple columns. It is null until initItemView runs, so drawTemples and
     * notifyDataChanged depend on that call coming first.
     */
    private LinearLayout body;

    public ItemView(Activity activity, Map<String, Object> map, MyListDataEntity entity) {
        this.activity = activity;
        this.map = map;
        this.entity = entity;
        // A single handler for the row, passed to every ActionUtil created when a unit is clicked.
        handler = new BaseHandler(activity);
    }

    public View initItemView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dip(10);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        //勾选框
        ImageView ivChoose = new ImageView(activity);
        ivChoose.setId(R.id.iv_choose);
        ivChoose.setImageResource(R.drawable.mse_views_selector_choose);
        LinearLayout.LayoutParams lpChoose = new LinearLayout.LayoutParams(dip(24), dip(24));
        lpChoose.rightMargin = padding;
        ivChoose.setLayoutParams(lpChoose);
        // The checkbox is always added to the tree and only its visibility changes. It shows when
        // the list allows single or multiple selection.
        ivChoose.setVisibility(entity.isSingleSelect() || entity.isMultiSelect() ? View.VISIBLE : View.GONE);
        root.addView(ivChoose);

        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the body take all the width left after the checkbox and its
        // margin.
        root.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        drawTemples();
        return root;
    }

    /**
     * 行数据变化时（复用的行）重新绘制
     */
    public void notifyDataChanged(Map<String, Object> map) {
        this.map = map;
        drawTemples();
    }

    private void drawTemples() {
        // Without this clear, each notifyDataChanged would append a second full set of columns to
        // the reused row.
        body.removeAllViews();
        List<TempleEntity> temples = entity.getTemple();
        // With no temples the row shows only the checkbox and an empty body.
        if (temples == null) {
            return;
        }
        for (int i = 0; i < temples.size(); i++) {
            TempleEntity temple = temples.get(i);
            View view;
            // Only the exact type "text" draws text. Any other value, including null, is drawn by
            // drawImageTemple.
            if ("text".equals(temple.getType())) {
                view = drawTextTemple(temple);
            } else {
                view = drawImageTemple(temple);
            }
            LinearLayout.LayoutParams lp;
            // Width priority: full_width wins, then a positive width, but only for text temples,
            // then wrap content. A width of 80 gives dip(80) on a text temple, but wrap content on
            // an image temple, whose inner image is already sized 80dp by drawImageTemple.
            if (temple.isFull_width()) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else if (temple.getWidth() > 0 && "text".equals(temple.getType())) {
                lp = new LinearLayout.LayoutParams(dip(temple.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The 10dp gap goes only between columns, never before the first one.
            if (i > 0) {
                lp.leftMargin = dip(10);
            }
            lp.gravity = Gravity.CENTER_VERTICAL;
            body.addView(view, lp);
        }
    }

    private View drawTextTemple(TempleEntity temple) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        List<RowsEntity> rows = temple.getRows();
        // A text temple without rows still returns an empty vertical column, so drawTemples adds
        // it with its margin.
        if (rows == null) {
            return column;
        }
        for (RowsEntity row : rows) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(0, dip(2), 0, dip(2));
            List<UnitsEntity> units = row.getUnits();
            if (units != null) {
                for (int k = 0; k < units.size(); k++) {
                    // The row's font size and wrap flag are passed down. A positive font size on
                    // the unit overrides the row's.
                    View unitView = drawUnit(units.get(k), row.getFont_size(), row.isCan_wrap());
                    UnitsEntity unit = units.get(k);
                    LinearLayout.LayoutParams lp;
                    // Same width priority as the columns: full_width, then a positive width, then
                    // wrap content, with a 6dp gap between units only.
                    if (unit.isFull_width()) {
                        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    } else if (unit.getWidth() > 0) {
                        lp = new LinearLayout.LayoutParams(dip(unit.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if (k > 0) {
                        lp.leftMargin = dip(6);
                    }
                    line.addView(unitView, lp);
                }
            }
            column.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return column;
    }

    private View drawUnit(final UnitsEntity unit, int rowFontSize, boolean canWrap) {
        // Label plus row value. Text "Rent " with id "price" and map price=1200 gives "Rent 1200".
        // Null text gives just the value, and a missing key appends an empty string.
        String text = unit.getText() == null ? "" : unit.getText();
        if (!IsNullOrEmpty.isEmpty(unit.getId())) {
            text = text + value(unit.getId());
        }
        TextView tv = new TextView(activity);
        tv.setText(text);
        // TextView.setTextSize(float) uses sp, so these sizes scale with the user's font setting.
        tv.setTextSize(unit.getFont_size() > 0 ? unit.getFont_size() : rowFontSize);
        // A null or unparseable font_color falls back to #383838.
        tv.setTextColor(parseColor(unit.getFont_color(), "#383838"));
        if (unit.isFont_bold()) {
            tv.getPaint().setFakeBoldText(true);
        }
        // A null align is treated as "left". Vertical centring is always added to the horizontal
        // gravity.
        tv.setGravity(AlignUtil.parseGravity(unit.getAlign() == null ? "left" : unit.getAlign()) | Gravity.CENTER_VERTICAL);
        // The text is cut to one line with an end ellipsis when the row forbids wrapping or the
        // unit limits it.
        if (!canWrap || unit.isLimit_wrap()) {
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A tag is a 1px outline in the text colour, with 3dp corners and 4dp horizontal padding.
        if (unit.is_tag()) {
            GradientDrawable tag = new GradientDrawable();
            tag.setCornerRadius(dip(3));
            tag.setStroke(1, parseColor(unit.getFont_color(), "#383838"));
            tv.setBackgroundDrawable(tag);
            tv.setPadding(dip(4), 0, dip(4), 0);
        }
        if (unit.isLink()) {
            // OR-ing the flag into the existing flags keeps others, such as fake bold, in place.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (unit.getAction() != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new ActionUtil is built on each click, using the map as it is at that
                    // moment.
                    ActionUtil actionUtil = new ActionUtil(activity, unit.getAction(), handler, map, null, null);
                    actionUtil.ActionClick();
                }
            });
        }
        View result = tv;
        // The icon is drawn only when the flag is set and a URI is present. Its size defaults to
        // 16dp square. The wrapper then becomes the result, so the enabled check and the caller's
        // layout params apply to the wrapper, not the TextView.
        if (unit.isIcon() && !IsNullOrEmpty.isEmpty(unit.getIcon_uri())) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(activity);
            int size = dip(unit.getIcon_width() > 0 ? unit.getIcon_width() : 16);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = dip(4);
            layout.addView(icon, lp);
            ImageLoader.getInstance().displayImage(unit.getIcon_uri(), icon, options(0));
            layout.addView(tv);
            result = layout;
        }
        //enabled 指向行数据里的布尔值，如 btn_delete
        if (!IsNullOrEmpty.isEmpty(unit.getEnabled())) {
            Object enabled = map.get(unit.getEnabled());
            // Only Boolean.TRUE, the string "true" or the string "1" keep the unit visible. A
            // missing key, "false", or an Integer 1 all hide it.
            if (!(Boolean.TRUE.equals(enabled) || "true".equals(enabled) || "1".equals(enabled))) {
                result.setVisibility(View.GONE);
            }
        }
        return result;
    }

    private View drawImageTemple(TempleEntity temple) {
        // Both sides default to 60dp when the temple gives no positive size.
        int width = dip(temple.getWidth() > 0 ? temple.getWidth() : 60);
        int height = dip(temple.getHeight() > 0 ? temple.getHeight() : 60);
        // The row value under the temple id is the image URI, or the text in the round-text case.
        // It is empty when missing.
        String value = value(temple.getId());
        if (temple.isRound_text()) {
            //圆形文字
            TextView tv = new TextView(activity);
            tv.setText(value);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            // The font size is used as configured, with no fallback, unlike text units.
            tv.setTextSize(temple.getFont_size());
            if (temple.isFont_blod()) {
                tv.getPaint().setFakeBoldText(true);
            }
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            // The oval colour comes from back_ground, falling back to #2E7D32 when it is null or
            // invalid.
            round.setColor(parseColor(temple.getBack_ground(), "#2E7D32"));
            tv.setBackgroundDrawable(round);
            tv.setWidth(width);
            tv.setHeight(height);
            return tv;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These params are replaced when the view is added to box below. The minimum sizes keep
        // the fixed size before the image arrives.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        imageView.setMinimumWidth(width);
        imageView.setMinimumHeight(height);
        int radius = 0;
        // Circular takes precedence over radius and uses half the larger side: 60x60dp at density
        // 2 is 120px, giving a radius of 60px. A radius of 0 means no rounding.
        if (temple.isCircular()) {
            radius = Math.max(width, height) / 2;
        } else if (temple.getRadius() > 0) {
            radius = dip(temple.getRadius());
        }
        ImageLoader.getInstance().displayImage(value, imageView, options(radius));
        // Wrapping the image means drawTemples' layout params go to the box, while the image keeps
        // its own fixed width and height.
        LinearLayout box = new LinearLayout(activity);
        box.addView(imageView, new LinearLayout.LayoutParams(width, height));
        return box;
    }

    /**
     * Options are built anew on each call, with memory and disk caching and one placeholder for
     * loading, empty URI and failure. The rounded displayer is added only for a positive radius.
     */
    private DisplayImageOptions options(int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no);
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    private String value(String key) {
        // A null key, a null map, or a missing or null value all give an empty string. Other
        // values use toString, so a Double 1200 shows as "1200.0".
        if (key == null || map == null || map.get(key) == null) {
            return "";
        }
        return map.get(key).toString();
    }

    private int parseColor(String color, String defaultColor) {
        try {
            // Any exception, such as a null or unrecognised colour string, falls back to the
            // default, which must itself be a valid colour.
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    private int dip(int dp) {
        // Every size in this class is given in dp and converted to pixels here.
        return DisplayUtil.dip2px(activity, dp);
    }
}
