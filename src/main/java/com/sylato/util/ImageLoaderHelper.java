package com.sylato.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.k.a.b.a.b;
import com.k.a.b.a.g;
import com.k.a.b.c_2;
import com.k.a.b.d_2;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class ImageLoaderHelper {
	private static ImageLoaderHelper manager = null;
	public static synchronized ImageLoaderHelper getInstance(){  
        if (manager == null) {  
        	synchronized (ImageLoaderHelper.class) {  
            	  manager = new ImageLoaderHelper();  
            }  
        }  
        return manager;  
    }
	
	public void displayImage(String uri, ImageView imageView, int resid){
		c_2 options = new c_2.a()
        .b(resid)
        .c(resid)
        .d(resid)
        .a(true).b(true)
        .a(g.EXACTLY_STRETCHED)
        .a(Bitmap.Config.RGB_565)
        .b();
		d_2.a().a(uri, imageView, options);
	}
	
	public void displayImage(String uri, ImageView imageView, Drawable resid) {
		c_2 options = new c_2.a()
					.a(resid)
					.b(resid)
					.c(resid)
					.a(true).b(true)
					.a(g.EXACTLY_STRETCHED)
					.a(Bitmap.Config.RGB_565)
					.b();
		d_2.a().a(uri, imageView, options);
	}
	
	public Bitmap getCacheImageBitmap(String uri){
		File imageFile = b.a(uri, d_2.a().c());
		if (imageFile != null){
			return BitmapFactory.decodeFile(imageFile.getPath());
		}
		return null;
	}
	
	public Drawable loadImageFromNetwork(String imageUrl)  
    {  
        Drawable drawable = null;  
        try {  
            drawable = Drawable.createFromStream(  
                    new URL(imageUrl).openStream(), "image.jpg");  
        } catch (IOException e) {  
        	LogHelper.d("test", e.getMessage());
            drawable = null;
        }  
          
        if (drawable == null) {  
        	LogHelper.d("test", "null drawable");
        } else {  
        	LogHelper.d("test", "not null drawable");
        }  
          
        return drawable;  
    }  
}
