/*
 * Shows a screen with a back image and a text that dials a fixed service number; both the back
 * image and the hardware back key set RESULT_OK, finish, and play the exit animation.
 */
package com.d.evtarex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;

public class SeeVoiceActivity extends BaseActivity {
    @BindView(R.id.see_voice_back_img)
    ImageView see_voice_back_img;
    @BindView(R.id.see_voice_tv)
    TextView see_voice_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_voice_activity);

        see_voice_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_OK, so the caller sees the same result whichever way the user
                // leaves.
                setResult(Activity.RESULT_OK);
                finish();
                AppUtils.exitActivityAnimation(SeeVoiceActivity.this);
            }
        });

        see_voice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the fixed number through AppUtils.dialPhone.
                AppUtils.dialPhone(SeeVoiceActivity.this, "4000000000");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key like the back image, then still passes the event to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_OK);
            finish();
            AppUtils.exitActivityAnimation(SeeVoiceActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
