/*
 * Loads images into ImageView targets with Glide, showing a placeholder drawable while remote URLs
 * load. The loading methods are static and use no instance state, so they can be called without
 * the object from getInstance.
 */
package com.evtarex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evtarex.R;

public class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {

    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static void loadLocalImage(Context context, int resourceId, ImageView view) {
        // A null context skips the load and leaves the view as it is.
        if (context != null) {
            Glide.with(context).load(resourceId).into(view);
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (context != null) {
            RequestOptions option = new RequestOptions().placeholder(R.drawable.default_img);
            Glide.with(context)
                    .load(url).apply(option).into(view);
        }
    }

    public static void loadImageNoCache(Context context, String url, ImageView view) {
        if (context != null) {
            // Skips both the memory and disk caches, so each call fetches the URL again and always
            // shows its current content.
            RequestOptions option = new RequestOptions().placeholder(
                    R.drawable.default_img).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .load(url).apply(option)
                    .into(view);
        }
    }

    public static void loadCycleImage(Context context, String url, ImageView view) {
        if (context != null) {
            // Same as loadImage but with the cycle_default_img placeholder.
            RequestOptions option = new RequestOptions().placeholder(R.drawable.cycle_default_img);
            Glide.with(context).load(url)
                    .apply(option)
                    .into(view);
        }
    }

}
