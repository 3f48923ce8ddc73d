/*
 * Checks the booking form for the relieved-car inspection. A dealer, brought to the screen by
 * dealerOpensRelievedCar, taps submit after filling each field in turn. The toasts show that
 * validation runs in a fixed order: VIN, then time, then address, then photo. After the final
 * submit and the confirmation dialog, the booking appears in the health-report list reached from
 * the centre tab.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.R;
import com.evtarex.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelievedCarActivityTest {
    @Test
    public void approvedDealerSendsVinTimeAddressAndPhotoAndGetsTheConfirmation() throws Exception {
        server();
        MainActivity main = dealerOpensRelievedCar();
        RelievedCarActivity relieved = next(main, RelievedCarActivity.class);

        // Each submit tap reports only the first missing field, so the fields are filled one at a
        // time in that order.
        tap(relieved, R.id.reserve_car_tv);
        assertEquals("请输入车辆VIN码", ShadowToast.getTextOfLatestToast());
        // The VIN is typed in lower case; the stored booking holds it in upper case.
        type(relieved, R.id.car_vin_code_et, "lsvaa4182e2100009");
        tap(relieved, R.id.reserve_car_tv);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tap(relieved, R.id.reserve_time_tv);
        // pickTime answers the time picker that the tap opened, with 10:30 on the next day.
        pickTime(tomorrow(10, 30));
        tap(relieved, R.id.reserve_car_tv);
        assertEquals("请输入车辆所在地址", ShadowToast.getTextOfLatestToast());
        type(relieved, R.id.car_address_et, "示例路1号");
        tap(relieved, R.id.reserve_car_tv);
        assertEquals("请拍摄车辆正面照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(relieved, R.id.relieved_car_tv);
        tap(relieved, R.id.reserve_car_tv);
        // The confirmation dialog appears only after the server accepts the booking, so the test
        // waits for a dialog that has the 我知道了 button view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.relieved_car_know_tv) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.relieved_car_know_tv).performClick();
        // Dismissing the confirmation also finishes the booking screen.
        assertEquals(true, relieved.isFinishing());

        // fromCenter opens the report list through the centre tab of the main screen that is still
        // running.
        HealthReportListActivity list = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        ListView rows = list.findViewById(R.id.health_report_listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        HealthReportBean order = (HealthReportBean) rows.getAdapter().getItem(0);
        assertEquals("LSVAA4182E2100009", order.vin);
        assertEquals(1, order.type);
        assertEquals("1", order.paystate);
        assertEquals("放心车检测", order.productname);
        // The expected time is formatted with the app's own DateUtil formatter from the same
        // next-day 10:30 calendar, so no fixed date string is needed.
        assertEquals(DateUtil.chineseHourMinuteFormat.format(tomorrow(10, 30).getTime()), order.time);
        assertEquals("示例路1号", order.address);
    }
}
