/*
 * Launches main against the stub server and taps the first home banner page. The resulting
 * H5Activity must show the "资讯" title and load the server's news URL. The test fetches that URL to
 * check its heading, then checks that the back icon closes the page.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.hasText;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.evtarex.R;
import com.evtarex.UserFlow;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    @Test
    public void homeBannerOpensTheServersPageAndBackCloses() throws Exception {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        ViewPager banner = main.findViewById(R.id.adv_pager);
        // The banner fills only after its data arrives, so the test waits for an adapter and at
        // least one page before clicking.
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        H5Activity page = next(main, H5Activity.class);
        assertTrue(hasText(page.findViewById(R.id.h5_title_tv), "资讯"));
        // Robolectric's WebView does not render pages, so the shadow's last loaded URL is what
        // tells which page was opened.
        String url = shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        assertEquals("http://www.appservice.example/news/2.html", url);
        // The "\A" delimiter makes the Scanner return the whole response as one token, so the
        // check sees the full page body.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>延长保修值不值得买</h1>"));
        }
        tap(page, R.id.h5_back_img);
        assertTrue(page.isFinishing());
    }
}
