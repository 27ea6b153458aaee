/*
 * Collects photos in rows and submits them in two phases: mControl uploads the local files, then
 * the uploaded URLs are posted to the page's uri. Each row owns a GroupImageInfoEntity in
 * photoList and a DetailAddHouseView in rowViews under the same index. Every change to a row's
 * images ends with refreshRows redrawing all rows. Adding an image is a three-step exchange: the
 * row callback stores pickRow, the camera or album activity returns, and onActivityResult appends
 * the file path to that row. submitAfterUpload links the upload callbacks to postImages.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.kernel.listener.PhotoCountChangeListener;
import com.dalmevio.rentagent.ui.home.entity.ImageTypeEntity;
import com.dalmevio.rentagent.ui.home.entity.UploadImageTypeEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.detail.DetailAddHouseView;
import com.dalmevio.rentagent.views.entity.GroupImageInfoEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 按类型上传图片: 每个类型一行(DetailAddHouseView), 拍照或从相册添加; 提交时先上传未上传的图片, 再把图片地址提交到页面的 uri。
 * type 1010 (uploadImage): 行的类型与子类型在 ImageTypeSelectActivity 中从 type_list 选择, 可添加多行;
 * type 1011 (uploadRadioImage): select_type 中每个类型固定一行, 必填的类型至少一张, 页面上方显示 desc。
 */
public class UploadImageByTypeActivity extends BaseMseActivity implements
        DetailAddHouseView.HousePhotoChangeListener, PhotoCountChangeListener {

    /**
     * Values of the "type" extra. onCreate tests only for 1011, so any other value, or a missing
     * extra, gets the type_list behaviour.
     */
    public static final int TYPE_UPLOAD_IMAGE = 1010;
    public static final int TYPE_UPLOAD_RADIO_IMAGE = 1011;
    /**
     * These request codes only have to differ from each other; onActivityResult tells the camera,
     * album and type-picker results apart by them.
     */
    private static final int REQUEST_CAMERA = 31;
    private static final int REQUEST_ALBUM = 32;
    private static final int REQUEST_IMAGE_TYPE = 35;
    /** ImageTypeSelectActivity 的结果码 */
    private static final int RESULT_IMAGE_TYPE = 36;

    private LinearLayout llRows;
    private int type;
    private String uri;
    /**
     * A negative value n becomes Global.Back_Index = -n after a successful post with no action.
     * Zero or a positive value leaves Back_Index untouched.
     */
    private int backIndex;
    /**
     * Copied unchanged into Global.Back_Action_URI_PARAM when the screen finishes after posting.
     */
    private String uriParam;
    /**
     * Read only in 1010 mode and may be null, in which case ImageTypeSelectActivity gets an empty
     * list.
     */
    private ArrayList<ImageTypeEntity> typeList;
    /** 行号 -> 该行的图片; 行号从 0 连续, 上传时按 0..size-1 读取 */
    private HashMap<Integer, GroupImageInfoEntity> photoList = new HashMap<Integer, GroupImageInfoEntity>();
    /**
     * Same order and size as photoList. rowViews.size() gives the index for the next row added in
     * addRow.
     */
    private List<DetailAddHouseView> rowViews = new ArrayList<DetailAddHouseView>();
    /** 正在添加图片的行 */
    private int pickRow;
    /**
     * The file the camera writes to through EXTRA_OUTPUT. The camera returns no path, so
     * onActivityResult reads it from here.
     */
    private String cameraPath;
    /** 批量上传结束后是否提交 */
    private boolean submitAfterUpload;
    /**
     * postImages sends the server reply here as a Global.POST message.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_by_type);
        initDefaultTitleBar(getString(R.string.main_me_upload_title));
        tv_right.setText(R.string.main_me_submit);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        handler = new BaseHandler(this);
        llRows = (LinearLayout) findViewById(R.id.ll_rows);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvAddType = (TextView) findViewById(R.id.tv_add_type);

        Intent intent = getIntent();
        // A missing "type" extra falls back to 1010, the multi-row mode.
        type = intent.getIntExtra("type", TYPE_UPLOAD_IMAGE);
        uri = intent.getStringExtra("uri");
        backIndex = intent.getIntExtra("back_index", 0);
        uriParam = intent.getStringExtra("uri_param");
        if (type == TYPE_UPLOAD_RADIO_IMAGE) {
            List<UploadImageTypeEntity> selectType = (List<UploadImageTypeEntity>) intent.getSerializableExtra("select_type");
            // Rows are created in select_type order, each with its type and required flag. A null
            // list leaves no rows, and submit then reports that there is nothing to submit.
            if (selectType != null) {
                for (UploadImageTypeEntity entity : selectType) {
                    addRow(entity.getType(), entity.isRequired(), false);
                }
            }
            String desc = intent.getStringExtra("desc");
            if (!IsNullOrEmpty.isEmpty(desc)) {
                tvDesc.setText(desc);
                tvDesc.setVisibility(View.VISIBLE);
            }
        } else {
            typeList = (ArrayList<ImageTypeEntity>) intent.getSerializableExtra("type_list");
            // Starts with one untyped row whose type is picked later. submit refuses any row that
            // has images but no type.
            addRow(null, false, true);
            tvAddType.setVisibility(View.VISIBLE);
            tvAddType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addRow(null, false, true);
                }
            });
        }
    }

    /**
     * Keeps photoList and rowViews in step: the new row's index is rowViews.size(), so after rows
     * 0 and 1 the next row gets 2 in both. The name starts equal to the type, and for 1010 rows
     * both stay null until a type is picked.
     */
    private void addRow(String typeName, boolean required, boolean dynamicType) {
        int row = rowViews.size();
        GroupImageInfoEntity group = new GroupImageInfoEntity();
        group.setType(typeName);
        group.setName(typeName);
        group.setRequired(required);
        group.setImageList(new ArrayList<ImageInfoEntity>());
        photoList.put(row, group);
        DetailAddHouseView view = new DetailAddHouseView(this, row, dynamicType);
        view.setOnHousePhotoChangeListener(this);
        rowViews.add(view);
        view.fillView(group, llRows);
    }

    /**
     * Refills every row from its group, so the views show the current image lists and upload
     * states after any change.
     */
    private void refreshRows() {
        for (int i = 0; i < rowViews.size(); i++) {
            rowViews.get(i).fillView(photoList.get(i), llRows);
        }
    }

    @Override
    public void onAddHousePhotoChangeListener(int position) {
        // Remembered across the dialog and the camera or album activity, so the returned image is
        // added to this row.
        pickRow = position;
        String[] items = {getString(R.string.main_me_camera), getString(R.string.main_me_album)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and item 1 the album, matching the order of the items
                // array.
                if (which == 0) {
                    takePhoto();
                } else {
                    pickFromAlbum();
                }
            }
        }).show();
    }

    @Override
    public void onDeleteHousePhotoChangeListener(int parentPosition, int position) {
        // Removes by position within the row and redraws, so the images after it shift down one
        // index.
        photoList.get(parentPosition).getImageList().remove(position);
        refreshRows();
    }

    @Override
    public void onHousePhotoTypeClickListener(int parentPositon) {
        Intent intent = new Intent(this, ImageTypeSelectActivity.class);
        // The row index travels as the "type" extra and comes back under the same key, which
        // onActivityResult uses to find the row.
        intent.putExtra("type", parentPositon);
        intent.putParcelableArrayListExtra("type_list", typeList == null ? new ArrayList<ImageTypeEntity>() : typeList);
        startActivityForResult(intent, REQUEST_IMAGE_TYPE);
    }

    @Override
    public void onRetryUploadFailPhotoListener(int parentPosition, int position) {
        // Uploads just this one image again. No progress dialog is shown, unlike in submit.
        mControl.uploadSinglePhoto(photoList.get(parentPosition).getImageList().get(position));
    }

    private void takePhoto() {
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // A denied permission ends here silently, with no tip and no camera.
                if (!granted) {
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photo = newPhotoFile();
                cameraPath = photo.getAbsolutePath();
                // The authority is the package name plus ".fileprovider" and has to match the
                // provider declared in the manifest. getUriForFile throws for a file outside that
                // provider's configured paths.
                Uri photoUri = FileProvider.getUriForFile(UploadImageByTypeActivity.this, getPackageName() + ".fileprovider", photo);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write the photo through the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 应用图片目录下的新文件, 与 FileProvider 的路径一致
     */
    private File newPhotoFile() {
        // App-specific storage needs no storage permission. getExternalFilesDir returns null when
        // external storage is unavailable, and internal storage is then used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "house_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 相册返回的是 content 地址, 复制成本地文件, 上传与显示都按文件路径
     */
    private String copyToFile(Uri data) {
        File file = newPhotoFile();
        try {
            // openInputStream can return null, which makes in.read throw a NullPointerException.
            // That case is caught below and returns null, the same as an I/O failure.
            InputStream in = getContentResolver().openInputStream(data);
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A type pick is matched by the custom result code 36, so it is checked before the
        // RESULT_OK branch used by the camera and the album.
        if (requestCode == REQUEST_IMAGE_TYPE && resultCode == RESULT_IMAGE_TYPE && data != null) {
            // -1 when the extra is missing. photoList has no key -1, so that result is ignored.
            int row = data.getIntExtra("type", -1);
            GroupImageInfoEntity group = photoList.get(row);
            if (group != null) {
                String imageType = data.getStringExtra("image_type");
                String subType = data.getStringExtra("image_sub_type");
                group.setType(imageType);
                // With type "kitchen" and sub-type "sink" the name becomes "kitchen sink"; an
                // empty sub-type leaves it "kitchen". submit checks only the type.
                group.setName(IsNullOrEmpty.isEmpty(subType) ? imageType : imageType + " " + subType);
                refreshRows();
            }
        } else if (resultCode == RESULT_OK) {
            String path = null;
            // A zero-length file means the camera wrote nothing, so no image is added.
            if (requestCode == REQUEST_CAMERA && cameraPath != null && new File(cameraPath).length() > 0) {
                path = cameraPath;
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // Album content is copied into the app's picture folder. A failed copy returns
                // null and adds nothing.
                path = copyToFile(data.getData());
            }
            // The same path serves as both the image and its thumbnail.
            if (path != null && photoList.get(pickRow) != null) {
                ImageInfoEntity entity = new ImageInfoEntity();
                entity.setImagePath(path);
                entity.setThumbnailPath(path);
                photoList.get(pickRow).getImageList().add(entity);
                refreshRows();
            }
        }
    }

    /**
     * 检查必填类型与行的类型, 再上传未上传的图片; 全部上传成功后提交
     */
    private void submit() {
        // Walks rows 0..size-1 and stops at the first row that is required but empty, or that has
        // images but no type. Rows with 2, 0 and 3 images and valid types give a total of 5.
        int total = 0;
        for (int i = 0; i < photoList.size(); i++) {
            GroupImageInfoEntity group = photoList.get(i);
            int size = group.getImageList().size();
            if (group.isRequired() && size == 0) {
                TipTool.onCreateTip(this, getString(R.string.main_me_required_empty, group.getType()));
                return;
            }
            if (size > 0 && IsNullOrEmpty.isEmpty(group.getType())) {
                TipTool.onCreateTip(this, getString(R.string.main_me_type_empty));
                return;
            }
            total += size;
        }
        if (total == 0) {
            TipTool.onCreateTip(this, getString(R.string.main_me_no_image_to_submit));
            return;
        }
        dialog.show();
        // Cleared before the upload, so a flag left from an earlier round cannot trigger
        // postImages.
        submitAfterUpload = false;
        mControl.uploadAddCollectHouseImage(photoList, this, total);
    }

    /**
     * Sets submitAfterUpload only when every image in every row is marked uploaded. A single
     * failure shows a tip and blocks posting.
     */
    public void uploadPhotosSuccessCallBack() {
        refreshRows();
        submitAfterUpload = allUploaded();
        if (!submitAfterUpload) {
            TipTool.onCreateTip(this, getString(R.string.main_me_upload_failed));
        }
    }

    /**
     * Posts only when uploadPhotosSuccessCallBack ran first and found every image uploaded. The
     * flag is cleared so that a repeated call does not post twice.
     */
    public void submitCloseDialogSuccessCallBack() {
        dialog.dismiss();
        if (submitAfterUpload) {
            submitAfterUpload = false;
            postImages();
        }
    }

    public void uploadSinglePhotoSuccessCallBack() {
        refreshRows();
        // Reads the image just retried from the model under "entity", and shows a tip when it is
        // still not uploaded.
        ImageInfoEntity entity = (ImageInfoEntity) mModel.get("entity");
        if (entity != null && !entity.isUpload()) {
            TipTool.onCreateTip(this, getString(R.string.main_me_upload_failed));
        }
    }

    public void uploadSinglePhotoFailCallBack() {
        refreshRows();
        TipTool.onCreateTip(this, getString(R.string.main_me_upload_failed));
    }

    /**
     * Checks rows by index 0..size-1. Empty rows pass, so rows with no images at all count as
     * uploaded.
     */
    private boolean allUploaded() {
        for (int i = 0; i < photoList.size(); i++) {
            for (ImageInfoEntity entity : photoList.get(i).getImageList()) {
                if (!entity.isUpload()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 把图片提交到页面的 uri: 参数 images 为 [{"type","name","url"}]; 回复按 post 动作处理,
     * 回复中没有动作时按 back_index 返回并刷新
     */
    private void postImages() {
        // One entry per image, each repeating its row's type and name. Two images in a "kitchen"
        // row give two objects with the same type and name but different urls.
        JSONArray images = new JSONArray();
        try {
            for (int i = 0; i < photoList.size(); i++) {
                GroupImageInfoEntity group = photoList.get(i);
                for (ImageInfoEntity entity : group.getImageList()) {
                    JSONObject image = new JSONObject();
                    image.put("type", group.getType());
                    image.put("name", group.getName());
                    image.put("url", entity.getUploadedURL());
                    images.put(image);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("images", images.toString());
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String content) {
                dialog.dismiss();
                // A null reply only closes the dialog.
                if (content == null) {
                    return;
                }
                // Every reply goes to handler as a Global.POST message first, whatever its code.
                Message msg = new Message();
                msg.what = Global.POST;
                msg.obj = content;
                handler.sendMessage(msg);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Finishes only when code is 0 and data has no action. When an action is
                    // present, the screen stays open.
                    if (jsonObject.optInt("code") == 0 && (data == null || !data.has("action"))) {
                        Global.Back_refresh = true;
                        Global.Back_Action_URI_PARAM = uriParam;
                        // A back_index of -2 sets Global.Back_Index to 2; zero or a positive value
                        // leaves it as it was.
                        if (backIndex < 0) {
                            Global.Back_Index = -backIndex;
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream is, long total) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String message) {
                dialog.dismiss();
                NetTool.showExceptionDialog(UploadImageByTypeActivity.this, message);
            }
        };
        dialog.show();
        new EallNetworkFactory(this).post(uri, params, successfulCallback, failCallback);
    }

    /**
     * 上传进度在工作线程回调, 结果在上传结束后按每张图片的状态显示
     */
    @Override
    public void photoCountChangeListener(int id, int allCount, int success) {

    }

    @Override
    public void photoFailChangeListener(int count, int id) {

    }
}
