/*
 * Screen for editing and posting a Weibo status. It receives the proposed text and an image URL in
 * an intent bundle and shows how many of 140 characters remain. On the title bar's send button it
 * loads a thumbnail in the background, then uploads the text and image with the saved access
 * token. Success shows a tip and closes the screen; failure shows a tip and keeps it open.
 */
package com.dalmevio.rentagent.util.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.im.util.KFPictureUtil;
import com.dalmevio.rentagent.util.app.AccessTokenKeeper;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.ShareWeiboApi;

import java.net.URL;

public class WeiboActivity extends BaseMseActivity {

    @Bind(R.id.et_content)EditText mEtContent;
    @Bind(R.id.cb_weibo_pic)CheckBox mCbWeiboPic;
    @Bind(R.id.tv_limit) TextView mTvLimit;
    /**
     * Extras from the starting intent's "weibo_data" bundle; they are read again when sending, for
     * the image URL.
     */
    private Bundle mBundle;
    /**
     * Character budget shown in mTvLimit; text longer than this is only flagged in red, not
     * blocked.
     */
    private static int MAX_INPUT = 140;
    /**
     * Created on the first send and reused by later sends from this screen.
     */
    private ShareWeiboApi mWeiboShareOpenAPI;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_weibo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views must be bound before initView and initUi touch them.
        ButterKnife.bind(this);
        initView();
        initUi(getIntent());
        initListener();
    }
    private void initView(){
        initDefaultTitleBar(getResources().getString(R.string.title_activity_weibo));
        tv_right.setText(R.string.send);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToSina();
            }
        });
    }

    private void initUi(Intent intent){
        if(intent!=null){
            mBundle = intent.getBundleExtra("weibo_data");
            // The remaining count is set here by hand because the text watcher is only attached
            // later, in initListener. This expects the bundle and its "content" string to be
            // present.
            mTvLimit.setText(String.valueOf(MAX_INPUT-mBundle.getString("content").length()));
            mEtContent.setText(mBundle.getString("content"));
            mEtContent.setFocusable(true);
            mEtContent.setSelection(mEtContent.getText().toString().length());
            mCbWeiboPic.setVisibility(View.GONE);

        }
    }
    private void initListener(){
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 150 characters gives -10, drawn in red; 100 characters gives 40, drawn
                // in the normal grey.
                int currentLength = MAX_INPUT-s.toString().length();
                if(currentLength<0){
                    mTvLimit.setTextColor(Color.RED);
                }else {
                    mTvLimit.setTextColor(Color.parseColor("#434343"));
                }
                mTvLimit.setText(String.valueOf(currentLength));
            }
        });
    }
    private void shareToSina() {
        final String content = mEtContent.getText().toString().trim();
        final String imageUrl = mBundle.getString("image_url");
        // Empty or whitespace-only text shows a prompt instead of sending.
        if(!IsNullOrEmpty.isEmpty(content)){
            new  AsyncTask<String, Void, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Bitmap doInBackground(String... str) {
                    // The thumbnail is built off the main thread because getBitmapThumb may open a
                    // network stream.
                    return getBitmapThumb(str[0]);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // The token and the API are used back on the main thread once the thumbnail is
                    // ready.
                    Oauth2AccessToken accessToken =AccessTokenKeeper.readAccessToken(WeiboActivity.this);
                    if(mWeiboShareOpenAPI==null){
                        mWeiboShareOpenAPI = ShareWeiboApi.create(WeiboActivity.this,
                                "YOUR_WEIBO_APP_KEY",accessToken.getToken());
                    }
                    mWeiboShareOpenAPI.upload(content,bitmap,"0","0",new RequestListener() {
                        @Override
                        public void onComplete(String s) {
                            TipTool.onCreateTip(WeiboActivity.this,getString(R.string.msg_suc_share));
                            finish();
                        }

                        @Override
                        public void onWeiboException(WeiboException e) {
                            TipTool.onCreateTip(WeiboActivity.this,getString(R.string.share_fail));
                        }
                    });
                }
            }.execute(imageUrl);

        } else {
            TipTool.onCreateTip(this,getString(R.string.string_please_input_share_info));
        }
    }
    private Bitmap getBitmapThumb(String shareImageUrl) {
        Bitmap thumb = null;
        // 压缩图片
        if (IsNullOrEmpty.isEmpty(shareImageUrl)) {
            // 没有传值默认为分享的图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_luncher_chow_share);
            thumb = KFPictureUtil.compressImage(bitmap, 32);
        } else {
            try {
                URL urlPicture = new URL(
                        shareImageUrl);
                Bitmap bitmap = BitmapFactory.decodeStream(urlPicture
                        .openStream());
                // A downloaded image is scaled to 150 by 150 pixels; any exception while opening,
                // decoding or scaling leaves thumb null.
                thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This way the upload receives the default_img bitmap when both other paths yield none.
        if (thumb == null) {
            // 为空，默认一张图片
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
        }
        return thumb;
    }

    /**
     * Shows the same success tip and closes the screen, as the upload's onComplete does.
     */
    public void shareWeiboFinish(){
        TipTool.onCreateTip(WeiboActivity.this,getString(R.string.msg_suc_share));
        finish();
    }
}
