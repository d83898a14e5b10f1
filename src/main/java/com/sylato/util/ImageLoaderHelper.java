/*
 * Wraps Universal Image Loader for the app's image views through a lazily created shared instance.
 * Both displayImage variants build the same options: memory and disk caching, stretching to the
 * view, and RGB_565 bitmaps. They differ only in whether the placeholder for loading, an empty URI
 * and failure is a resource id or a Drawable. getCacheImageBitmap reads an already downloaded
 * image back from the loader's disk cache, while loadImageFromNetwork fetches a URL directly and
 * bypasses that cache. The global ImageLoader has to be configured with init before any of these
 * calls.
 */
package com.sylato.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoaderHelper {
	private static ImageLoaderHelper manager = null;
	/**
	 * Creates the single instance on first use; because the method is synchronized, concurrent
	 * first calls cannot create two.
	 */
	public static synchronized ImageLoaderHelper getInstance(){  
        if (manager == null) {  
        	synchronized (ImageLoaderHelper.class) {  
            	  manager = new ImageLoaderHelper();  
            }  
        }  
        return manager;  
    }
	
	public void displayImage(String uri, ImageView imageView, int resid){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(resid)
        .showImageForEmptyUri(resid)
        .showImageOnFail(resid)
        .cacheInMemory(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
	
	public void displayImage(String uri, ImageView imageView, Drawable placeholder) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(placeholder)
					.showImageForEmptyUri(placeholder)
					.showImageOnFail(placeholder)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
	
	public Bitmap getCacheImageBitmap(String uri){
		// findInCache returns null when the URI was never written to the disk cache, so this
		// method returns null rather than downloading.
		File imageFile = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
		if (imageFile != null){
			// decodeFile also yields null when the cached file cannot be decoded.
			return BitmapFactory.decodeFile(imageFile.getPath());
		}
		return null;
	}
	
	public Drawable loadImageFromNetwork(String imageUrl)  
    {  
        Drawable drawable = null;  
        try {  
            // Opens a blocking connection on the calling thread, so call this off the main thread.
            InputStream in = new URL(imageUrl).openStream();
            // The second argument only labels the drawable's source; the image format is detected
            // from the stream's bytes.
            drawable = Drawable.createFromStream(in, "image.jpg");  
            in.close();
        } catch (IOException e) {  
        	LogHelper.d("test", e.getMessage());
            drawable = null;
        }  
          
        // Null means either an IOException or a stream that could not be decoded; the logs do not
        // say which.
        if (drawable == null) {  
        	LogHelper.d("test", "null drawable");
        } else {  
        	LogHelper.d("test", "not null drawable");
        }  
          
        return drawable;  
    }  
}
