/*
 * Shows a detail entity's images in a swipeable pager with a position counter and a caption.
 * Tapping an image opens ImagePagerActivity. The constructor reads the image list, records the
 * screen width and calls initRoomImag. initRoomImag inflates the header layout, attaches the
 * shared pagerAdapter and updates the counter and caption on each page change. With no images it
 * shows a no-data label and hides the image area. The adapter and the tap handler read the
 * imageEntities field, while the counter reads the list passed to initRoomImag; the constructor
 * passes the same list.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ImageEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 图片滑动
 *
 */
public class ImagePagerView extends LinearLayout {
    private int width = 0;
    private Activity activity;
    private DetailDataEntity entity;
    /**
     * Package-private list backing the pages; null means zero pages.
     */
    List<ImageEntity> imageEntities;

    public ImagePagerView(Activity activity, DetailDataEntity entity) {
        super(activity);
        // getImages is read before the fields are set; initRoomImag treats a null list as having
        // no images.
        imageEntities = entity.getImages();
        this.activity = activity;
        this.entity= entity;
        WindowManager wm = activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        initRoomImag(imageEntities);
    }

    /**
     * Creates one ImageView per page on demand and removes it from the pager in destroyItem.
     */
    private PagerAdapter pagerAdapter=new PagerAdapter() {
        @Override
        public int getCount() {
            // Guards against a null list, as initRoomImag also does.
            if (imageEntities != null){
                return imageEntities.size();
            }else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its ImageView, so identity matches what instantiateItem
            // returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageEntity imageEntity = imageEntities.get(position);
                // Only URLs beginning with http are loaded. Any other URL is replaced by an empty
                // string before display.
                if (imageEntity.getBig_url().startsWith("http")){
                    ImageLoader.getInstance().displayImage(imageEntity.getBig_url(), view);
                }else {
                    ImageLoader.getInstance().displayImage("", view);
                }
                container.addView(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(activity,ImagePagerActivity.class);
                        // The whole list travels under the key date, so the list object must be
                        // Serializable or the cast throws. position tells the browser which image
                        // to open first.
                        intent.putExtra("date", (Serializable) imageEntities);
                        intent.putExtra("position",position);
                        intent.putExtra("operation",entity.getOperation());
                        intent.putExtra("title","图片浏览");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                    }
                });
                return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, 0, object);
        }
    };


    /**
     * Clearing the children first keeps a repeated call from stacking a second header.
     */
    private void initRoomImag(List<ImageEntity> images) {
        removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.detailhouse_headview, null);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.images_pager);
        TextView tvNodata = (TextView) view.findViewById(R.id.tv_nodate);
        RelativeLayout rl_image_bg = (RelativeLayout) view.findViewById(R.id.rl_image_bg);
        final TextView tv_imgDes = (TextView) view.findViewById(R.id.tv_imgDes);
        final TextView tv_imgType = (TextView) view.findViewById(R.id.tv_imgType);
        if (images != null && images.size() > 0) {
            viewPager.setAdapter(pagerAdapter);
            // The counter starts at 1/n, for example 1/4 with four images, and the caption shows
            // the first image's desc.
            tv_imgDes.setText("1/" + images.size());
            tv_imgType.setText(images.get(0).getDesc());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so selecting the third of four pages shows 3/4 and
                    // the desc at index 2.
                    tv_imgDes.setText(position + 1 + "/" + images.size());
                    tv_imgType.setText(images.get(position).getDesc());
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                    //1正在拖动,2自动滑动到位,0滑动完毕
                }
            });
        } else {
            // VISIBLE and GONE come from View, which this class inherits through LinearLayout.
            tvNodata.setVisibility(VISIBLE);
            rl_image_bg.setVisibility(GONE);
        }
        // The header is added in both cases, so the view always has exactly one child after this
        // call.
        addView(view);
    }
}
