/*
 * Loads the report's second image into the site image view. It appends images.image2 to a fixed
 * base path and passes the result with the stored context to ImageLoader; images must be non-null.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.ImageLoader;

public class SiteImageBinder {
    public Context context;

    public SiteImageBinder(Context context) {
        this.context = context;
    }

    public static SiteImageBinder create(Context context) {
        return new SiteImageBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        ImageView siteImage = view.findViewById(R.id.site_img);
        ImageLoader.loadImage(context, "http://img.autoreport.example/reportimage/" + healthReportDetailBean.images.image2, siteImage);
    }
}
