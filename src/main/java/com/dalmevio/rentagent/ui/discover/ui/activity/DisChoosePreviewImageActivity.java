/*
 * Pages through the images held by the "preview" entity from the intent, starting at its position,
 * in a mode read from that entity. Modes 2 and 4 let the user delete the current image, mode 3
 * lets them tick images up to a limit of 9, and mode 1 only views. The pager adapter and every
 * method here share the one list from getShowImageLists. selectedList and the items' own selected
 * flags are kept in step. Every exit path returns that list, possibly changed, under "entity"
 * through closeActivity.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.discover.adapter.DisPreViewImgAdapter;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DisChoosePreviewImageActivity extends BaseMseActivity {
    @Bind(R.id.previewViewPager)
    ViewPager previewViewPager;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.tv_finish_num)
    TextView tvFinishNum;
    @Bind(R.id.rl_priview_bottom)
    RelativeLayout rlPriviewBottom;

    private NavPreviewChooseImageEntity navPreviewImageEntity;
    private DisPreViewImgAdapter adapter;
    /**
     * Index of the page on screen, first taken from the intent's position and then updated by
     * onPageSelected; the right button acts on this index.
     */
    private int currentChooseItem = 0;
    private List<ImageInfoEntity> selectedList;
    /**
     * Display mode: 1 shows only the title bar, 2 to 4 also show the bottom bar, and any other
     * value hides both.
     */
    private int type_preview;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_image_preview_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initDefaultTitleBar("");
        // Must run before initView, which reads navPreviewImageEntity through getShowImageLists.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        navPreviewImageEntity = (NavPreviewChooseImageEntity) getIntent().getSerializableExtra("preview");
        currentChooseItem = navPreviewImageEntity.getPosition();
        type_preview = navPreviewImageEntity.getTypePreview();
    }

    private void initView() {
        adapter = new DisPreViewImgAdapter(this, getShowImageLists());
        // Built before initTitleAndBottom, which formats the finish button from
        // selectedList.size().
        selectedList = initSelectedArray();
        previewViewPager.setAdapter(adapter);
        previewViewPager.setCurrentItem(currentChooseItem);
        // Keeps one page on each side of the current one loaded.
        previewViewPager.setOffscreenPageLimit(1);

        initTitleAndBottom();

        previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentChooseItem = position;
                // Only mode 3 shows a per-image check state, so only then does the right button
                // need refreshing when the page changes.
                if (type_preview == 3) {

                    updateRightBtnStatus(getShowImageLists().get(position));
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initTitleAndBottom() {
        // The finish button shows the count of selected images, for example 3 when three shown
        // images arrive already flagged as selected.
        tvFinishNum.setText(getResources().getString(R.string.finish_select_image_default, "" + selectedList.size()));
        switch (type_preview) {
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                rlPriviewBottom.setVisibility(View.GONE);
                break;
            case 2:
                // Modes 2 and 4 turn the right button into a delete button, while mode 3 sets it
                // to the checked or unchecked icon of the current image.
                tv_right.setBackgroundResource(R.drawable.selector_delete_image);
                titleBar.setVisibility(View.VISIBLE);
                rlPriviewBottom.setVisibility(View.VISIBLE);
                break;
            case 3:
                updateRightBtnStatus(getShowImageLists().get(currentChooseItem));
                titleBar.setVisibility(View.VISIBLE);
                rlPriviewBottom.setVisibility(View.VISIBLE);
                break;
            case 4:

                tv_right.setBackgroundResource(R.drawable.selector_delete_image);
                titleBar.setVisibility(View.VISIBLE);
                rlPriviewBottom.setVisibility(View.VISIBLE);
                break;
            default:
                titleBar.setVisibility(View.GONE);
                rlPriviewBottom.setVisibility(View.GONE);
                break;
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        tvFinishNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
    }

    private void rightBtnClick() {

        // Maps the current mode to the right button's action; in modes 1 and other values the
        // click does nothing.
        switch (type_preview) {
            case 2:
            case 4:
                deleteImage(currentChooseItem);
                break;
            case 3:
                selectOrDeleteItem(currentChooseItem);
                break;
            default:
                break;

        }

    }

    private void deleteImage(final int selectPostion) {
        // Nothing is deleted until the user confirms the dialog; the position is the one captured
        // when the button was pressed.
        TipDialog.onWarningDialog(DisChoosePreviewImageActivity.this,
                getResources().getString(R.string.string_are_you_sure_delete_this_image),
                "", "确定",
                R.color.font_base_color, new TipDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSelectItem(getShowImageLists().get(selectPostion));
                    }
                });

    }


    /**
     * Toggles the image at position. An already selected image is always removed. A new one is
     * added only while fewer than 9 are selected; for example, with 9 selected, a tenth image only
     * shows the select_full tip, and the count text stays at 9.
     */
    private void selectOrDeleteItem(int position) {
        ImageInfoEntity imageInfoEntity = getShowImageLists().get(position);
        if (imageInfoEntity.isSelected()) {
            selectedList.remove(imageInfoEntity);
            updateSelectStatus(imageInfoEntity);
            updateRightBtnStatus(getShowImageLists().get(position));
        } else {

            if (selectedList.size() >= 9) {
                TipTool.onCreateTip(this, getResources().getString(R.string.select_full, 9));
            } else {
                selectedList.add(imageInfoEntity);
                updateSelectStatus(imageInfoEntity);
                updateRightBtnStatus(getShowImageLists().get(position));
            }
        }
        // Refreshed on every path, including the full case, where the count is unchanged.
        tvFinishNum.setText(getResources().getString(R.string.finish_select_image_default, "" + selectedList.size()));

    }

    /**
     * The same list object the adapter was built with, so changes to its items or length affect
     * the pager data and the returned result.
     */
    public List<ImageInfoEntity> getShowImageLists() {
        return navPreviewImageEntity.getShowImages();
    }

    //根据当前预览图片是否选中修改右上角按钮状态
    private void updateRightBtnStatus(ImageInfoEntity imageInfoEntity) {
        if (imageInfoEntity != null && imageInfoEntity.isSelected()) {
            tv_right.setBackgroundResource(R.drawable.icon_checked);
        } else {
            tv_right.setBackgroundResource(R.drawable.icon_unchecked);
        }
    }

    //修改选中状态
    public void updateSelectStatus(ImageInfoEntity selectItem) {
        int maxSize = getShowImageLists().size();
        // Flips the selected flag of the first item equal to selectItem and stops, so a later
        // duplicate keeps its flag.
        for (int i = 0; i < maxSize; i++) {
            if (getShowImageLists().get(i).equals(selectItem)) {
                if (getShowImageLists().get(i).isSelected()) {
                    getShowImageLists().get(i).setSelected(false);
                } else {
                    getShowImageLists().get(i).setSelected(true);
                }
                break;
            }
        }
    }

    //初始化选中数组
    public List<ImageInfoEntity> initSelectedArray() {
        // Collects the images already flagged as selected, in list order, so the count and
        // toggling start from the state the caller passed in.
        List<ImageInfoEntity> selectLists = new LinkedList<ImageInfoEntity>();
        for (ImageInfoEntity imageInfoEntity : getShowImageLists()) {
            if (imageInfoEntity.isSelected()) {
                selectLists.add(imageInfoEntity);
            }
        }

        return selectLists;
    }


    public void deleteSelectItem(ImageInfoEntity imageInfoEntity) {
        // Removes only the first equal item, then closes at once, returning the shortened list.
        for (int i = 0; i < getShowImageLists().size(); i++) {
            if (getShowImageLists().get(i).equals(imageInfoEntity)) {
                getShowImageLists().remove(i);
                break;
            }
        }
        closeActivity();
    }


    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeActivity();
    }

    public void closeActivity() {
        Intent resultIntent = new Intent();
        // The cast requires the list object to implement Serializable; the caller receives result
        // code 24 with the list under "entity".
        resultIntent.putExtra("entity", (Serializable) getShowImageLists());
        setResult(24, resultIntent);
        finish();
    }
}
