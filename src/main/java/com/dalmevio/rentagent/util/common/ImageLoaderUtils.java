/*
 * Passes image display to Universal Image Loader's shared ImageLoader and supplies ready-built
 * DisplayImageOptions for the app's image kinds. Callers take the lazily created singleton from
 * getInstance and call a displayImage overload. Each shorter overload fills the missing listeners
 * with null and the boolean with false, ending in the six-argument form that wraps the view and
 * delegates. Each option getter builds a new options object per call; they differ in placeholder
 * drawables, memory caching, fade time and decode settings. The library's ImageLoader must already
 * be initialised with a configuration before displayImage is called.
 */
package com.dalmevio.rentagent.util.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalmevio.rentagent.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 图片加载工具
 */
public class ImageLoaderUtils {

    /**
     * The single shared instance, created on the first getInstance call; it holds no state of its
     * own.
     */
    private static ImageLoaderUtils imageLoaderInstance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from making two instances.
     */
    public static ImageLoaderUtils getInstance() {
        if (imageLoaderInstance == null) {
            synchronized (ImageLoaderUtils.class) {
                if (imageLoaderInstance == null) {
                    imageLoaderInstance = new ImageLoaderUtils();
                }
            }
        }
        return imageLoaderInstance;
    }

    public void displayImage(String image_url, ImageView imageView,
                             DisplayImageOptions imageOptions) {
        // Passes null for both listeners, so the caller gets no load callbacks or progress
        // updates.
        displayImage(image_url, imageView, imageOptions, null, null);
    }

    public void displayImage(String image_url, ImageView imageView,
                             DisplayImageOptions imageOptions,
                             ImageLoadingListener imageLoadingListener) {
        displayImage(image_url, imageView, imageOptions,
                imageLoadingListener, null);
    }

    public void displayImage(String image_url, ImageView imageView,
                             DisplayImageOptions imageOptions,
                             ImageLoadingListener imageLoadingListener,
                             ImageLoadingProgressListener progressListener) {
        displayImage(image_url, imageView, imageOptions,
                imageLoadingListener, progressListener, false);
    }

    /**
     * froced is not handed on: the library has no synchronous-load flag here, so loading is
     * always asynchronous.
     */
    public void displayImage(String image_url, ImageView imageView,
                             DisplayImageOptions imageOptions,
                             ImageLoadingListener imageLoadingListener,
                             ImageLoadingProgressListener progressListener, boolean froced) {
        // ImageViewAware wraps the view so the library can take the target size from it and tie
        // the request to that view.
        ImageLoader.getInstance().displayImage(image_url,
                new ImageViewAware(imageView), imageOptions,
                imageLoadingListener, progressListener);
    }

    /**
     * 字符串默认图片：加载默认图片显示
     *
     * @return
     */
    public DisplayImageOptions getDefaultNullImageOptions() {
        // One placeholder, default_img_null, covers loading, an empty URI and failure. The bitmap
        // is cached in memory and on disc and fades in over 200 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisc(true).showImageOnLoading(R.drawable.default_img_null)
                .showImageForEmptyUri(R.drawable.default_img_null)
                .showImageOnFail(R.drawable.default_img_null).build();
        return options;
    }

    public DisplayImageOptions getDefaultHouseImageOptions() {
        // Like getDefaultNullImageOptions but with default_img placeholders and memory caching
        // switched off, so house images are kept only in the disc cache and decoded again for each
        // display.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisc(true).showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img).build();
        return options;
    }

    public DisplayImageOptions getSelectImageOptions() {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory but
        // dropping alpha, and EXACTLY decodes to the target size. No placeholder is set, so the
        // view keeps whatever it showed while loading or after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisc(true).build();
        return options;
    }

    /**
     * 获取加载图片的配置
     *
     * @return
     */
    public DisplayImageOptions getClientHeadOptions() {
        // default_head is shown while loading, for an empty URI and on failure; the image fades in
        // over 200 ms and is cached in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(true)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).build();
        return options;
    }

    /**
     * 获取加载用户图片的配置
     *
     * @return
     */
    public DisplayImageOptions getClientProfileOptions() {
        // Same caching and fade as getClientHeadOptions, with icon_profile_image as the
        // placeholder in all three cases.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(true)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.icon_profile_image)
                .showImageForEmptyUri(R.drawable.icon_profile_image).showImageOnFail(R.drawable.icon_profile_image).build();
        return options;
    }

    public DisplayImageOptions getIMClientHeadOptions() {
        // A 0 ms fade shows the loaded bitmap at once instead of animating it in.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(0)).cacheInMemory(true)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.default_head_im)
                .showImageForEmptyUri(R.drawable.default_head_im).showImageOnFail(R.drawable.default_head_im).build();
        return options;
    }

    public DisplayImageOptions getHouseAddImageOptions() {
        // An empty URI shows add_nav, while default_img_null covers loading and failure, so a slot
        // with no URL can show an add image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(0)).cacheInMemory(true)
                .cacheOnDisc(true).showImageOnLoading(R.drawable.default_img_null)
                .showImageForEmptyUri(R.drawable.add_nav).showImageOnFail(R.drawable.default_img_null).build();
        return options;
    }

    public DisplayImageOptions getPreviewImageOptions() {
        // resetViewBeforeLoading clears any earlier bitmap from the view first, and
        // considerExifParams applies the EXIF orientation while decoding. Memory caching is not
        // requested, unlike most sets here, and only an empty URI has a placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
        return options;
    }
}
