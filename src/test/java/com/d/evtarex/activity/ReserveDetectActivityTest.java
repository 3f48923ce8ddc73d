/*
 * Tests ReserveDetectActivity, the inspection booking a logged-in dealer opens from the home tile.
 * The first test follows the toasts for a missing time and a missing photo, picks the second check
 * point from the stub's list, submits, and checks the row in the health-report list. That row
 * opens nothing before a report exists. The second test shows that a time outside 9:00–17:00 is
 * refused and not kept.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.R;
import com.evtarex.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveDetectActivityTest {
    @Test
    public void dealerBooksWithTimeCheckPointAndPhoto() throws Exception {
        server();
        login("13900000001");
        // Login comes before launch so the main screen starts already logged in.
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        ReserveDetectActivity reserve = next(main, ReserveDetectActivity.class);

        tap(reserve, R.id.reserve_detect_tv);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tap(reserve, R.id.reserve_time_tv);
        pickTime(tomorrow(9, 30));
        tap(reserve, R.id.reserve_detect_tv);
        assertEquals("请拍摄车辆正面照片", ShadowToast.getTextOfLatestToast());

        // The check-point list comes from the server, so the test keeps tapping until the dialog
        // is built with its list view.
        waitFor(() -> {
            tap(reserve, R.id.choose_check_point_tv);
            return ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
        });
        // Item 1 is the second check point in the stub's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("示例市检测中心二号点", ((TextView) reserve.findViewById(R.id.choose_check_point_value_tv)).getText().toString());
        pickPhoto(reserve, R.id.reserve_detect_take_img);
        tap(reserve, R.id.reserve_detect_tv);
        // On success the screen finishes itself and leaves the confirmation toast.
        waitFor(reserve::isFinishing);
        assertEquals("预约检测成功，请等待检测师联系", ShadowToast.getTextOfLatestToast());

        HealthReportListActivity list = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        ListView rows = list.findViewById(R.id.health_report_listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        HealthReportBean order = (HealthReportBean) rows.getAdapter().getItem(0);
        // The time is compared through the app's formatter applied to the same next-day 9:30
        // calendar that was picked.
        assertEquals(DateUtil.chineseHourMinuteFormat.format(tomorrow(9, 30).getTime()), order.time);
        assertEquals("示例市检测中心二号点", order.address);
        // Until the tester hands in the report, the dealer's booked row opens nothing.
        shadowOf(list).clearNextStartedActivities();
        rows.performItemClick(null, 0, 0);
        assertEquals("检测师尚未提交报告", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aTimeShiftedPastFiveIsRefused() throws Exception {
        server();
        login("13900000001");
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        ReserveDetectActivity reserve = next(main, ReserveDetectActivity.class);
        // The refusal toast is followed by 请选择预约时间 on submit, which shows that a refused time is
        // not kept.
        pickTimeAtClock(reserve, R.id.reserve_time_tv, 16, 50, 16, 40);
        assertEquals("请选择9:00至17:00之间的时间", ShadowToast.getTextOfLatestToast());
        tap(reserve, R.id.reserve_detect_tv);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
    }
}
