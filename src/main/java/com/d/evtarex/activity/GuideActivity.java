/*
 * Shows a one-time guide on first launch, then opens MainActivity. Once the stored flag
 * "sp_first_launcher" is false, every later launch goes straight to MainActivity. The first launch
 * clears the flag and counts down on the skip text every 2 seconds until the count reaches 0 or
 * the user taps skip.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.utils.SpUtil;

public class GuideActivity extends BaseActivity {
    TextView skipText;
    /**
     * Ticks left before MainActivity opens. Each tick is 2000 ms, so 3 gives about 6 seconds: the
     * text reads 2, then 1, then 0 as MainActivity opens.
     */
    int countdown = 3;
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            // The next tick is posted before the zero check, so on the last tick it is the
            // removeCallbacks call in goToMain that stops the chain.
            handler.postDelayed(this, 2000);
            skipText.setText(countdown+" 跳过");
            if (countdown == 0) {
                goToMain();
            }
        }
    };

    private void goToMain() {
        startActivity(new Intent(this,MainActivity.class));
        handler.removeCallbacks(countdownTask);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SpUtil spUtil = SpUtil.getInstance(this,SpUtil.SP_NAME);
        boolean firstLaunch = spUtil.getBoolean("sp_first_launcher", true);
        if (!firstLaunch) {
            goToMain();
            return;
        }

        setContentView(R.layout.guide_activity);
        skipText = findViewById(R.id.jump_over_tv);
        // The flag is cleared as soon as the guide shows, so a guide that is left early is not
        // shown again either.
        spUtil.putBoolean("sp_first_launcher", false);

        skipText.setText(countdown+" 跳过");
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               goToMain();
            }
        });
        handler.postDelayed(countdownTask, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the guide, by back too, ends the countdown so it opens nothing later.
        handler.removeCallbacks(countdownTask);
    }
}
