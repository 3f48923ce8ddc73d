package com.d.evtarex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evtarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void firstLaunchCountsDownThenLaterLaunchGoesStraightToMain() {
        ActivityController<GuideActivity> first = Robolectric.buildActivity(GuideActivity.class).setup();
        TextView skip = first.get().findViewById(R.id.jump_over_tv);
        assertEquals("3 跳过", skip.getText().toString());
        skip.performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
