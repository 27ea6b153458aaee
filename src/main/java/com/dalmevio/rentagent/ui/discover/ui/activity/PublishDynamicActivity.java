/*
 * Composes a post of text and images for one circle type and sends it through DiscoverControl.
 * Images live in imageList, which the grid adapter shows and which replies from the chooser and
 * preview screens replace wholesale. Sending takes one of two paths: text alone goes straight to
 * publishDynamic, while a post with images first uploads them and publishes from
 * uploadMutilImageCallBack. publish stores content so that the later callback sends the same text.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.DiscoverControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.discover.adapter.PublishDynamicGridViewAdapter;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: 文字加最多9张图片; 图片先逐张上传, 再把地址用逗号连起来随文字发布, 成功后以 RESULT_OK 返回
 */
public class PublishDynamicActivity extends BaseActivity<DiscoverControl> implements PublishDynamicGridViewAdapter.RemoveImageListener {
    /**
     * Cap passed to the chooser; the add button hides once the list reaches it.
     */
    private static final int MAX_IMAGE = 9;
    /**
     * Request codes that onActivityResult tells apart; a preview reply is also expected to carry
     * result code 24.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 204;
    private static final int REQUEST_PREVIEW_IMAGE = 205;

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvRight;
    private EditText etContent;
    private GridView gvImages;
    private TextView tvAddImage;

    private PublishDynamicGridViewAdapter mAdapter;
    private ArrayList<ImageInfoEntity> imageList = new ArrayList<ImageInfoEntity>();
    private int circleType;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Defaults to circle type 1 when the caller sends none.
        circleType = getIntent().getIntExtra("type", 1);
        initView(getIntent().getStringExtra("title"));
        initListener();
    }

    private void initView(String title) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        etContent = (EditText) findViewById(R.id.et_content);
        gvImages = (GridView) findViewById(R.id.gv_images);
        tvAddImage = (TextView) findViewById(R.id.tv_add_image);

        // An empty or missing title falls back to the default publish text.
        tvTitle.setText(IsNullOrEmpty.isEmpty(title) ? getString(R.string.string_publish_message) : title);
        tvRight.setText(R.string.send);
        mAdapter = new PublishDynamicGridViewAdapter(this, imageList);
        mAdapter.setRemoveImageListener(this);
        gvImages.setAdapter(mAdapter);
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
                publish();
            }
        });
        tvAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current list to the chooser so earlier picks arrive as its selection,
                // and asks for RESULT_OK as the reply code.
                NavigateManager.gotoChooseImageActivity(PublishDynamicActivity.this, imageList, MAX_IMAGE,
                        REQUEST_CHOOSE_IMAGE, RESULT_OK);
            }
        });
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 预览已选的图片, 可删除
                NavPreviewChooseImageEntity entity = new NavPreviewChooseImageEntity();
                // Preview type 2 opens at the tapped position; the list is copied, so edits made
                // in the preview come back only through the activity result.
                entity.setTypePreview(2);
                entity.setPosition(position);
                entity.setShowImages(new ArrayList<ImageInfoEntity>(imageList));
                entity.setRequestCode(REQUEST_PREVIEW_IMAGE);
                NavigateManager.gotoDiscoveryPreviewImageActivity(PublishDynamicActivity.this, entity);
            }
        });
    }

    @Override
    public void remove(ImageInfoEntity imageInfo) {
        imageList.remove(imageInfo);
        refreshImages();
    }

    private void refreshImages() {
        mAdapter.setData(imageList);
        // With 9 images the add button hides, and removing one brings it back.
        tvAddImage.setVisibility(imageList.size() < MAX_IMAGE ? View.VISIBLE : View.GONE);
    }

    /**
     * 文字和图片都没有时不发布
     */
    private void publish() {
        content = etContent.getText().toString().trim();
        // Blocks only when both text and images are empty; text made only of whitespace counts as
        // empty after trim.
        if (IsNullOrEmpty.isEmpty(content) && imageList.isEmpty()) {
            TipTool.onCreateTip(this, getString(R.string.publish_dynamic_empty));
            return;
        }
        if (imageList.isEmpty()) {
            mControl.publishDynamic(circleType, content, "");
        } else {
            // With images, publishing is deferred until uploadMutilImageCallBack runs.
            mControl.getUploadMutilPhotoUrlList(imageList, 360);
        }
    }

    /**
     * 图片全部上传成功才发布, 有失败的提示后留在本页, 可再次发送
     */
    public void uploadMutilImageCallBack() {
        // Joins the uploaded URLs with commas and no trailing comma, so two uploads a and b give
        // a,b.
        List<ImageInfoEntity> list = mModel.getList(1);
        StringBuilder pictures = new StringBuilder();
        for (ImageInfoEntity entity : list) {
            if (!entity.isUpload()) {
                TipTool.onCreateTip(this, getString(R.string.publish_dynamic_upload_failed));
                return;
            }
            if (pictures.length() > 0) {
                pictures.append(",");
            }
            pictures.append(entity.getUploadedURL());
        }
        mControl.publishDynamic(circleType, content, pictures.toString());
    }

    public void publishDynamicCallbackSuccess() {
        // Reports success to the opener with RESULT_OK before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the chooser reply and the preview reply carry the list under entity; any other pair
        // of codes leaves the images untouched.
        if (data == null) {
            return;
        }
        List<ImageInfoEntity> result = null;
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            result = (List<ImageInfoEntity>) data.getSerializableExtra("entity");
        } else if (requestCode == REQUEST_PREVIEW_IMAGE && resultCode == 24) {
            result = (List<ImageInfoEntity>) data.getSerializableExtra("entity");
        }
        if (result != null) {
            // Replaces rather than merges, because the returned list is the full new set; clearing
            // in place keeps the same list object that the adapter was built with.
            imageList.clear();
            imageList.addAll(result);
            refreshImages();
        }
    }
}
