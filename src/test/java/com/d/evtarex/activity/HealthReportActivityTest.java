/*
 * Robolectric tests cover the car-service order list reached from the center tab. The first test
 * logs in as an owner, orders the out-of-town plate service, pays with Alipay in the dialog, then
 * opens "车务订单" and checks the fields of the single order row. The second test builds
 * HealthReportAdapter directly. It checks that a row view reused for another order drops the
 * in-progress background.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.adapter.HealthReportAdapter;
import com.d.evtarex.bean.CarServerBaseBean;
import com.evtarex.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {

    @Test
    public void centerTabListsTheCarServiceOrders() {
        server();
        login("13800000002");
        MainActivity main = launch();
        // The tap sits inside the wait and is repeated until an activity start is recorded, since
        // the entry may not respond until main has loaded.
        waitFor(() -> {
            tap(main, R.id.car_agent_left_img);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        ProxyFieldLicenseActivity agent = next(main, ProxyFieldLicenseActivity.class);
        // The bottom button is tapped again until the payment dialog with its confirm view has
        // appeared.
        waitFor(() -> {
            tap(agent, R.id.proxy_license_bottom_tv);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ensure_pay_tv) != null;
        });
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.zhifubao_cb).performClick();
        pay.findViewById(R.id.ensure_pay_tv).performClick();
        // Confirming the payment starts another activity, and the order is checked only after that
        // start.
        waitFor(() -> shadowOf(agent).peekNextStartedActivity() != null);

        HealthReportActivity orders = fromCenter(main, R.id.car_order_tv, HealthReportActivity.class);
        assertEquals("车务订单", ((TextView) orders.findViewById(R.id.health_report_title_tv)).getText().toString());
        ListView rows = orders.findViewById(R.id.health_report_list);
        waitFor(() -> rows.getAdapter() != null);
        // Exactly one order exists, the one just paid for.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("服务项目：外地牌照代办", text(row, R.id.order_number_tv));
        assertEquals("联系方式：13800000002", text(row, R.id.health_report_item_name_tv));
        // The amount is shown with two decimals, "300.00".
        assertEquals("支付金额：300.00", text(row, R.id.health_report_item_time_tv));
        assertEquals("支付方式：支付宝", text(row, R.id.health_report_item_address_tv));
        assertEquals("已下单", text(row, R.id.health_report_type_tv));
    }

    /** A row of an order in progress, recycled for a placed order, shows no in-progress fill. */
    @Test
    public void aRecycledServiceRowLosesTheInProgressFill() {
        ArrayList<CarServerBaseBean> servers = new ArrayList<>();
        // The first item has status "3" and the second has status "1", both with paytype "1".
        for (String status : new String[]{"3", "1"}) {
            CarServerBaseBean server = new CarServerBaseBean();
            server.status = status;
            server.paytype = "1";
            servers.add(server);
        }
        HealthReportAdapter adapter = new HealthReportAdapter(RuntimeEnvironment.getApplication(), 3, servers);
        // No convertView is passed, so a new row is inflated and then filled for the status "3"
        // item.
        View row = adapter.getView(0, null, null);
        assertEquals("办理中", text(row, R.id.health_report_type_tv));
        assertNotNull(row.findViewById(R.id.health_report_type_tv).getBackground());
        // Passing the same row as convertView makes the adapter refill it for the status "1" item,
        // and the background set for "办理中" must be cleared.
        adapter.getView(1, row, null);
        assertEquals("已下单", text(row, R.id.health_report_type_tv));
        assertNull(row.findViewById(R.id.health_report_type_tv).getBackground());
    }
}
