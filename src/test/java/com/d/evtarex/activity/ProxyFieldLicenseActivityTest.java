/*
 * Tests the agent-service screen, ProxyFieldLicenseActivity, reached from the home tile or from
 * CarAgentListActivity's grid, both logged out and logged in. It also tests its three tabs, the
 * Alipay order dialog, and what happens after recreation. open sets up the activity and waits
 * until the pager shows the stub's duration and price, so callers start from a filled page. frame
 * lets the tab lists lay out. The logged-out checks come before login in the first test, because
 * logging in changes where the same taps lead.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.hasText;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.d.evtarex.bean.CarServicesBean;
import com.d.evtarex.fragment.DealWithProcessFragment;
import com.d.evtarex.fragment.DealwithConditionFragment;
import com.d.evtarex.fragment.MaterialNeedFragment;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.http.ApiClient;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProxyFieldLicenseActivityTest {
    @Before
    public void freshTabs() {
        // The tab fragments hold static instances; clearing them makes each test build fresh
        // fragments instead of reusing ones attached to an earlier activity.
        DealWithProcessFragment.instance = null;
        DealwithConditionFragment.instance = null;
        MaterialNeedFragment.instance = null;
    }

    /** Lets a frame pass, so the lists lay out their rows. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The page is ready once both 5个工作日 and ¥300 appear in the pager, the duration and price the
     * stub serves for this service.
     */
    static ActivityController<ProxyFieldLicenseActivity> open(Intent intent) {
        ActivityController<ProxyFieldLicenseActivity> c = Robolectric.buildActivity(ProxyFieldLicenseActivity.class, intent).setup();
        View page = c.get().findViewById(R.id.proxy_license_viewpage);
        waitFor(() -> hasText(page, "5个工作日") && hasText(page, "¥300"));
        return c;
    }

    @Test
    public void agentListOpensServiceTabsAndOrderPaysByAlipayOrAsksLogin() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        // The home page finishes loading once its advisory rows appear, and only then are its
        // tiles wired.
        waitFor(() -> ((android.view.ViewGroup) main.findViewById(R.id.home_advisory_layout)).getChildCount() > 0);

        // logged out: the home tile opens the service, its order button asks for login; the list too
        tap(main, R.id.car_agent_left_img);
        // The service opens from the home tile without login; only its order button is gated.
        ActivityController<ProxyFieldLicenseActivity> first = open(shadowOf(main).getNextStartedActivity());
        tap(first.get(), R.id.proxy_license_bottom_tv);
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        // The first service screen is torn down before the list is opened, so the next
        // started-activity checks are not mixed with it.
        first.pause().stop().destroy();
        tap(main, R.id.car_agent_more_tv);
        CarAgentListActivity list = next(main, CarAgentListActivity.class);
        GridView grid = list.findViewById(R.id.car_agent_list_gridview);
        // The grid holds three services once the stub list arrives, with the first one being this
        // service.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(hasText(grid.getAdapter().getView(0, null, grid), "外地牌照代办"));
        grid.performItemClick(null, 0, 0);
        // A logged-out tap on a grid item opens the login screen with type 1 instead of the
        // service.
        assertEquals(1, next(list, PhoneLoginActivity.class).getIntent().getIntExtra("type", 0));

        // logged in: the list opens the service with its three tabs filled
        login("13900000001");
        tap(main, R.id.car_agent_more_tv);
        CarAgentListActivity again = next(main, CarAgentListActivity.class);
        GridView grid2 = again.findViewById(R.id.car_agent_list_gridview);
        waitFor(() -> grid2.getAdapter() != null);
        grid2.performItemClick(null, 0, 0);
        // The intent the grid started carries the title and type that the service screen and its
        // tabs load from.
        ProxyFieldLicenseActivity service = open(shadowOf(again).getNextStartedActivity()).get();
        assertTrue(hasText(service.findViewById(R.id.proxy_license_title), "外地牌照代办"));
        View pager = service.findViewById(R.id.proxy_license_viewpage);
        TabLayout tabs = service.findViewById(R.id.proxy_license_tablelayout);
        assertTrue(hasText(tabs, "办理流程") && hasText(tabs, "办理条件") && hasText(tabs, "所需材料"));
        // The expected texts are indexed by tab in order: process, conditions, materials.
        String[][] shown = {{"提交资料", "代办员到车管所办理"}, {"车辆条件", "无未处理违章"}, {"身份证", "行驶证原件"}};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // Selecting a tab switches the pager page, but its list rows appear only after a
            // frame.
            frame();
            for (String text : shown[i]) assertTrue(text, hasText(pager, text));
        }

        // the order: Alipay in the payment dialog; unpaid shows the failure and the order stays unpaid
        tap(service, R.id.proxy_license_bottom_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(hasText(dialog.findViewById(R.id.car_service_project_tv), "外地牌照代办") && hasText(dialog.findViewById(R.id.money_number_tv), "¥300"));
        // The pay button stays disabled until a payment method is chosen.
        assertFalse(dialog.findViewById(R.id.ensure_pay_tv).isEnabled());
        dialog.findViewById(R.id.zhifubao_cb).performClick();
        assertTrue(dialog.findViewById(R.id.ensure_pay_tv).isEnabled());
        dialog.findViewById(R.id.ensure_pay_tv).performClick();
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        PayResultActivity result = next(service, PayResultActivity.class);
        assertTrue(hasText(result.findViewById(R.id.pay_result_title_tv), "支付失败"));
        Map<String, String> query = new HashMap<>();
        query.put("action", "get_serverorderlist");
        query.put("userid", "10001");
        // The stub is queried through the app's own API client and blocks for the first answer,
        // reading the orders exactly as the app would see them.
        CarServicesBean orders = ApiClient.getInstance().getService().getCarServices(query).blockingFirst().result.data;
        // Exactly one WPY order exists, at the stub's price of 300.00, and its order id is the one
        // shown on the failure page.
        assertEquals(1, orders.WPY.size());
        assertEquals("1", orders.WPY.get(0).status);
        assertEquals("300.00", orders.WPY.get(0).price);
        assertTrue(hasText(result.findViewById(R.id.order_number_value_tv), orders.WPY.get(0).orderid));
    }

    @Test
    public void recreatedServiceFillsTheTabsItShows() {
        UserFlow.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyFieldLicenseActivity.class).putExtra("title", "外地牌照代办").putExtra("type", "WPY");
        ActivityController<ProxyFieldLicenseActivity> service = open(intent);
        // Recreation destroys the activity and builds a new one from the same intent; the new
        // instance must fill its tabs again from the stub.
        service.recreate();
        View page = service.get().findViewById(R.id.proxy_license_viewpage);
        waitFor(() -> hasText(page, "5个工作日") && hasText(page, "¥300"));
    }
}
