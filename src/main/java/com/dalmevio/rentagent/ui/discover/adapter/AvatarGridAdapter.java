/*
 * Backs a photo-picking grid where each row shows a local image file with a checkbox and a shade
 * cover. Checkbox taps add or remove the item in selectedEntities, and a new item is added only
 * while the selection size plus countExtract stays below maxTotal. When maxTotal is 1 the grid is
 * single-select, so choosing a new photo clears every other selected item and resets visible rows
 * through refresh. Each item's own selected flag is the source of truth: getView re-syncs
 * selectedEntities and the checkbox from it whenever a row is drawn. Deselections and selections
 * made below the cap report a "完成(n/max)" label to the optional listener. Tapping the photo opens
 * a preview of the whole list.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.eallinterface.discovery.DisChooseImageListener;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AvatarGridAdapter extends BaseListAdapter<ImageInfoEntity> {


    private Activity act;
    private GridView gridView;
    private DisplayImageOptions optionsLocal;
    /**
     * Selection cap, which includes countExtract; the default of 1 puts the grid in single-select
     * mode.
     */
    private int maxTotal = 1;
    /**
     * Slots already taken outside this grid, added to the selection size when the cap is checked.
     */
    private int countExtract = 0;
    /**
     * Adapter position of the last item selected by a click, or -1 when there is none;
     * unselectedPreviousView reads it in single-select mode.
     */
    private int previousPosition = -1;
    private DisChooseImageListener disChooseImageListener;
    /**
     * Currently selected items, kept free of duplicates by addSelectItem.
     */
    private ArrayList<ImageInfoEntity> selectedEntities;
    // 图片来源
    private int mFrom;

    public AvatarGridAdapter(Activity act, GridView gridView) {
        super(act);
        this.act = act;
        this.gridView = gridView;

        selectedEntities = new ArrayList<ImageInfoEntity>();
        optionsLocal = ImageLoaderUtils.getInstance().getSelectImageOptions();
    }


    public void setFromType(int from) {
        this.mFrom = from;
    }

    /**
     * Returns the adapter's own list, so later selection changes show through it, and a caller's
     * edits change the adapter's state.
     */
    public ArrayList<ImageInfoEntity> getSelectedItems() {
        return selectedEntities;
    }

    /**
     * Example: a total of 9 with countExtract 3 lets at most 6 photos be picked here.
     */
    public void setTotal(int total, int countExtract) {
        this.maxTotal = total;
        this.countExtract = countExtract;
    }

    /**
     * Copies the given items into the existing list and leaves each item's flag untouched, so
     * initView drops any entry whose flag is false when that row is drawn.
     */
    public void setEntities(ArrayList<ImageInfoEntity> selectedEntitieLists) {
        if (selectedEntities == null) {
            selectedEntities = new ArrayList<ImageInfoEntity>();
        }
        if (selectedEntities.size() > 0) {
            selectedEntities.clear();
        }
        selectedEntities.addAll(selectedEntitieLists);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_image_grid;
    }

    /**
     * A recycled view reuses the holder kept in its tag, and content and listeners are redrawn for
     * this position every time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(act, getLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageInfoEntity item = getItem(position);
        initView(position, holder, item);
        initListener(position, holder, item);
        return convertView;
    }

    private void initView(final int position, final ViewHolder holder, final ImageInfoEntity item) {
        if (item.getImagePath() != null) {
            final String url = "file://" + item.getImagePath();
            holder.qivPhoto.setTag(url);
            // 加载图片
            holder.qivPhoto.setImageResource(R.drawable.default_img);
            // The placeholder goes in first so a recycled row does not keep showing its previous
            // photo while this one loads.
            loadImage(url, holder.qivPhoto);
        }

        // 设置选中状态
        if (item.isSelected()) {
            // Drawing a row re-syncs selectedEntities and the checkbox with the item's flag, so
            // the list follows flags changed outside the click handlers.
            addSelectItem(item);
            holder.isselected.setChecked(true);
            holder.shadowCover.setVisibility(View.VISIBLE);
        } else {
            selectedEntities.remove(item);
            holder.isselected.setChecked(false);
            holder.shadowCover.setVisibility(View.GONE);
        }
    }

    private void loadImage(final String url, final ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Asks the loader for a bitmap sized to a 50dp square, converted to pixels for this
        // device.
        ImageSize targetSize = new ImageSize(DisplayUtil.dip2px(getContext(), 50), DisplayUtil.dip2px(getContext(), 50));
        imageLoader.loadImage(url, targetSize, optionsLocal, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The row may have been recycled for another item while loading; the tag check
                // drops the bitmap unless the view still holds this url.
                if (imageView.getTag() != null && imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
    }

    /**
     * Source type 110 gets no preview click listener, while the checkbox listener is set for every
     * source.
     */
    private void initListener(final int position, final ViewHolder holder, final ImageInfoEntity item) {
        // 点击qiv_photo响应事件
        if (mFrom != 110) {
            holder.qivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去预览页面
                    if (mFrom != 110) {
                        goToPreviewImageAction(position);
                    }
                }
            });
        }
        // 点击isselected单选框的响应事件
        holder.isselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's position, holder and item, and each rebind
                // replaces it, so a click acts on the row's current item.
                dealWithSelectImage(position, holder, item);
            }
        });

    }

    /**
     * Opens the preview screen with the full data list and the tapped position, tagged with
     * preview type 3 and request code 33.
     */
    private void goToPreviewImageAction(int position) {
        NavPreviewChooseImageEntity mNavEntity = new NavPreviewChooseImageEntity();
        mNavEntity.setTypePreview(3);
        mNavEntity.setPosition(position);
        mNavEntity.setShowImages(getData());
        mNavEntity.setRequestCode(33);
        NavigateManager.gotoDiscoveryPreviewImageActivity(act, mNavEntity);
    }

    /**
     * Converts the adapter position to a child index, e.g. position 8 with first visible 6 is
     * child 2. Off-screen rows give null and are skipped, and they pick up the cleared flag when
     * next drawn.
     */
    private void refresh(int position) {
        int start = gridView.getFirstVisiblePosition();
        View view = gridView.getChildAt(position - start);
        if (view != null) {
            AvatarGridAdapter.ViewHolder holder = (AvatarGridAdapter.ViewHolder) view.getTag();
            holder.shadowCover = view.findViewById(R.id.shadow_cover);
            holder.isselected = (CheckBox) view.findViewById(R.id.isselected);
            holder.isselected.setChecked(false);
            holder.shadowCover.setVisibility(View.GONE);
        }

    }

    /**
     * With maxTotal 9 and countExtract 3, five selected gives 8 and allows another pick, while six
     * gives 9 and goes to the full-case handler.
     */
    private void dealWithSelectImage(int position, final ViewHolder holder, final ImageInfoEntity item) {
        int currentCount = selectedEntities.size();
        // 当前选择图片数量少于最大限制,包括第一次选时为0
        if (countExtract + currentCount < maxTotal) {
            dealWithCanChooseImage(position, item, holder.isselected, holder.shadowCover);
        } else if (countExtract + currentCount >= maxTotal) {
            // This condition is the exact complement of the one above, so one of the two handlers
            // always runs.
            dealWithCannotChooseImage(position, item, holder.isselected, holder.shadowCover);
        }
    }

    /**
     * 对于单选或者多选到最大值后点击某图片的处理(取消已选或者根据单选或多选作不同处理)
     *
     * @param position
     * @param item
     * @param selected
     * @param cover
     */
    private void dealWithCannotChooseImage(int position, ImageInfoEntity item, CheckBox selected, View cover) {
        // Deselecting works the same in both modes: flag, checkbox, cover and list entry are
        // cleared before the listener hears the new count.
        if (item.isSelected()) {
            // 该图片已被选择,单选和多选均可顺利取消已选状态
            item.setSelected(!item.isSelected());
            selected.setChecked(false);
            cover.setVisibility(View.GONE);
            selectedEntities.remove(item);
            if (disChooseImageListener != null) {
                disChooseImageListener.hasChooseImages(getShowString());
            }
        } else {
            // 该图片未被选择,针对单选和多选做不同处理
            if (maxTotal == 1) {
                //单选
                selectedEntities.clear();// 先清空
                // With the single slot taken, every selected item is cleared and its visible row
                // reset before the clicked item is chosen. E.g. with maxTotal 1 and countExtract
                // 0, one earlier pick makes 1 >= 1, so tapping a second photo lands here and
                // replaces the first.
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).isSelected()) {
                        getItem(i).setSelected(false);
                        refresh(i);
                    }
                }
                unselectedPreviousView();// 取消上一次选中项
                // Recording the clicked position lets the next swap clear it through
                // unselectedPreviousView.
                previousPosition = position;
                // 再选择当前项
                item.setSelected(true);
                selected.setChecked(true);
                cover.setVisibility(View.VISIBLE);
                addSelectItem(item);
            } else {
                // 当多选选择的图片已经达到最大限制,点击未选择的图片处理
                selected.setChecked(false);
                // The checkbox ticks itself on click before onClick runs, so it was unticked just
                // above; the toast reports maxTotal through the select_full format string.
                TipTool.onCreateToastDialog(mContext, String.format(mContext.getString(R.string.select_full), maxTotal));
            }
        }
    }

    /**
     * 当未选择的图片达到数量未到上限时选中图片进行操作
     *
     * @param position
     * @param item
     * @param selected
     * @param cover
     */
    private void dealWithCanChooseImage(int position, ImageInfoEntity item, CheckBox selected, View cover) {
        // Below the cap a click toggles the item: a selected item is removed, an unselected one is
        // added and its position recorded, and both paths notify the listener.
        if (item.isSelected()) {
            // 已被选状态被点击后改为未选状态
            item.setSelected(false);
            selected.setChecked(false);
            cover.setVisibility(View.GONE);
            selectedEntities.remove(item);
            if (disChooseImageListener != null) {
                disChooseImageListener.hasChooseImages(getShowString());
            }
        } else {
            // 未选状态被点击被选中
            previousPosition = position;
            item.setSelected(true);
            selected.setChecked(true);
            cover.setVisibility(View.VISIBLE);
            addSelectItem(item);
            if (disChooseImageListener != null) {
                disChooseImageListener.hasChooseImages(getShowString());
            }
        }

    }

    /**
     * The equals-based contains keeps an item held only once, however often its row is drawn.
     */
    private void addSelectItem(ImageInfoEntity item) {
        if (!selectedEntities.contains(item)) {
            selectedEntities.add(item);
        }
    }

    /**
     * 用于显示已选择多少张照片
     *
     * @return
     */
    private String getShowString() {
        // Counts only this grid's selection, without countExtract; e.g. 2 picks with maxTotal 9
        // gives 完成(2/9).
        return "完成(" + selectedEntities.size() + "/" + maxTotal + ")";
    }

    // 取消上一次选中的图片,并刷新其视图
    private void unselectedPreviousView() {
        // Does nothing until a click has selected an item; otherwise it clears that item's flag,
        // drops it from the list and resets its row if visible.
        if (previousPosition != -1) {
            ImageInfoEntity previousItem = getItem(previousPosition);
            previousItem.setSelected(false);
            selectedEntities.remove(previousItem);
            refresh(previousPosition);
        }

    }

    /**
     * Holds the three row views, bound from the inflated item_image_grid layout and stored in the
     * row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.qiv_photo)
        SquareImageView qivPhoto;
        @Bind(R.id.shadow_cover)
        View shadowCover;
        @Bind(R.id.isselected)
        CheckBox isselected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; while it is null, selection changes are not reported.
     */
    public void setDisChooseImageListener(DisChooseImageListener disChooseImageListener) {
        this.disChooseImageListener = disChooseImageListener;
    }
}
