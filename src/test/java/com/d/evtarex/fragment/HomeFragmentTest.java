/*
 * Checks the home tab of MainActivity against the StubServer. The news ticker fills from server
 * data, and only its lead row gets the popular icon. The service tiles open different screens for
 * a logged-out owner, an approved dealer and a turned-down dealer. A news tap records a read on
 * the server before the article opens in H5Activity. The helper tapGoes consumes each started
 * intent as it checks it, so every tap is matched by one check and no stale intent reaches a later
 * assertion.
 */
package com.d.evtarex.fragment;

import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.evtarex.activity.ApplyCertifiChesActivity;
import com.d.evtarex.activity.BuyReportActivity;
import com.d.evtarex.activity.CarAgentListActivity;
import com.d.evtarex.activity.ExtendReckonActivity;
import com.d.evtarex.activity.H5Activity;
import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.ProxyFieldLicenseActivity;
import com.d.evtarex.activity.RelievedCarActivity;
import com.d.evtarex.activity.ReserveDetectActivity;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.http.ApiClient;
import com.evtarex.stub.StubServer;
import com.evtarex.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Taps the view and returns the intent it started (not started here). */
    static Intent tapGoes(MainActivity main, int id, Class<?> to) {
        // getNextStartedActivity removes the intent from the shadow's queue, so this checks the
        // screen started by this tap only while earlier taps were drained the same way.
        tap(main, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Fetches the news list from the server with a blocking call, so the value is the server's
     * state, not what the ticker shows.
     */
    static String heat(int index) {
        return ApiClient.getInstance().getService().getAdvisory().blockingFirst().result.data.news.get(index).heat;
    }

    @Test
    public void homeShowsServerDataTilesLeadByMarkAndNewsTapMarksReadThenOpensPage() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        ViewGroup ticker = main.findViewById(R.id.home_advisory_layout);
        // Ticker rows are added only after the advisory request answers on an io thread, so the
        // test idles the looper until all three rows exist.
        waitFor(() -> ticker.getChildCount() == 3);
        TextView first = ticker.getChildAt(0).findViewById(R.id.home_advisory_title);
        assertEquals("二手车检测要看哪些项目", first.getText().toString());
        // Row 0 is the lead item and row 2 a plain one; the drawable's source resource id is what
        // tells them apart.
        ImageView hot = ticker.getChildAt(0).findViewById(R.id.home_advisory_img), plain = ticker.getChildAt(2).findViewById(R.id.home_advisory_img);
        assertEquals(R.drawable.popular_img, shadowOf(hot.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.information_img, shadowOf(plain.getDrawable()).getCreatedFromResId());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());

        // logged out (an owner): report and warranty; the agent tiles and "more"
        tapGoes(main, R.id.popular_service_left_img, BuyReportActivity.class);
        tapGoes(main, R.id.popular_service_right_img, ExtendReckonActivity.class);
        // Both agent tiles open the same screen and differ only in the title and type extras, so
        // the extras are what the test checks.
        Intent wpy = tapGoes(main, R.id.car_agent_left_img, ProxyFieldLicenseActivity.class);
        assertEquals("外牌上牌", wpy.getStringExtra("title"));
        assertEquals("WPY", wpy.getStringExtra("type"));
        Intent ns = tapGoes(main, R.id.car_agent_right_img, ProxyFieldLicenseActivity.class);
        assertEquals("车辆年审", ns.getStringExtra("title"));
        assertEquals("NS", ns.getStringExtra("type"));
        tapGoes(main, R.id.car_agent_more_tv, CarAgentListActivity.class);

        // a news tap marks it read on the server, then opens its page
        ticker.getChildAt(0).performClick();
        // The page opens only after the read request answers; peekNextStartedActivity waits
        // without consuming the intent, leaving it for next() below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The server's heat for item 0 must already read 121 once the page has been started.
        assertEquals("121", heat(0));
        // next builds H5Activity from the intent the app sent, so the URL checked is the one the
        // app put into it.
        H5Activity page = next(main, H5Activity.class);
        assertEquals("http://www.appservice.example/news/1.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());

        // a certified dealer with welfare left: reservation and relieved car
        SpUtil ches = SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_CHES);
        login("13900000001");
        // The main screen reads approval from the SP_CHES prefs, so the tiles are tapped only
        // after the flag becomes 1; before that they would still route as for an owner.
        waitFor(() -> ches.getInt("sp_ches_user_is_approve", -1) == 1);
        tapGoes(main, R.id.popular_service_left_img, ReserveDetectActivity.class);
        tapGoes(main, R.id.popular_service_right_img, RelievedCarActivity.class);

        // a dealer the server turned down goes to certification
        StubServer.certify("13900000001", false);
        login("13900000001");
        waitFor(() -> ches.getInt("sp_ches_user_is_approve", -1) == 2);
        tapGoes(main, R.id.popular_service_right_img, ApplyCertifiChesActivity.class);
    }
}
