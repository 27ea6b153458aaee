/*
 * A LinearLayout that inflates a layout holding an image view and a text view. It loads the image
 * from a URL through Universal Image Loader and styles the label through setTextViewText.
 */
package com.dalmevio.rentagent.views.mse;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带图片和文字的按钮
 * 
 *
 */
public class CusImageButton  extends LinearLayout{
    private ImageView imageView;
    private TextView textView;
    private DisplayImageOptions imageLoaderOptions;
    public CusImageButton(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_cus_imagebutton, this,true);
        imageView=(ImageView)findViewById(R.id.iv);
        textView=(TextView) findViewById(R.id.tv);
		// Every load uses these options: it caches in memory and on disc, and shows the same
		// placeholder while loading, for an empty URL and on failure.
		imageLoaderOptions= new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showImageOnLoading(R.drawable.no)
				.showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
				.build();
	}
	
	/**设置imageview图片的函数
	 * 
	 * @param imageUrl
	 */
    public void setImageResource(String  imageUrl){
        // The load runs asynchronously, and the placeholder stays until the image arrives.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, imageLoaderOptions);
    }
    public void setTextViewText(String text,String color,int size){
		textView.setText(text);
		// color must be a string that Color.parseColor accepts, such as #333333. size is in sp, as
		// setTextSize(float) uses it.
		textView.setTextColor(Color.parseColor(color));
		textView.setTextSize(size);
	}
}
