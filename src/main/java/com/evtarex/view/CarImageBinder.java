/*
 * Loads the report's first image into the car image view. The address is a fixed base path plus
 * images.image1, passed with the stored context to ImageLoader.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.ImageLoader;

/**
 * Each instance keeps the context it was created with.
 */
public class CarImageBinder {
    public Context context;

    public CarImageBinder(Context context) {
        this.context = context;
    }

    public static CarImageBinder create(Context context) {
        return new CarImageBinder(context);
    }

    /**
     * images must be non-null before image1 is read from it.
     */
    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        ImageView carImg = view.findViewById(R.id.car_img);
        ImageLoader.loadImage(context, "http://img.autoreport.example/reportimage/" + healthReportDetailBean.images.image1, carImg);
    }
}
