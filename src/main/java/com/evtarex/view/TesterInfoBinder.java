/*
 * Fills the tester card with the tester photo, the name and note texts, and a call link. The photo
 * is loaded from a fixed base path plus testerimage, and tester must be non-null. Clicking the
 * link dials a fixed service number through AppUtils.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ImageLoader;

public class TesterInfoBinder {
    public Context context;

    public TesterInfoBinder(Context context) {
        this.context = context;
    }

    public static TesterInfoBinder create(Context context) {
        return new TesterInfoBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        CircleImageView detectorImg = view.findViewById(R.id.detector_img);
        ImageLoader.loadImage(context, "http://img.autoreport.example/userimage/" + healthReportDetailBean.tester.testerimage, detectorImg);

        TextView detectorNameTv = view.findViewById(R.id.detector_name_tv);
        detectorNameTv.setText(healthReportDetailBean.tester.testername);

        TextView detectorNoteTv = view.findViewById(R.id.detector_testernote_tv);
        detectorNoteTv.setText(healthReportDetailBean.tester.testernote);

        TextView callourTv = view.findViewById(R.id.defect_car_call_our_tv);
        // Setting the listener on each bind replaces the previous one, so rebinding a view does
        // not stack click handlers.
        callourTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials through the context this binder was created with.
                AppUtils.dialPhone(context, "4001234567");
            }
        });
    }
}
