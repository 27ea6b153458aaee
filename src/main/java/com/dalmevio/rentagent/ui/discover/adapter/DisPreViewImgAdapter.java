package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen zoomable pager over a list of image entities. The list is kept by reference.
 */
public class DisPreViewImgAdapter extends PagerAdapter {
	/** The images. */
	private List<ImageInfoEntity> images ;
	private Context context;
	
	protected DisplayImageOptions imageLoaderOptions ;

	/**
	 * Instantiates a new image pager adapter.
	 * 
	 * @param ctx the ctx
	 * @param imgList the images
	 */
	public DisPreViewImgAdapter(Context ctx, List<ImageInfoEntity> imgList) {
		super();
		this.images = imgList;
		context = ctx;
		initItemView();
	}

	private void initItemView() {
		imageLoaderOptions = ImageLoaderUtils.getInstance().getDefaultNullImageOptions();
	}

	private PhotoView createItemView(ImageInfoEntity entity) {
		PhotoView photoView = new PhotoView(context);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		photoView.setLayoutParams(params);
		// The drawing cache is enabled on each page view.
		photoView.setDrawingCacheEnabled(true);
		// An empty click listener makes the page view clickable.
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		String imageUrl = entity.getImagePath();
		if(imageUrl.contains("http")){
			//下载图片
			ImageLoader.getInstance().displayImage(imageUrl,photoView,imageLoaderOptions);
		}else {
			ImageLoader.getInstance().displayImage("file://"+imageUrl,photoView,imageLoaderOptions);
		}
		return photoView;
	}
	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return images !=null && !images.isEmpty() ? images.size() : 0;
	}

	/**
	 * Checks if is view from object.
	 * 
	 * @param view the view
	 * @param object the object
	 * @return true, if is view from object
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view==object;
	}

	/**
	 * Instantiate item.
	 * 
	 * @param container the container
	 * @param position the position
	 * @return the object
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		 View itemView = createItemView(images.get(position));
		container.addView(itemView);
		return itemView;
	}

	/**
	 * Destroy item.
	 * 
	 * @param container the container
	 * @param position the position
	 * @param object the object
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


}
