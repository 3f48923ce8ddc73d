/*
 * A Robolectric flow test with the stub server running. It opens the center tab, waits for the
 * about entry, taps through to AboutOurActivity, checks the shown version text and confirms that
 * the back image finishes the screen.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutOurActivityTest {
    @Test
    public void opensFromTheCenterTabWithTheVersion() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        tap(main, R.id.mycenter_tab_tv);
        // The about entry exists only once the center tab's views are built, so tapping it before
        // this wait would find no view.
        waitFor(() -> main.findViewById(R.id.about_our_tv) != null);
        tap(main, R.id.about_our_tv);
        AboutOurActivity about = next(main, AboutOurActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_our_version_tv)).getText().toString());
        tap(about, R.id.about_our_back_img);
        assertTrue(about.isFinishing());
    }
}
