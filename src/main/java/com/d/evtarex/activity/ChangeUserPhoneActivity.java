/*
 * Shows the saved phone number and opens phone login with type 2 to change it. The number is read
 * in onResume, so it updates on return from that screen.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;

public class ChangeUserPhoneActivity extends BaseActivity {
    @BindView(R.id.setting_back_img)
    ImageView setting_back_img;
    @BindView(R.id.current_phone_tv)
    TextView current_phone_tv;
    @BindView(R.id.change_phone_number_tv)
    Button change_phone_number_tv;

    /**
     * Obtained in onCreate, before onResume first reads it.
     */
    private SpUtil prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_phone_activity);
        prefs = SpUtil.getInstance(this, SpUtil.SP_NAME);
        change_phone_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextIt = new Intent(ChangeUserPhoneActivity.this, PhoneLoginActivity.class);
                // Type 2 here, unlike the type 1 sent to the same login screen for plain login by
                // the other screens.
                nextIt.putExtra("type", 2);
                startActivity(nextIt);
                AppUtils.applyRightSlideAnimation(ChangeUserPhoneActivity.this);
            }
        });
        setting_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ChangeUserPhoneActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows an empty string when no phone is stored.
        current_phone_tv.setText(prefs.getString("sp_login_user_phone", ""));
    }
}
