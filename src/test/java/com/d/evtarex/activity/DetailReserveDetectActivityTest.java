/*
 * Follows a dealer from the report list into booking an inspection for a relieved-car order,
 * through the booking screen's checks to the payment screen. It then reopens the report list to
 * see the booked time and address saved on the order. Each screen is picked up with next from the
 * one before, so every step depends on the previous one having started its activity.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.R;
import com.evtarex.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailReserveDetectActivityTest {
    @Test
    public void dealerBooksTimeAndAddressForARelievedCarOrderThenGoesToPay() throws Exception {
        server();
        // The returned main screen is kept so the report list can be opened from it a second time
        // at the end.
        MainActivity main = dealerBooksRelievedCar("LSVAA4182E2100009");

        HealthReportListActivity list = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        ListView rows = list.findViewById(R.id.health_report_listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        HealthReportDetailActivity detail = next(list, HealthReportDetailActivity.class);
        TextView call = detail.findViewById(R.id.health_detail_bottom_tv);
        assertEquals("预约检测", call.getText().toString());
        call.performClick();
        DetailReserveDetectActivity reserve = next(detail, DetailReserveDetectActivity.class);

        // 16:50 picked at 16:40 would be shifted to 17:20, past the hours
        pickTimeAtClock(reserve, R.id.reserve_time_tv, 16, 50, 16, 40);
        assertEquals("请选择9:00至17:00之间的时间", ShadowToast.getTextOfLatestToast());
        // Each tap of next reports the first missing field: the rejected out-of-hours pick left no
        // time set, so the time message comes before the address one.
        tap(reserve, R.id.reserve_detect_next_tv);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tap(reserve, R.id.reserve_time_tv);
        pickTime(tomorrow(14, 0));
        tap(reserve, R.id.reserve_detect_next_tv);
        assertEquals("请输入车辆所在地址", ShadowToast.getTextOfLatestToast());
        type(reserve, R.id.car_address_et, "示例路8号");
        tap(reserve, R.id.reserve_detect_next_tv);
        // The booking is sent before the payment screen starts, so the test waits for a started
        // activity instead of taking it at once.
        waitFor(() -> org.robolectric.Shadows.shadowOf(reserve).peekNextStartedActivity() != null);
        PayOrderActivity pay = next(reserve, PayOrderActivity.class);
        assertEquals("¥100", ((TextView) pay.findViewById(R.id.pay_order_price_tv)).getText().toString());
        assertEquals("放心车检测", ((TextView) pay.findViewById(R.id.pay_order_price_hint_tv)).getText().toString());
        assertEquals("下一步", ((TextView) pay.findViewById(R.id.pay_order_sure_tv)).getText().toString());

        HealthReportListActivity again = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        ListView updated = again.findViewById(R.id.health_report_listview);
        waitFor(() -> updated.getAdapter().getCount() == 1);
        HealthReportBean order = (HealthReportBean) updated.getAdapter().getItem(0);
        // The saved time is compared in the app's own Chinese hour-minute format, so it must match
        // tomorrow at 14:00 as picked above.
        assertEquals(DateUtil.chineseHourMinuteFormat.format(tomorrow(14, 0).getTime()), order.time);
        assertEquals("示例路8号", order.address);
    }
}
