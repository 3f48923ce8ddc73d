/*
 * Shows the about screen: the version label gets "V" plus the app's version name (for example
 * "V1.2.0" for version name 1.2.0), and tapping the back image closes the screen with the exit
 * animation.
 */
package com.d.evtarex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;

/**
 * 关于我们
 */
public class AboutOurActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_our_activity);
        ((TextView) findViewById(R.id.about_our_version_tv)).setText("V" + AppUtils.getVersionName(this));
        findViewById(R.id.about_our_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(AboutOurActivity.this);
            }
        });
    }
}
