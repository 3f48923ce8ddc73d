/*
 * Robolectric tests check the launch guide's countdown. On a first launch the label starts at "3
 * 跳过" and the skip label opens main. A second launch in the same test goes straight to main. The
 * countdown moves one step every two seconds and starts main exactly once. Pressing back and
 * destroying the guide stops any later start.
 */
package com.d.evtarex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtarex.R;

import java.time.Duration;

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
        // The first launch shows the countdown, starting at 3.
        assertEquals("3 跳过", skip.getText().toString());
        skip.performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // This second guide runs in the same test after the first one, and it starts main at once
        // without a countdown.
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownTicksEveryTwoSecondsThenOpensMainOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TextView skip = guide.findViewById(R.id.jump_over_tv);
        // Two seconds of main-looper time take the label from 3 to 2, with nothing started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2 跳过", skip.getText().toString());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Four more seconds (six in total) end the countdown, and main is started while the guide
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a null after ten more seconds
        // means main was not started a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().onBackPressed();
        // The guide is taken through pause, stop and destroy after back, so any countdown still
        // pending has to be cancelled by these steps.
        guide.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(guide.get()).getNextStartedActivity());
    }
}
