/*
 * Lets the user pick local images grouped by album, up to a cap taken from the intent, and returns
 * them to the caller. The current selection is read from the AvatarGridAdapter. Each load goes
 * through UploadControl with the current album and a copy of that selection, and
 * getInitDataCallBack refills the grid and album list from the model map. Picking an album reloads
 * the same way. Previewing hands the selection to a preview screen whose reply is merged back in
 * onActivityResult, and finishing copies the selection into the result intent.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.UploadControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.discover.adapter.AvatarGridAdapter;
import com.dalmevio.rentagent.ui.discover.adapter.ImageCategoryAdapter;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.eallinterface.discovery.DisChooseImageListener;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.entity.CategoryImageEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图: 按相册分类显示本机图片, 最多选 "max" 张 (默认9), 可预览.
 * 传入 "selected" (已选的 ImageInfoEntity 列表) 和 "result_code" (默认 RESULT_OK);
 * 完成时以该结果码返回 "entity" (所选的 ImageInfoEntity 列表) 和 "imagespath" (第一张的路径).
 */
public class DisChooseImageActivity extends BaseActivity<UploadControl> implements DisChooseImageListener {
    /** AvatarGridAdapter 的预览用这个请求码 */
    private static final int REQUEST_PREVIEW = 33;
    /**
     * Album name sent with the first load; afterwards it is replaced by the name of the tapped
     * album.
     */
    private static final String CATEGORY_ALL = "All";

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvRight;
    private GridView gvImages;
    private ListView lvCategory;
    private TextView tvCategory;
    private TextView tvPreview;

    private AvatarGridAdapter mAdapter;
    private ImageCategoryAdapter mCategoryAdapter;
    private int maxTotal;
    private int resultCode;
    private String currentCategory = CATEGORY_ALL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dis_choose_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Missing extras fall back to 9 images and RESULT_OK, so a caller that sets neither still
        // gets a usable result.
        maxTotal = getIntent().getIntExtra("max", 9);
        resultCode = getIntent().getIntExtra("result_code", RESULT_OK);
        // An absent extra yields null, which initView replaces with an empty list.
        ArrayList<ImageInfoEntity> selected = (ArrayList<ImageInfoEntity>) getIntent().getSerializableExtra("selected");
        initView(selected);
        initListener();
        // The selection is copied into a new list before it is passed, so the control does not
        // hold the adapter's list.
        mControl.getInitData(new ArrayList<ImageInfoEntity>(mAdapter.getSelectedItems()), currentCategory);
    }

    private void initView(ArrayList<ImageInfoEntity> selected) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        gvImages = (GridView) findViewById(R.id.gv_images);
        lvCategory = (ListView) findViewById(R.id.lv_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvPreview = (TextView) findViewById(R.id.tv_preview);

        tvTitle.setText(R.string.choose_image_title);
        mAdapter = new AvatarGridAdapter(this, gvImages);
        mAdapter.setTotal(maxTotal, 0);
        // Seeds the adapter with the incoming selection before any images are loaded.
        mAdapter.setEntities(selected == null ? new ArrayList<ImageInfoEntity>() : selected);
        mAdapter.setDisChooseImageListener(this);
        gvImages.setAdapter(mAdapter);
        mCategoryAdapter = new ImageCategoryAdapter(this);
        lvCategory.setAdapter(mCategoryAdapter);
        // Fills the finish button from the selected count and maxTotal, for example 2 and 9 when
        // two images arrive with the default cap.
        updateFinishText();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishChoose();
            }
        });
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the album list between shown and gone.
                lvCategory.setVisibility(lvCategory.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewSelected();
            }
        });
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped album, hides the list and reloads images for that album by
                // name, carrying the current selection along with the request.
                mCategoryAdapter.setCurrentEntity(position);
                lvCategory.setVisibility(View.GONE);
                currentCategory = mCategoryAdapter.getItem(position).getName();
                mControl.getInitData(new ArrayList<ImageInfoEntity>(mAdapter.getSelectedItems()), currentCategory);
            }
        });
    }

    /**
     * Reads the image list under datalist and the albums under category from the model map. The
     * grid is cleared before refilling so images from the previous album do not remain. The album
     * header takes the text of whichever category reports itself selected, and the last one wins
     * if several do.
     */
    public void getInitDataCallBack() {
        ArrayList<ImageInfoEntity> list = (ArrayList<ImageInfoEntity>) mModel.get("datalist");
        ArrayList<CategoryImageEntity> categories = (ArrayList<CategoryImageEntity>) mModel.get("category");
        mAdapter.clearAll();
        mAdapter.addALL(list);
        mAdapter.notifyDataSetChanged();
        mCategoryAdapter.clearAll();
        mCategoryAdapter.addALL(categories);
        mCategoryAdapter.notifyDataSetChanged();
        if (categories != null) {
            for (CategoryImageEntity category : categories) {
                if (category.isSelected()) {
                    tvCategory.setText(category.getCategory());
                }
            }
        }
    }

    @Override
    public void hasChooseImages(String message) {
        tvRight.setText(message);
    }

    private void updateFinishText() {
        hasChooseImages(getString(R.string.choose_image_finish, mAdapter.getSelectedItems().size(), maxTotal));
    }

    /**
     * Does nothing with an empty selection. Otherwise it opens the preview at the first image, on
     * a copy of the selection, with type 3 and REQUEST_PREVIEW so that onActivityResult can pick
     * out the reply.
     */
    private void previewSelected() {
        if (mAdapter.getSelectedItems().isEmpty()) {
            return;
        }
        NavPreviewChooseImageEntity entity = new NavPreviewChooseImageEntity();
        entity.setTypePreview(3);
        entity.setPosition(0);
        entity.setShowImages(new ArrayList<ImageInfoEntity>(mAdapter.getSelectedItems()));
        entity.setRequestCode(REQUEST_PREVIEW);
        NavigateManager.gotoDiscoveryPreviewImageActivity(this, entity);
    }

    private void finishChoose() {
        // A copy keeps the result list apart from the adapter. With nothing picked, a tip is shown
        // and the screen stays open; otherwise the first image's path also goes out on its own as
        // imagespath, under the result code the caller asked for.
        ArrayList<ImageInfoEntity> selected = new ArrayList<ImageInfoEntity>(mAdapter.getSelectedItems());
        if (selected.isEmpty()) {
            TipTool.onCreateTip(this, getString(R.string.choose_image_empty));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("entity", selected);
        intent.putExtra("imagespath", selected.get(0).getImagePath());
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 预览页 (结果码24) 带回它显示的整组图片和各自的选中状态, 据此更新已选
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores replies to other requests, any result code other than 24, and missing data.
        if (requestCode != REQUEST_PREVIEW || resultCode != 24 || data == null) {
            return;
        }
        List<ImageInfoEntity> previewed = (List<ImageInfoEntity>) data.getSerializableExtra("entity");
        if (previewed == null) {
            return;
        }
        // Merges the preview's choices into a copy of the current selection: deselected images are
        // removed and newly selected ones are appended while room remains. For example, with
        // maxTotal 9 and 8 already selected, two new picks add only the first. remove and contains
        // match by equals.
        ArrayList<ImageInfoEntity> selected = new ArrayList<ImageInfoEntity>(mAdapter.getSelectedItems());
        for (ImageInfoEntity entity : previewed) {
            if (!entity.isSelected()) {
                selected.remove(entity);
            } else if (!selected.contains(entity) && selected.size() < maxTotal) {
                selected.add(entity);
            }
        }
        // Resets every loaded grid item's own selected flag from the merged list, so the flags
        // agree with what setEntities receives next.
        for (ImageInfoEntity item : mAdapter.getData()) {
            item.setSelected(selected.contains(item));
        }
        mAdapter.setEntities(selected);
        mAdapter.notifyDataSetChanged();
        updateFinishText();
    }
}
