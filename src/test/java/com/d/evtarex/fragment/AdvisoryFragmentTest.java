/*
 * Checks the news tab of MainActivity: the list of three items, a banner with one child, and a tap
 * on an item. The tap updates the item's value read by HomeFragmentTest.heat and then opens
 * H5Activity with the 资讯 title and that item's page address. Both the list and the banner are
 * filled from the stub server after the tab switch, so the test waits for each before asserting.
 */
package com.d.evtarex.fragment;

import static com.evtarex.UserFlow.hasText;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.d.evtarex.activity.H5Activity;
import com.d.evtarex.activity.MainActivity;
import com.evtarex.R;
import com.evtarex.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryFragmentTest {
    @Test
    public void newsTabShowsBannerAndListAndATapMarksReadThenOpensPageWithTitle() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        tap(main, R.id.advisory_tab_tv);
        // The tab's fragment is created by the tap, so the list view exists only after the switch
        // is handled.
        waitFor(() -> main.findViewById(R.id.advisory_list) != null);
        ListView list = main.findViewById(R.id.advisory_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(hasText(list.getAdapter().getView(1, null, list), "延长保修值不值得买"));
        ViewGroup advisory = main.findViewById(R.id.advisory_carsouel_img);
        // The banner's viewGroup holds one child for the stub's single banner.
        assertEquals(1, ((ViewGroup) advisory.findViewById(R.id.viewGroup)).getChildCount());

        // Position 1 is the second item, whose row text was checked above.
        list.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // For item 1, HomeFragmentTest.heat must return 87 by the time the page has started.
        assertEquals("87", HomeFragmentTest.heat(1));
        H5Activity page = next(main, H5Activity.class);
        assertTrue(hasText(page.findViewById(R.id.h5_title_tv), "资讯"));
        // The page loads the item's own address from the stub, here news/2.html.
        assertEquals("http://www.appservice.example/news/2.html", shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
    }
}
