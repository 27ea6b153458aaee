/*
 * Turns a list of DetailDataEntity items into one white-backed vertical LinearLayout.
 * initDetailView walks the list and has drawItem pick a draw method by each item's type string. It
 * then sets the item's size, background and optional divider. The draw methods share small
 * helpers. text makes TextViews with a fallback color and size, padded gives a 10/8 dp inset,
 * gravity merges the two alignments, icon loads a small image, and setAction makes a view run
 * ActionUtil on click. Those actions receive the handler built in the constructor, which closes a
 * modal when the host is a DialogActivity.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BlockEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ButtonEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TableEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitsEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.AlignUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.widget.LocationImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 详情页内容：按 JsonPaser 解析出的条目逐个绘制，支持
 * image（图片滑动）、text（一行文字单元，单元间以 gap 分隔）、button（按钮单元）、col（竖排单元）、
 * table（标签+文字的表格）、image_button（图标按钮）、map（静态地图）、icon（图片+文字）、
 * textArea（标签+多行文字）、block（区块）。详情页与弹框共用。
 */
public class DetailView {
    /**
     * The host activity is the context for every view built here, and the handler checks whether
     * it is a DialogActivity.
     */
    private Activity activity;
    private List<DetailDataEntity> data;
    private String ip;
    private Bundle savedInstanceState;
    /**
     * Shared by every click action and passed to RightImageText, so close-modal messages from any
     * view land here.
     */
    private Handler handler;
    /**
     * Built once and reused by every icon load: cached in memory and on disk, with the same
     * drawable shown while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions imageOptions;

    public DetailView(Activity activity, List<DetailDataEntity> data, String ip, Bundle savedInstanceState) {
        this.activity = activity;
        this.data = data;
        this.ip = ip;
        this.savedInstanceState = savedInstanceState;
        // 弹框里的 closeModal 动作（216）关闭对应的弹框
        handler = new BaseHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast to String as the modal's key. Other messages, or a host that is
                // not a DialogActivity, get only BaseHandler's handling.
                if (msg.what == Global.CLOSE_MODAL && DetailView.this.activity instanceof DialogActivity) {
                    ((DialogActivity) DetailView.this.activity).closeModalView((String) msg.obj);
                }
            }
        };
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).build();
    }

    public View initDetailView(List<DetailDataEntity> data) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setBackgroundColor(Color.WHITE);
        // A null list gives an empty white container instead of throwing.
        if (data == null) {
            return container;
        }
        for (int i = 0; i < data.size(); i++) {
            DetailDataEntity entity = data.get(i);
            View item = drawItem(entity);
            // An item that draws nothing is skipped entirely, including its divider.
            if (item == null) {
                continue;
            }
            // Width is a fixed dp value only when positive and otherwise fills the parent; height
            // is fixed only when positive and auto_height is off. For width 0, height 44 and
            // auto_height false, the item is MATCH_PARENT wide and dip(44) tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    entity.getWidth() > 0 ? dip(entity.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT,
                    entity.getHeight() > 0 && !entity.isAuto_height() ? dip(entity.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT);
            // Button items are excluded here because drawUnits uses background_color as each
            // button's fill, not the row's background. Invalid colors are skipped rather than
            // thrown.
            if (!"button".equals(entity.getType()) && isColor(entity.getBackground_color())) {
                item.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
            }
            container.addView(item, lp);
            if (entity.isHas_line()) {
                View line = new View(activity);
                // An unset line_height gives 1 px, while a set one is in dp; the color falls back
                // to gray_line_color.
                int height = entity.getLine_height() > 0 ? dip(entity.getLine_height()) : 1;
                line.setBackgroundColor(isColor(entity.getLine_color()) ? Color.parseColor(entity.getLine_color())
                        : activity.getResources().getColor(R.color.gray_line_color));
                container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
        return container;
    }

    private View drawItem(DetailDataEntity entity) {
        // Switching on a null String would throw, so a missing type goes to the default branch.
        String type = entity.getType() == null ? "" : entity.getType();
        switch (type) {
            case "image":
                return drawImage(entity);
            case "text":
                return drawUnits(entity, LinearLayout.HORIZONTAL, false);
            case "button":
                return drawUnits(entity, LinearLayout.HORIZONTAL, true);
            case "col":
                return drawUnits(entity, LinearLayout.VERTICAL, false);
            case "table":
                return drawTable(entity);
            case "image_button":
                return drawImageButton(entity);
            case "map":
                return drawMap(entity);
            case "icon":
                return drawIcon(entity);
            case "textArea":
                return drawTextArea(entity);
            case "block":
                return drawBlock(entity);
            default:
                // An unknown type with no text draws nothing, and initDetailView then skips it.
                if (IsNullOrEmpty.isEmpty(entity.getText())) {
                    return null;
                }
                // Any other type with text falls back to one padded plain TextView.
                return padded(text(entity.getText(), entity.getFont_color(), entity.getFont_size(), false));
        }
    }

    /**
     * 图片滑动，点击进入大图浏览
     */
    private View drawImage(DetailDataEntity entity) {
        // Without an image list the item is skipped.
        if (entity.getImages() == null) {
            return null;
        }
        ImagePagerView imagePagerView = new ImagePagerView(activity, entity);
        imagePagerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dip(entity.getHeight() > 0 ? entity.getHeight() : 200)));
        return imagePagerView;
    }

    /**
     * 文字单元：text 横排，col 竖排，button 为带圆角背景的按钮
     */
    private View drawUnits(DetailDataEntity entity, int orientation, boolean asButton) {
        LinearLayout layout = padded(null);
        layout.setOrientation(orientation);
        layout.setGravity(gravity(entity));
        List<UnitsEntity> units = entity.getUnits();
        if (units == null || units.size() == 0) {
            if (!IsNullOrEmpty.isEmpty(entity.getText())) {
                layout.addView(text(entity.getText(), entity.getFont_color(), entity.getFont_size(), false));
            }
            return layout;
        }
        for (int k = 0; k < units.size(); k++) {
            final UnitsEntity unit = units.get(k);
            // The gap text goes between units, never before the first: units A, B, C with gap "|"
            // read A | B | C. The gap's color and size fall back to the item's font values.
            if (k > 0 && !IsNullOrEmpty.isEmpty(entity.getGap())) {
                TextView gap = text(entity.getGap(), isColor(entity.getGap_color()) ? entity.getGap_color() : entity.getFont_color(),
                        entity.getGap_size() > 0 ? entity.getGap_size() : entity.getFont_size(), false);
                layout.addView(gap);
            }
            TextView tv = text(unit.getText(), unit.getFont_color(),
                    unit.getFont_size() > 0 ? unit.getFont_size() : entity.getFont_size(), unit.isFont_bold());
            // Unit alignment defaults to left and is always combined with vertical centering.
            tv.setGravity(AlignUtil.parseGravity(unit.getAlign() == null ? "left" : unit.getAlign()) | Gravity.CENTER_VERTICAL);
            if (unit.isLimit_wrap()) {
                tv.setSingleLine(true);
            }
            if (unit.is_tag()) {
                // A tag is a rounded outline in the unit's font color, with 4 dp of padding on
                // each side.
                tv.setBackgroundDrawable(tag(unit.getFont_color()));
                tv.setPadding(dip(4), 0, dip(4), 0);
            }
            if (unit.isLink()) {
                // Underlining is ORed into the existing paint flags, so flags already set, such as
                // fake bold, stay on.
                tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            if (asButton) {
                // Buttons override the unit's alignment with centered text and 8 dp of padding on
                // every side.
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(dip(8), dip(8), dip(8), dip(8));
                tv.setBackgroundResource(R.drawable.bg_circular);
                // mutate() gives this button its own copy of the bg_circular shape, so recoloring
                // it leaves other views using that drawable unchanged. The fill is the item's
                // background_color, or white.
                GradientDrawable shape = (GradientDrawable) tv.getBackground().mutate();
                shape.setColor(isColor(entity.getBackground_color()) ? Color.parseColor(entity.getBackground_color())
                        : activity.getResources().getColor(R.color.white));
            }
            setAction(tv, unit.getAction());
            LinearLayout.LayoutParams lp;
            // && binds before ||. So a horizontal unit takes an equal share (width 0, weight 1)
            // when it is full_width, or when it is a button with no width; two such buttons each
            // get half the row less their margins. In a col layout, full_width has no effect.
            if (orientation == LinearLayout.HORIZONTAL && (unit.isFull_width() || asButton && unit.getWidth() == 0)) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else if (unit.getWidth() > 0) {
                lp = new LinearLayout.LayoutParams(dip(unit.getWidth()),
                        unit.getHeight() > 0 ? dip(unit.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (asButton) {
                // Buttons get 5 dp on each side so neighbours do not touch.
                lp.setMargins(dip(5), 0, dip(5), 0);
            }
            // An icon is added just before its own text, after any gap.
            if (unit.isIcon() && !IsNullOrEmpty.isEmpty(unit.getIcon_uri())) {
                layout.addView(icon(unit.getIcon_uri(), unit.getIcon_width()));
            }
            layout.addView(tv, lp);
        }
        return layout;
    }

    /**
     * 表格：每格上方为标签，下方为文字
     */
    private View drawTable(DetailDataEntity entity) {
        LinearLayout table = padded(null);
        table.setOrientation(LinearLayout.VERTICAL);
        List<List<TableEntity>> rows = entity.getTable();
        // A missing table still returns the padded, empty container.
        if (rows == null) {
            return table;
        }
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Every cell has weight 1, so the cells in a row share its width equally: three cells
            // get a third each, two get half each.
            for (TableEntity cellEntity : rows.get(r)) {
                LinearLayout cell = new LinearLayout(activity);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, dip(6), 0, dip(6));
                if (!IsNullOrEmpty.isEmpty(cellEntity.getLabel())) {
                    // Labels are fixed at 14 sp; cell text uses the item's font size, or 16 when
                    // that is unset.
                    TextView label = text(cellEntity.getLabel(), cellEntity.getLabel_color(), 14, false);
                    label.setGravity(Gravity.CENTER);
                    cell.addView(label);
                }
                TextView tv = text(cellEntity.getText(), cellEntity.getText_color(), entity.getFont_size(), false);
                tv.setGravity(Gravity.CENTER);
                cell.addView(tv);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // A gray 1 px line goes before every row but the first, so lines appear only between
            // rows.
            if (r > 0) {
                View line = new View(activity);
                line.setBackgroundColor(activity.getResources().getColor(R.color.gray_line_color));
                table.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            table.addView(row);
        }
        return table;
    }

    /**
     * 图标按钮：一排等宽的图标加名称
     */
    private View drawImageButton(DetailDataEntity entity) {
        LinearLayout layout = padded(null);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<ButtonEntity> buttons = entity.getButton();
        if (buttons == null) {
            return layout;
        }
        for (final ButtonEntity button : buttons) {
            CusImageButton imageButton = new CusImageButton(activity);
            imageButton.setImageResource(button.getIcon());
            // color() turns a missing or invalid font color into the default hex string before it
            // is passed on.
            imageButton.setTextViewText(button.getName(), color(entity.getFont_color()), entity.getFont_size());
            setAction(imageButton, button.getAction());
            // Each button gets weight 1, so all of them share the row width equally.
            layout.addView(imageButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    /**
     * 地图：按经纬度显示静态地图，点击执行 action（如周边）
     */
    private View drawMap(DetailDataEntity entity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LocationImageView mapView = new LocationImageView(activity);
        // The location string puts longitude first, then latitude: longitude 10.5 and latitude
        // 20.25 become "10.5,20.25".
        mapView.setMapView(entity.getLongitude() + "," + entity.getLatitude(), "");
        layout.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dip(entity.getHeight() > 0 ? entity.getHeight() : 110)));
        if (!IsNullOrEmpty.isEmpty(entity.getText())) {
            TextView tv = text(entity.getText(), entity.getFont_color(), entity.getFont_size(), false);
            tv.setPadding(dip(10), dip(6), dip(10), dip(6));
            layout.addView(tv);
        }
        // The click covers the whole layout, map and caption alike.
        setAction(layout, entity.getActionEntity());
        return layout;
    }

    /**
     * 图片加文字，点击执行 action
     */
    private View drawIcon(DetailDataEntity entity) {
        // The action and handler go to RightImageText itself rather than through setAction.
        RightImageText rightImageText = new RightImageText(activity, entity.getActionEntity(), handler);
        rightImageText.setGravity(gravity(entity));
        int padding = dip(10);
        rightImageText.setPadding(padding, dip(8), padding, dip(8));
        if (!IsNullOrEmpty.isEmpty(entity.getUri())) {
            // The image size defaults to 20 and is passed on unconverted. The same width and
            // height also size the whole item in initDetailView.
            rightImageText.setImageResource(entity.getUri(), entity.getWidth() > 0 ? entity.getWidth() : 20,
                    entity.getHeight() > 0 ? entity.getHeight() : 20);
        }
        rightImageText.setTextViewText(entity.getText(), color(entity.getFont_color()), entity.getFont_size(), false);
        return rightImageText;
    }

    /**
     * 标签加多行文字
     */
    private View drawTextArea(DetailDataEntity entity) {
        LinearLayout layout = padded(null);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The label and the body are each optional; with neither, the padded layout stays empty.
        if (entity.getLabel() != null) {
            layout.addView(text(entity.getLabel().getText(), entity.getLabel().getFont_color(),
                    entity.getLabel().getFont_size(), false));
        }
        if (entity.getTextArea() != null) {
            TextView tv = text(entity.getTextArea().getText(), entity.getTextArea().getFont_color(),
                    entity.getTextArea().getFont_size(), false);
            // Multi-line, so long text wraps, with 6 dp above it to separate it from the label.
            tv.setSingleLine(false);
            tv.setPadding(0, dip(6), 0, 0);
            layout.addView(tv);
        }
        return layout;
    }

    /**
     * 区块：多行，每行若干文字块
     */
    private View drawBlock(DetailDataEntity entity) {
        LinearLayout layout = padded(null);
        layout.setOrientation(LinearLayout.VERTICAL);
        List<List<BlockEntity>> block = entity.getBlock();
        // A missing block list gives an empty padded layout.
        if (block == null) {
            return layout;
        }
        for (List<BlockEntity> rowEntities : block) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dip(3), 0, dip(3));
            for (BlockEntity blockEntity : rowEntities) {
                // As in drawUnits, an icon precedes its text only when the flag is set and a URI
                // is present.
                if (blockEntity.isIcon() && !IsNullOrEmpty.isEmpty(blockEntity.getIcon_uri())) {
                    row.addView(icon(blockEntity.getIcon_uri(), blockEntity.getIcon_width()));
                }
                TextView tv = text(blockEntity.getText(), blockEntity.getFont_color(), blockEntity.getFont_size(),
                        blockEntity.isFont_bold());
                tv.setGravity(AlignUtil.parseGravity(blockEntity.getAlign() == null ? "left" : blockEntity.getAlign())
                        | Gravity.CENTER_VERTICAL);
                if (blockEntity.is_tag()) {
                    tv.setBackgroundDrawable(tag(blockEntity.getFont_color()));
                    tv.setPadding(dip(4), 0, dip(4), 0);
                }
                setAction(tv, blockEntity.getAction());
                // A full_width block takes the row's leftover width by weight, while the others
                // wrap their text. Every block, including the last, keeps a 6 dp right margin.
                LinearLayout.LayoutParams lp = blockEntity.isFull_width()
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = dip(6);
                row.addView(tv, lp);
            }
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private void setAction(View view, final ActionEntity actionEntity) {
        // A null action sets no listener at all.
        if (actionEntity == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a fresh ActionUtil that carries the shared handler, so
                // close-modal results come back to this view.
                ActionUtil actionUtil = new ActionUtil(activity, actionEntity, handler, null, null, null);
                actionUtil.ActionClick();
            }
        });
    }

    private ImageView icon(String uri, int width) {
        ImageView imageView = new ImageView(activity);
        // A square of width dp (16 dp when unset), vertically centered, with 4 dp to its right.
        int size = dip(width > 0 ? width : 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = dip(4);
        lp.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(lp);
        // The image loads asynchronously under imageOptions, so the placeholder shows until it
        // arrives.
        ImageLoader.getInstance().displayImage(uri, imageView, imageOptions);
        return imageView;
    }

    private TextView text(String text, String color, int size, boolean bold) {
        TextView tv = new TextView(activity);
        // Null text is shown as empty.
        tv.setText(text == null ? "" : text);
        tv.setTextColor(Color.parseColor(color(color)));
        // Sizes are in sp, the TextView default unit; zero or negative becomes 16.
        tv.setTextSize(size > 0 ? size : 16);
        if (bold) {
            // Bold is drawn by the paint rather than by a bold typeface.
            tv.getPaint().setFakeBoldText(true);
        }
        return tv;
    }

    private GradientDrawable tag(String color) {
        GradientDrawable tag = new GradientDrawable();
        // Only an outline: 3 dp corners and a 1 px stroke with no fill, so the text sits on
        // whatever is behind it.
        tag.setCornerRadius(dip(3));
        tag.setStroke(1, Color.parseColor(color(color)));
        return tag;
    }

    /**
     * The shared inset wrapper; callers pass null and add children themselves, except the default
     * text branch in drawItem.
     */
    private LinearLayout padded(View child) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(dip(10), dip(8), dip(10), dip(8));
        if (child != null) {
            layout.addView(child);
        }
        return layout;
    }

    private int gravity(DetailDataEntity entity) {
        // The horizontal part comes from align, or "left" when that is empty. A non-empty v_align
        // is ORed in; otherwise vertical centering is.
        int gravity = AlignUtil.parseGravity(IsNullOrEmpty.isEmpty(entity.getAlign()) ? "left" : entity.getAlign());
        if (!IsNullOrEmpty.isEmpty(entity.getV_align())) {
            gravity |= AlignUtil.parseGravity(entity.getV_align());
        } else {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        return gravity;
    }

    private boolean isColor(String color) {
        // A leading '#' is required because Color.parseColor also accepts names such as "red":
        // "#FF0000" passes, while "red" and "#GG" fail.
        if (IsNullOrEmpty.isEmpty(color) || !color.startsWith("#")) {
            return false;
        }
        try {
            // parseColor throws IllegalArgumentException on a bad value; that becomes false here
            // so callers can fall back.
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String color(String color) {
        // Every text and tag color passes through here, so an unset or invalid value becomes the
        // default #383838 instead of making parseColor throw.
        return isColor(color) ? color : "#383838";
    }

    private int dip(float dp) {
        // Every size in this class comes in as dp and is converted and rounded by DisplayUtil.
        return DisplayUtil.dip2px(activity, dp);
    }
}
