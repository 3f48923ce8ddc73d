/*
 * A Robolectric test follows an owner's detection order through the report list. The owner books a
 * slot for tomorrow at 10:00 and waits for the payment dialog. The list then shows the order as
 * pending, and tapping it only gives a toast. After StubServer.finishReport, a fresh list shows it
 * as completed, and tapping it opens the detail with type 1 and the order and report ids. counts()
 * joins the three tab labels, so a check can compare all three counts at once.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.R;
import com.evtarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthReportListActivityTest {
    /**
     * Returns the three labels joined by single spaces, for example "全部订单(1) 待检测(1) 已完成(0)".
     */
    private static String counts(HealthReportListActivity list) {
        return ((TextView) list.findViewById(R.id.health_all_order_tv)).getText() + " "
                + ((TextView) list.findViewById(R.id.pend_detect_order_tv)).getText() + " "
                + ((TextView) list.findViewById(R.id.complete_order_tv)).getText();
    }

    @Test
    public void ownerSeesThePendingOrderThenTheCompletedReportAndOpensIt() {
        server();
        login("13800000002");
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        BuyReportActivity buy = next(main, BuyReportActivity.class);
        tap(buy, R.id.buy_report_time_tv);
        pickTime(tomorrow(10, 0));
        tap(buy, R.id.buy_report_cb);
        tap(buy, R.id.reserve_detection_tv);
        // The payment dialog's amount view shows that the reservation was accepted, so the order
        // exists before the list is opened.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.money_number_tv) != null);

        HealthReportListActivity list = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        waitFor(() -> counts(list).equals("全部订单(1) 待检测(1) 已完成(0)"));
        ListView rows = list.findViewById(R.id.health_report_listview);
        // The order id is read from the first row so the report can be finished for that order
        // later.
        String orderId = ((HealthReportBean) rows.getAdapter().getItem(0)).orderid;
        tap(list, R.id.complete_order_tv);
        // The completed tab filters the same list view down to nothing while the order is pending.
        assertEquals(0, rows.getAdapter().getCount());
        tap(list, R.id.pend_detect_order_tv);
        // Starts recorded earlier are cleared, so the null at the end reflects only the row click.
        shadowOf(list).clearNextStartedActivities();
        rows.performItemClick(null, 0, 0);
        assertEquals("检测师尚未提交报告", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The stub marks the order's report as finished for the given VIN.
        StubServer.finishReport(orderId, "LSVAA4182E2100001");
        // A new list is opened from the center tab so it loads the changed order from the server.
        HealthReportListActivity done = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        waitFor(() -> counts(done).equals("全部订单(1) 待检测(0) 已完成(1)"));
        ListView reported = done.findViewById(R.id.health_report_listview);
        tap(done, R.id.pend_detect_order_tv);
        assertEquals(0, reported.getAdapter().getCount());
        tap(done, R.id.complete_order_tv);
        TextView car = reported.getAdapter().getView(0, null, reported).findViewById(R.id.order_car_name_tv);
        assertEquals("大众帕萨特 2019款 330TSI", car.getText().toString());
        reported.performItemClick(null, 0, 0);
        HealthReportDetailActivity detail = next(done, HealthReportDetailActivity.class);
        // The detail receives a transfer bean of type 1 that carries the order id and the report
        // id "R" plus the order id.
        HealthDetailTransferBean bean = (HealthDetailTransferBean) detail.getIntent().getSerializableExtra("HealthDetailTransferBean");
        assertEquals(1, bean.type);
        assertEquals(orderId, bean.orderid);
        assertEquals("R" + orderId, bean.reportid);
    }
}
