package com.evtarex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.e_2;
import com.evtarex.R;

public class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {

    }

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
        if (context != null) {
            e_2.b(context).a(Integer.valueOf(resourceId)).a(view);
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (context != null) {
            com.a.a.g.e option = new com.a.a.g.e().a(R.drawable.default_img);
            e_2.b(context)
                    .a(url).a(option).a(view);
        }
    }

    public static void loadImageNoCache(Context context, String url, ImageView view) {
        if (context != null) {
            com.a.a.g.e option = new com.a.a.g.e().a(
                    R.drawable.default_img).b(true)
                    .b(com.a.a.c.b.i.b);
            e_2.b(context)
                    .a(url).a(option)
                    .a(view);
        }
    }

    public static void loadCycleImage(Context context, String url, ImageView view) {
        if (context != null) {
            com.a.a.g.e option = new com.a.a.g.e().a(R.drawable.cycle_default_img);
            e_2.b(context).a(url)
                    .a(option)
                    .a(view);
        }
    }

}
