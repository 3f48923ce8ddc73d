/*
 * Tests booking a vehicle inspection from the main screen's popular service. The first test waits
 * for the report image to decode, picks tomorrow at 10:00, fills the address and referrer, ticks
 * the terms and pays by Alipay. It expects the result screen to read 支付失败 and the order to still
 * appear, unpaid, in the health report list reached from the center tab. The second test checks
 * the messages for no tick, no time, a time outside 9:00 to 17:00, a past day and an empty
 * address.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.HealthReportBean;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evtarex.R;
import com.evtarex.utils.DateUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyReportActivityTest {
    @Test
    public void ownerBooksAnInspectionPaysByAlipayAndFindsTheOrderInTheReportList() {
        server();
        login("13800000002");
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        BuyReportActivity buy = next(main, BuyReportActivity.class);
        SubsamplingScaleImageView image = buy.findViewById(R.id.buy_report_content_img);
        waitFor(() -> image.getSWidth() > 0); // the report image is decoded

        tap(buy, R.id.buy_report_time_tv);
        pickTime(tomorrow(10, 0));
        // The label uses DateUtil's Chinese hour-minute format, and the saved order's time must
        // equal that same text.
        String time = DateUtil.chineseHourMinuteFormat.format(tomorrow(10, 0).getTime());
        assertEquals(time, ((TextView) buy.findViewById(R.id.buy_report_time_tv)).getText().toString());
        type(buy, R.id.buy_report_address_et, "示例路1号");
        type(buy, R.id.reffer_et, "P10001");
        tap(buy, R.id.buy_report_cb);
        tap(buy, R.id.reserve_detection_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The payment dialog appears only after every check passes and shows the amount to pay.
        assertEquals("¥199", ((TextView) pay.findViewById(R.id.money_number_tv)).getText().toString());
        pay.findViewById(R.id.zhifubao_cb).performClick();
        pay.findViewById(R.id.ensure_pay_tv).performClick();
        // The result screen starts some time after the click, so the test waits for it before
        // taking it.
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PayResultActivity result = next(buy, PayResultActivity.class);
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.pay_result_title_tv)).getText().toString());

        HealthReportListActivity list = fromCenter(main, R.id.health_report_tv, HealthReportListActivity.class);
        TextView all = list.findViewById(R.id.health_all_order_tv);
        waitFor(() -> all.getText().toString().equals("全部订单(1)"));
        assertEquals("待检测(1)", ((TextView) list.findViewById(R.id.pend_detect_order_tv)).getText().toString());
        HealthReportBean order = (HealthReportBean) ((ListView) list.findViewById(R.id.health_report_listview)).getAdapter().getItem(0);
        assertEquals(time, order.time);
        assertEquals("示例路1号", order.address);
        // The order is kept as pending inspection with paystate 0, even though the payment screen
        // reported failure.
        assertEquals("0", order.paystate);
    }

    @Test
    public void noTickNoTimeOrATimeOutsideOpeningHoursGiveTheirMessages() {
        server();
        login("13800000002");
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        BuyReportActivity buy = next(main, BuyReportActivity.class);

        tap(buy, R.id.reserve_detection_tv);
        assertEquals("请勾选服务条款", ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.buy_report_cb);
        tap(buy, R.id.reserve_detection_tv);
        assertEquals("请选择合适的检测时间", ShadowToast.getTextOfLatestToast());

        tap(buy, R.id.buy_report_time_tv);
        pickTime(tomorrow(17, 0));
        // 17:00 itself is refused, so the allowed range ends before 17:00; 16:59 is accepted
        // further down.
        assertEquals("请选择9:00至17:00之间的时间", ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.buy_report_time_tv);
        // 8:59 is one minute before opening and is refused.
        pickTime(tomorrow(8, 59));
        assertEquals("请选择9:00至17:00之间的时间", ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.buy_report_time_tv);
        Calendar past = tomorrow(10, 0);
        // Tomorrow minus two days is yesterday at 10:00, which is refused as past and leaves no
        // time chosen.
        past.add(Calendar.DAY_OF_MONTH, -2);
        pickTime(past);
        assertEquals("请重新选择时间", ShadowToast.getTextOfLatestToast());
        tap(buy, R.id.reserve_detection_tv);
        assertEquals("请选择合适的检测时间", ShadowToast.getTextOfLatestToast());

        tap(buy, R.id.buy_report_time_tv);
        pickTime(tomorrow(16, 59));
        // Clearing the address makes the address check fail once the tick and the time have
        // passed.
        type(buy, R.id.buy_report_address_et, "");
        tap(buy, R.id.reserve_detection_tv);
        assertEquals("请输入检测地址", ShadowToast.getTextOfLatestToast());
        // No payment dialog was shown, since the latest dialog has no amount view.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.money_number_tv));
    }
}
