/*
 * Captures one camera photo into a timestamped file and previews it before sending. takePhoto
 * picks a picture folder, records the target as pendingPath and launches the system camera with a
 * FileProvider URI. onActivityResult promotes pendingPath to photoPath only when the camera
 * reports OK and the file is non-empty. Both paths are saved in onSaveInstanceState and restored
 * in onCreate, so a recreated activity neither launches the camera again nor loses a capture in
 * progress. Send returns photoPath, retake repeats takePhoto, and a first capture that yields
 * nothing closes the screen.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.TipTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 拍照: takes one picture with the camera into the app's picture folder and shows it; 发送
 * returns its path as "theLarge" with RESULT_OK, 重拍 takes another.
 */
public class ChatImagePreviewActivity extends ChatBaseActivity {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only the
     * camera's result is handled.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Path of the last accepted, non-empty photo; it stays null until the first successful
     * capture, and a cancelled retake keeps the previous photo here.
     */
    private String photoPath;
    /** The file the camera is writing; it becomes photoPath once the camera returns OK. */
    private String pendingPath;
    private ImageView ivPreview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A non-null bundle means recreation: the paths are restored so the pending camera result
        // can still be matched, and takePhoto is skipped so a second camera is not opened.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            pendingPath = savedInstanceState.getString("pendingPath");
        } else {
            takePhoto();
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.im_extra_take_photo);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.im_extra_send);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send does nothing until the photo file has a length above zero; File.length()
                // also returns 0 for a missing file.
                if (photoPath != null && new File(photoPath).length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("theLarge", photoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.tv_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
    }

    private void takePhoto() {
        // getExternalFilesDir returns null when external storage is unavailable, so a Pictures
        // folder under the internal files directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The millisecond timestamp gives each capture, retakes included, its own file name of the
        // form chat_<millis>.jpg.
        File photo = new File(dir, "chat_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE a tip is shown and the screen closes,
        // before pendingPath is changed.
        if (intent.resolveActivity(getPackageManager()) == null) {
            TipTool.onCreateTip(this, getString(R.string.im_extra_no_camera));
            finish();
            return;
        }
        pendingPath = photo.getAbsolutePath();
        // The authority is the package name plus ".fileprovider", so it has to match the provider
        // declared for this app; the content URI is what lets the camera app write into the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Read and write grants let the camera app open the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A capture counts only if the camera reports OK and the file it wrote now has content;
        // otherwise an earlier photo, if any, stays on screen.
        if (resultCode == RESULT_OK && pendingPath != null && new File(pendingPath).length() > 0) {
            photoPath = pendingPath;
            ImageLoader.getInstance().displayImage("file://" + photoPath, ivPreview);
        } else if (photoPath == null) {
            // nothing taken: back to the chat
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        outState.putString("pendingPath", pendingPath);
    }
}
