/*
 * Full-screen pager that previews a list of image urls, with a title per page, a tap that toggles
 * the title bar, and saving the current image to the Pictures folder. getIntentData reads a
 * NavPreviewImage from the "entity" extra, and initView and initData then choose the start page.
 * ImagePagerAdapter inflates a PhotoView for each page and loads it with ImageLoader. Each loaded
 * bitmap is recorded under the last path segment of its url, and saveImage looks up the current
 * page's bitmap by that same key before writing it as a JPEG. currentPosition links the title, the
 * save action and the restored state.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.home.entity.renthouse.PhotoEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewHouseImageActivity extends BaseMseActivity
        implements PhotoViewAttacher.OnPhotoTapListener {

    @Bind(R.id.pager)
    HackyViewPager mPager;

    @Bind(R.id.title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * The page to open, taken from the intent and replaced by the saved value when the activity is
     * recreated.
     */
    private int pagerPosition;
    /**
     * One url per page; its order matches imageTitles and it also supplies the file names used to
     * save images.
     */
    private ArrayList<String> imageUrls;
    private ImagePagerAdapter adapter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private ArrayList<String> imageTitles;
    private String house_id;
    private Bitmap lastLoadedBitmap;
    private ArrayList<PhotoEntity> photoList;
    //记录bitmap的值
    private HashMap<String, Bitmap> mBitmapHashMap;
    //collect the file names of the bitmaps which already loaded.
    private ArrayList<String> mBitmaps;
    /**
     * Overwritten by every completed load with that image's name; saving computes its own name
     * from the url instead.
     */
    private String fileName;
    /**
     * Index of the page on screen. It starts at the intent position, is replaced by a restored
     * position, and is updated in onPageSelected.
     */
    private int currentPosition = 0;
    private boolean isShowDelete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_image_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getIntentData();
        initDefaultTitleBar("");
        initView(savedInstanceState);
        initConfig();
        initData();
        initListener();
    }

    private void initView(Bundle savedInstanceState) {
        // A restored position overrides the intent position and also becomes the current page.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("STATE_POSITION");
            currentPosition = pagerPosition;
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            mPager.setLocked(isLocked);
        }
        // The size check avoids an out-of-range get. For example, with 3 titles and position 3 the
        // generic preview title is shown.
        if (imageTitles != null && imageTitles.size() > currentPosition) {
            tv_title.setText(imageTitles.get(currentPosition));
        } else {
            tv_title.setText(getString(R.string.title_photo_preview));
        }
        // The right title-bar view serves as the save button; initListener wires it to saveImage.
        tv_right.setBackgroundResource(R.drawable.icon_nav_save);

        mLlContainer.setVisibility(View.GONE);
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        // Extras and the "entity" value are required; the reads below dereference both directly.
        assert extras != null;
        NavPreviewImage configuration = (NavPreviewImage) extras.getSerializable("entity");
        house_id = configuration.getHouse_id();
        pagerPosition = configuration.getPosition();
        imageUrls = configuration.getData();
        imageTitles = configuration.getImageTitles();
        photoList = configuration.getList();
        isShowDelete = configuration.isShowDelete();
        currentPosition = pagerPosition;
    }

    public void initData() {
        adapter = new ImagePagerAdapter(imageUrls);
        mPager.setAdapter(adapter);
        // Only pagerPosition is applied here; by this point initView has already replaced it with
        // any restored value.
        mPager.setCurrentItem(pagerPosition);
    }

    private void initListener() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // With no titles at all, the title keeps its current text. When titles exist, a
                // page past the end of the list shows the generic preview title.
                if (imageTitles != null && imageTitles.size() > 0) {
                    if (imageTitles.size() > position) {
                        tv_title.setText(imageTitles.get(position));
                    } else {
                        tv_title.setText(getString(R.string.title_photo_preview));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void saveImage() {
        // Until at least one page has finished loading there is nothing to save, so a failure tip
        // is shown.
        if (mBitmaps == null || mBitmaps.isEmpty()) {
            TipTool.onCreateTip(this,getString(R.string.save_failed));
            return;
        }
        // The bitmap is null if the current page has not finished loading yet, for example right
        // after swiping to a new page. In that case the else branch shows the failure tip.
        Bitmap bitmap = getSaveBitmap(currentPosition);
        String path = getSaveFileName(currentPosition);
        if (bitmap != null && path != null) {
            saveFile(getSaveBitmap(currentPosition), getSaveFileName(currentPosition));
        } else {
            TipTool.onCreateTip(this,getString(R.string.save_failed));
        }
    }

    /**
     * Reports the deletion to the caller with result code 23, sending house_id under both "uid"
     * and "id", and then closes the screen.
     */
    public void deleteSuccessCallBack() {
        TipTool.onCreateToastDialog(this,
                getString(R.string.image_pager_activity_delete_success));
        Intent mIntent = new Intent();
        mIntent.putExtra("uid", house_id);
        mIntent.putExtra(
                "id",
                house_id);
        setResult(23, mIntent);
        finish();
    }

    private void initConfig() {
        options = ImageLoaderUtils.getInstance().getPreviewImageOptions();
        // collect the file names of the bitmaps which already loaded.
        mBitmaps = new ArrayList<>();
        mBitmapHashMap = new HashMap<>();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish so the slide animation applies to
        // this closing transition.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isViewPagerActive()) {
            outState.putBoolean("isLocked", mPager.isLocked());
        }
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    private boolean isViewPagerActive() {
        return (mPager != null && mPager instanceof HackyViewPager);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any running title-bar animation is cancelled first so the visibility toggle takes effect
        // at once.
        if (rlTitleBar.getAnimation() != null) {
            rlTitleBar.getAnimation().cancel();
        }
        if (rlTitleBar != null) {
            if (rlTitleBar.getVisibility() == View.VISIBLE) {
                rlTitleBar.setVisibility(View.GONE);
            } else {
                rlTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addBitmap(Bitmap bitmap, String fileName) {
        // Keys are unique: a name already present keeps its first bitmap. Two urls ending in the
        // same file name therefore share one entry, and saving either page writes that first
        // bitmap.
        if (mBitmaps != null && !mBitmaps.contains(fileName)) {
            mBitmaps.add(fileName);
            mBitmapHashMap.put(fileName, bitmap);
        }
    }

    private Bitmap getSaveBitmap(int position) {
        if (mBitmaps == null || mBitmaps.isEmpty())
            return null;
        return mBitmapHashMap.get(getSaveFileName(position));
    }

    private String getSaveFileName(int position) {
        String fileName = null;
        // Returns null for a missing or empty list, or when the position is past the end of the
        // list.
        if (imageUrls == null || imageUrls.isEmpty() || !(position < imageUrls.size()))
            return null;
        String imageUrl = imageUrls.get(position);
        // The name is the text after the last slash, so "a/b/c.jpg" gives "c.jpg". String.split
        // drops trailing empty strings, so "a/b/" gives "b".
        fileName = imageUrl.split("/")[imageUrl.split("/").length - 1];
        return fileName;
    }

    public boolean saveFile(Bitmap bm, String fileName) {
        // Writing happens only when external storage is mounted. The file goes under Pictures at
        // the storage root with the url's file name, and FileOutputStream replaces any existing
        // file of that name.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String ALBUM_PATH = Environment
                    .getExternalStorageDirectory() + "/Pictures/";
            String subForder = ALBUM_PATH + fileName;
            File file1 = new File(ALBUM_PATH);
            File file = new File(subForder);
            try {
                if (!file1.exists()) { //判断路径是否存在 不存在创建
                    file1.mkdirs();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
                // the scan broadcast so the scanner reads the complete file.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Broadcasting the file's uri asks the media scanner to index it, so the saved
                // image shows up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                TipTool.onCreateTip(PreviewHouseImageActivity.this,getString(R.string.save_failed));
                return false;
            } catch (IOException e) {
                TipTool.onCreateTip(PreviewHouseImageActivity.this,getString(R.string.save_failed));
                return false;
            }
            TipTool.onCreateTip(PreviewHouseImageActivity.this,getString(R.string.save_to)+subForder);
            return true;
        } else {
            // When storage is not mounted, no file is written and only a tip is shown.
            TipTool.onCreateTip(PreviewHouseImageActivity.this,getString(R.string.save_image_error));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the name list and the map so they drop their references to the loaded bitmaps.
        super.onDestroy();
        if (mBitmaps != null) {
            mBitmaps.clear();
        }
        if (mBitmapHashMap != null) {
            mBitmapHashMap.clear();
        }
    }

    /**
     * Creates one page per url in images. Each page is removed from the container in destroyItem,
     * and the adapter saves and restores no state of its own.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // attachToRoot is false because the page is added to the container explicitly at the
            // end of this method.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            final PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(R.id.image);
            imageView.setDrawingCacheEnabled(true);
            // Every page reports taps to the activity, which toggles the title bar in onPhotoTap.
            imageView.setOnPhotoTapListener(PreviewHouseImageActivity.this);//处理点击
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // Loading is asynchronous. The spinner is shown when loading starts and hidden on
            // completion or failure, but stays visible if the load is cancelled.
            imageLoader.displayImage(images.get(position), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    TipTool.onCreateTip(PreviewHouseImageActivity.this,getString(R.string.image_load_failed));
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The key is derived the same way as in getSaveFileName, so saveImage can find
                    // this bitmap for the page whose url produced it.
                    fileName = imageUri.split("/")[imageUri.split("/").length - 1];
                    lastLoadedBitmap = loadedImage;
                    addBitmap(loadedImage, fileName);
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The page must be both added to the container and returned; the pager later passes
            // the returned object to isViewFromObject and destroyItem.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object, so a plain equality check identifies
            // it.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null gives the pager no adapter state to keep, and restoreState ignores any
         * state it receives; the activity saves the current position itself in
         * onSaveInstanceState.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
