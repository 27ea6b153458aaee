/*
 * Shows a static map image for a location string, with a progress bar while it loads. setMapView
 * checks a process-wide cache of soft references keyed by location. On a miss, or when the bitmap
 * has been reclaimed, it starts LoadMapImageTask. That task builds a GET query, downloads and
 * decodes the image off the main thread, caches it and then displays it.
 */
package com.dalmevio.rentagent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/***
 * 静态地图加载控件
 * 
 */

public class LocationImageView extends FrameLayout {
	/** 用于缓存临时MapImage */
	private static final Map<String, SoftReference<Bitmap>> imageAche = new HashMap<String, SoftReference<Bitmap>>();
	private ImageView mapView;
	private ProgressBar progressBar;
	private OnLoadMapImageListener onLoadMapImageListener;

	public LocationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LocationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LocationImageView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Inflating with this view as the parent attaches the layout directly, so both child views are
	 * found inside this frame; every constructor runs it.
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.mapview_layout, this);
		mapView = (ImageView) view.findViewById(R.id.iv_map_web);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
	}

	/**
	 * A live cached bitmap is shown at once without the progress bar. A reclaimed one falls back
	 * to a new download. Only location is the cache key, so calls with the same location share one
	 * entry whatever locColor is.
	 */
	public void setMapView(String location, String locColor) {
		SoftReference<Bitmap> softReference = imageAche.get(location);
		if (softReference != null) {
			Bitmap bitmap = softReference.get();
			if (bitmap == null) {
				new LoadMapImageTask().execute(location, locColor);
			} else {
				mapView.setImageBitmap(bitmap);
			}
			if(onLoadMapImageListener!=null){
				onLoadMapImageListener.onSuccess();
			}
		} else {
			new LoadMapImageTask().execute(location, locColor);
		}
	}

	/**
	 * 创建一个HttpURLConnection实例
	 */
	public static HttpURLConnection createHttpConnection(String httpUrl,
			String method, List<NameValuePair> params) {
		// If building the URL, opening the connection or setting the method throws, the error is
		// printed and null is returned.
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(makeUpURLString(httpUrl, params));
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod(method);
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpURLConnection;
	}

	/**
	 * Joins the encoded pairs with "?" when the URL has no query yet, and with "&" otherwise:
	 * "path" becomes "path?center=A&zoom=18", while "path?k=v" becomes
	 * "path?k=v&center=A&zoom=18".
	 */
	private static String makeUpURLString(final String url,
			List<NameValuePair> params) {
		String paramString = URLEncodedUtils.format(stripNulls(params), "UTF-8");
		if (!url.contains("?")) {
			return url + "?" + paramString;
		} else {
			return url + "&" + paramString;
		}
	}

	/**
	 * Builds a new list without null entries or pairs with a null value, so [center=A, null,
	 * zoom=null] gives [center=A].
	 */
	private static List<NameValuePair> stripNulls(List<NameValuePair> nvps) {
		List<NameValuePair> out = new ArrayList<NameValuePair>();
		for (NameValuePair nvp : nvps) {
			if (nvp == null) {
				continue;
			}
			if (nvp.getValue() == null) {
				continue;
			}
			out.add(nvp);
		}
		return out;
	}

	private final class LoadMapImageTask extends
			AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream in = null;
			try {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("center", params[0]));
				// The size is 250 by 110 passed through DisplayUtil.dip2px, the zoom is fixed at
				// 18, and all values are sent as decimal strings.
				list.add(new BasicNameValuePair("width", DisplayUtil.dip2px(
						getContext(), 250) + ""));
				list.add(new BasicNameValuePair("height", DisplayUtil.dip2px(
						getContext(), 110) + ""));
				list.add(new BasicNameValuePair("zoom", 18 + ""));

				// The base host comes from the rentagent.map_url system property, with a built-in
				// default when it is unset.
				HttpURLConnection connection = createHttpConnection(
						System.getProperty("rentagent.map_url", "http://api.map.baidu.com") + "/staticimage", "GET", list);
				in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// If decodeStream returns null, the stored reference yields null, so the next
				// setMapView for this location downloads again.
				imageAche.put(params[0], new SoftReference<Bitmap>(bitmap));
				return bitmap;
			} catch (Exception e) {
				return null;
			} catch (Throwable e) {
				throw e;
			} finally {
				// Close errors are ignored, including the case where no stream was opened and in
				// is still null.
				try {
					in.close();
				} catch (Exception ignore) {
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread; a null result clears the image, but the spinner is still
			// hidden and the listener still called.
			mapView.setImageBitmap(result);
			progressBar.setVisibility(View.GONE);
			if(onLoadMapImageListener!=null){
				onLoadMapImageListener.onSuccess();
			}
			super.onPostExecute(result);
		}
	}
	public void setOnLoadMapImageListener(OnLoadMapImageListener onLoadMapImageListener) {
		this.onLoadMapImageListener = onLoadMapImageListener;
	}
	
	public static interface OnLoadMapImageListener{
		public void onSuccess();
	}
}
