/*
 * Shows a full-screen, swipeable gallery of images, built from a list of image entities, a start
 * position and an optional operation, all read from the launching intent. Only entities with a
 * non-empty URL become pages, so pager positions index the filtered URL list, and getShownEntity
 * maps a position back to its entity for the caption and for delete. The save button writes the
 * shown page's bitmap to the gallery. A "delete" operation adds a button that, after confirmation,
 * builds request parameters from the shown entity and the action's param and uri_param and hands
 * them to ActionUtil. onCreate runs initVariable before initData and initNavigation, because both
 * read the fields it fills.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.ImageOperation;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ImageEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.app.JsonConvertUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.FileUtil;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseMseActivity implements PhotoViewAttacher.OnPhotoTapListener {
	private String TAG = "ImagePagerActivity";
	/**
	 * Bundle key under which onSaveInstanceState stores the current page and onCreate reads it
	 * back.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Index into imageUrls, not photoList, of the page shown. onPageSelected updates it, and the
	 * caption and delete read it.
	 */
	private int pagerPosition;
	/**
	 * photoList's URLs in order, with null and empty ones dropped; this is the adapter's page
	 * data.
	 */
	private  ArrayList<String> imageUrls;
	/**
	 * Entities from the "date" extra; may be null when the extra is absent.
	 */
	private  ArrayList<ImageEntity> photoList;
	@Bind(R.id.pager)
	HackyViewPager mPager;
	private ImagePagerAdapter adapter;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Passed to ActionUtil, which reports the delete action's outcome through it.
	 */
	private Handler handler = new BaseHandler(this);
	@Bind(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@Bind(R.id.tv_pictype)
	TextView tvPictype;
	@Bind(R.id.iv_operation)
	ImageView ivOperation;
	@Bind(R.id.ll_container)
    LinearLayout llContainer;


	/**
	 * From the "operation" extra. Null or an empty operation hides the operation button.
	 */
	private ImageOperation operation;
	/**
	 * Holds the bitmap of the most recent completed load, which may be a preloaded neighbour. For
	 * that reason the save click resets it and reads the shown page's drawable instead.
	 */
	private Bitmap bitmap;

	private boolean backRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager_mse);
		ButterKnife.bind(this);
		initVariable();
		// Runs after initVariable, so a saved position overrides the intent's "position" extra
		// before initData uses it.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			final boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			mPager.setLocked(isLocked);
		}
		initData();
		initNavigation();
	}
	private void initNavigation() {
		initDefaultTitleBar(getIntent().getStringExtra("title"));
        // The button is shown for any non-empty operation, but only "delete" gets an icon and a
        // click handler.
        if (operation != null&& !IsNullOrEmpty.isEmpty(operation.getOperation())){
        	ivOperation.setVisibility(View.VISIBLE);
            if (operation.getOperation().equals("delete")){
            	ivOperation.setImageResource(R.drawable.icon_nav_delete);
            	ivOperation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ImagePagerActivity.this);
		    			builder.setMessage(getString(R.string.dialog_delete_pic)).setPositiveButton(
		    					getString(R.string.ok_string),
		    					new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int which) {
		    							dialog.dismiss();
											try {
												ActionEntity actionEntity = operation.getAction();
												HashMap<String, Object> httpParam = new HashMap<>();
												HashMap<String, Object> mapData = new HashMap<>();
												// 如果详情不为空
												if (photoList != null && !photoList.isEmpty()){
													// pagerPosition indexes the adapter's imageUrls, which
													// skips entries with a null or empty URL, so it is
													// mapped back to the photoList entry on that page.
													ImageEntity imageEntity = getShownEntity(pagerPosition);
													// The entity is serialised to JSON, and each
													// top-level key is copied as a string through
													// optString.
													JSONObject jsonObject = new JSONObject(JsonConvertUtil.convert2Str(imageEntity));
													@SuppressWarnings("unchecked")
														Iterator<String> keys = jsonObject.keys();
													while (keys.hasNext()) {
														String key = keys.next();
														mapData.put(key, jsonObject.optString(key));
													}
												}
												// 先放param的参数
												JSONArray p = new JSONArray(actionEntity.getParam());
												for (int i = 0; i < p.length(); i++) {
													String key = (String) p.get(i);
													if (!IsNullOrEmpty.isEmpty(key)) { // 参数不为空
														if (!mapData.isEmpty()) { // 数据不为空
															Object value = mapData.get(key);
															if (value != null) {
																httpParam.put(key, value);
															}
														}
													}
												}
												// 再放uri_param的参数
												JSONObject uriParam = new JSONObject(actionEntity.getUri_param());
												@SuppressWarnings("unchecked")
												Iterator<String> keys = uriParam.keys();
												while (keys.hasNext()) {
													String key = keys.next();
													httpParam.put(key, uriParam.optString(key));
												}
												new ActionUtil(ImagePagerActivity.this, actionEntity, handler, httpParam, null, null).ActionClick();
											} catch (Exception e) {
												NetTool.showExceptionDialog(ImagePagerActivity.this, e.getMessage());
												e.printStackTrace();
											}
		    						}
		    					}).setNegativeButton(getString(R.string.cancel),
		    								new DialogInterface.OnClickListener() {
		    									public void onClick(DialogInterface dialog, int which) {
		    										dialog.dismiss();
		    									}
		    									});
								builder.create().show();
					}
				});
            }
        }else{
        	ivOperation.setVisibility(View.GONE);
        }
		// The save button is shown whatever the operation is.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setBackgroundResource(R.drawable.icon_nav_save);
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Take the bitmap from the page currently shown, since neighbouring pages load in
				// advance.
				bitmap = null;
				// instantiateItem tags each page with its position, so looking up the current
				// item's tag finds the shown page. If no page is found, bitmap stays null and the
				// failure tip appears.
				View page = mPager.findViewWithTag(mPager.getCurrentItem());
				if (page != null) {
					Drawable drawable = ((ImageView) page.findViewById(R.id.image)).getDrawable();
					// A drawable that is not a BitmapDrawable, or no drawable at all while
					// loading, leaves bitmap null.
					if (drawable instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) drawable).getBitmap();
					}
				}
				if(bitmap != null){
					FileUtil.saveImageToGallery(ImagePagerActivity.this, bitmap);
				}else{
					TipTool.onCreateTip(ImagePagerActivity.this, getString(R.string.save_failed));
				}
			}	
		});
		
	}

	public void initData(){
		if (photoList != null && !photoList.isEmpty()){
			// The caption is set here for the start page because the listener below is attached
			// only after setCurrentItem, so it does not fire for that first position.
			String desc = getShownEntity(pagerPosition).getDesc();
			tvPictype.setText(desc);
		}else{
			tvPictype.setText("");
		}
		if (photoList != null && !photoList.isEmpty()){
			adapter = new ImagePagerAdapter(imageUrls);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(pagerPosition);
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					if (photoList != null && !photoList.isEmpty()){
						String desc = getShownEntity(position).getDesc();
						tvPictype.setText(desc);
					}else{
						tvPictype.setText("");
					}
					// Keeps the shown position for the delete handler, which reads pagerPosition
					// rather than the pager.
					pagerPosition = position;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
        }else{
        	// Without entities, imageUrls is empty, so the pager shows no pages and no caption
        	// listener is attached.
        	adapter = new ImagePagerAdapter(imageUrls);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(pagerPosition);
        }
	}
	
	 /**
	  * Keeps the list order and skips null or empty URLs; a null list gives an empty result. For
	  * example, URLs "a", "" and "b" give ["a","b"] at pages 0 and 1.
	  */
	 private ArrayList<String> getImageUrlList(ArrayList<ImageEntity> list){
	    	ArrayList<String> imageUrls = new ArrayList<String>();
	    	if (list != null && !list.isEmpty()){
	    		for (int i = 0;i<list.size();i++){
	    			if (list.get(i).getUrl() != null && !list.get(i).getUrl().isEmpty()){
	    				imageUrls.add(list.get(i).getUrl());
	    			}
	    		}
	    	}
	    	return imageUrls;
	    }
	 /**
	  * Counts only entities with a non-empty URL, as getImageUrlList does, and returns the one
	  * whose count reaches position. For example, with URLs "a", "" and "b", position 1 returns
	  * the third entity.
	  */
	 private ImageEntity getShownEntity(int position) {
		 int shown = -1;
		 for (ImageEntity entity : photoList) {
			 if (entity.getUrl() != null && !entity.getUrl().isEmpty() && ++shown == position) {
				 return entity;
			 }
		 }
		 // Reached when fewer than position+1 entities have URLs; it falls back to the raw index
		 // into photoList.
		 return photoList.get(position);
	 }
	 private void initVariable() {
		 Intent intent = getIntent();
		 operation = (ImageOperation) intent.getSerializableExtra("operation");
	     pagerPosition = intent.getIntExtra("position", 0);
	     // The list travels under the key "date". The cast is unchecked, and null passes through
	     // to getImageUrlList.
	     photoList = ((ArrayList<ImageEntity>) intent.getSerializableExtra("date")); 
	     imageUrls = getImageUrlList(photoList);
		 // Empty URIs show default_img. Loads are cached on disk, decoded as RGB_565 and faded in
		 // over 300 ms.
		 options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img).resetViewBeforeLoading(true).cacheOnDisc(true)
				 		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	 }

	 @Override
	 public void onBackPressed() {
		 // Finishes with a slide-out animation instead of the default back transition.
		 finish();
		 overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	 }

	 @Override
	 public void onPhotoTap(View view, float x, float y) {
	 }

	 @Override
	 public void onSaveInstanceState(Bundle outState) {
		 // The lock flag is saved only while the pager is bound. onCreate reads it with a default
		 // of false.
		 if (isViewPagerActive()) {
			 outState.putBoolean("isLocked",
					 mPager.isLocked());
		 }
		 outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	 }

	 private boolean isViewPagerActive() {
		 // The instanceof test always holds for a non-null mPager, so this is a null check.
		 return (mPager != null && mPager instanceof HackyViewPager);
	 }

	 DisplayImageOptions options;

	 /**
	  * Builds one zoomable page per URL. Page views are tagged with their position and are
	  * themselves the page keys.
	  */
	 private class ImagePagerAdapter extends PagerAdapter {

		 private ArrayList<String> images;
		 private LayoutInflater inflater;
		 

		 @Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		ImagePagerAdapter(ArrayList<String> imageUrls) {
			 this.images = imageUrls;
			 inflater = getLayoutInflater();
		 }
	    public void setImages(ArrayList<String> images) {
			this.images = images;
		}
		 @Override
		 public void destroyItem(ViewGroup container, int position, Object object) {
			 container.removeView((View) object);
		 }

		 @Override
		 public int getCount() {
			 // A null list counts as zero pages.
			 return images==null?0:images.size();
		 }

		 @Override
		 public Object instantiateItem(ViewGroup view, int position) {
			 View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			 assert imageLayout != null;
			 PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
			 imageView.setOnPhotoTapListener(ImagePagerActivity.this);
			 final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			 // The same URL is requested twice. The second call, with options and listener, is the
			 // one whose result reaches bitmap and the failure tip.
			 imageLoader.displayImage(images.get(position), imageView);
             imageLoader.displayImage(images.get(position), imageView, options, new ImageLoadingListener() {

				@Override
				 public void onLoadingStarted(String imageUri, View view) {
				 }

				 @Override
				 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					 String message = null;
					 // Each listed failure type gets the same image-load-failed tip.
					 switch (failReason.getType()) {
						 case IO_ERROR:
							 message = getString(R.string.image_load_failed);
							 break;
						 case DECODING_ERROR:
							 message = getString(R.string.image_load_failed);
							 break;
						 case NETWORK_DENIED:
							 message = getString(R.string.image_load_failed);
							 break;
						 case OUT_OF_MEMORY:
							 message = getString(R.string.image_load_failed);
							 break;
						 case UNKNOWN:
							 message = getString(R.string.image_load_failed);
							 break;
					 }
					 TipTool.onCreateTip(ImagePagerActivity.this,message);
				 }

				 @Override
				 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					 // Overwritten by every page that finishes loading, including neighbours
					 // loaded in advance.
					 bitmap = loadedImage;
				 }

				 @Override
				 public void onLoadingCancelled(String imageUri, View view) {
				 }
			 });

			 // The position tag is what the save button's findViewWithTag relies on.
			 imageLayout.setTag(position);
			 view.addView(imageLayout, 0);
			 return imageLayout;
		 }

		 @Override
		 public boolean isViewFromObject(View view, Object object) {
			 // Pages are keyed by their own view, so the object is the view itself.
			 return view.equals(object);
		 }

		 @Override
		 public void restoreState(Parcelable state, ClassLoader loader) {
		 }

		 @Override
		 public Parcelable saveState() {
			 return null;
		 }
	 }

	
	
}
