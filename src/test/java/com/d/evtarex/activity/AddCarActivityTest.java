/*
 * Tests adding a car. The first test goes from the my-car tab to AddCarActivity, changes the plate
 * prefix with the province keyboard, and fills and submits the form. It then delivers the result
 * back to MainActivity and checks both the list row and the car the stub server stored, with
 * letters uppercased. The second test drives the form directly and checks that a short plate, a
 * missing engine number, a short VIN or an unticked agreement each stop the submission.
 * pressProvince is the shared way to press a key on that keyboard.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.carsOnServer;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.MyCarListItemBean;
import com.evtarex.R;
import com.evtarex.UserFlow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {
    /** Taps the key with this index on the province keyboard that the prefix opened. */
    static void pressProvince(Activity activity, int index) {
        // Searched from the decor view, so views added outside the content layout are found too.
        KeyboardView keyboard = activity.getWindow().getDecorView().findViewById(R.id.keyboard_view);
        Keyboard.Key key = keyboard.getKeyboard().getKeys().get(index);
        // Aims at the key's centre: a key at x=100 with width 60 is touched at x=130.
        float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap; the up is timed 50 ms after the down.
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void addsCarFromProvinceKeyboardAndListShowsIt() {
        UserFlow.server();
        login("13900000001");
        MainActivity main = UserFlow.launch();
        tap(main, R.id.mycar_tab_tv);
        waitFor(() -> main.findViewById(R.id.mycar_add_tv) != null);
        tap(main, R.id.mycar_add_tv);
        // Peeking leaves the started request queued so next() can still take it, while its intent
        // is kept for delivering the result later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        AddCarActivity add = next(main, AddCarActivity.class);

        TextView prefix = add.findViewById(R.id.addcar_address_tv);
        assertEquals("沪", prefix.getText().toString());
        tap(add, R.id.addcar_address_tv);
        pressProvince(add, 1);
        assertEquals("津", prefix.getText().toString());
        assertNull(add.getWindow().getDecorView().findViewById(R.id.keyboard_view));

        // Lowercase is typed here on purpose, because the stored plate, engine number and VIN are
        // expected in uppercase.
        type(add, R.id.addcar_license_plate_et, "a12345");
        tap(add, R.id.big_car_rb);
        type(add, R.id.addcar_engine_number_et, "e0042");
        type(add, R.id.addcar_frame_number_et, "lsvaa4182e2100009");
        tap(add, R.id.addcar_tv);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Returns RESULT_OK to the request MainActivity made, and the list refresh is awaited
        // below.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        ListView list = main.findViewById(R.id.mycar_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row joins the chosen prefix with the uppercased plate: 津 plus a12345 becomes
        // 津A12345.
        assertEquals("津A12345", ((TextView) row.findViewById(R.id.item_license_tv)).getText().toString());
        assertEquals("LSVAA4182E2100009", ((TextView) row.findViewById(R.id.item_car_vinnum_tv)).getText().toString());

        List<MyCarListItemBean> cars = carsOnServer();
        assertEquals(1, cars.size());
        assertEquals("津A12345", cars.get(0).licenseplate);
        assertEquals("大型车", cars.get(0).cartype);
        assertEquals("E0042", cars.get(0).enginenum);
        assertEquals("LSVAA4182E2100009", cars.get(0).vinnum);
    }

    @Test
    public void shortPlateMissingEngineShortVinOrNoTickAddNothing() {
        UserFlow.server();
        login("13900000001");
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        // A1234 has five characters and is refused, while six (the first test) and seven (the next
        // step) pass.
        type(add, R.id.addcar_license_plate_et, "A1234");
        type(add, R.id.addcar_engine_number_et, "E0042");
        type(add, R.id.addcar_frame_number_et, "LSVAA4182E2100009");
        tap(add, R.id.addcar_tv);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.addcar_license_plate_et, "A123456");
        type(add, R.id.addcar_engine_number_et, "");
        tap(add, R.id.addcar_tv);
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.addcar_engine_number_et, "E0042");
        // A sixteen-character VIN is refused; the seventeen-character one typed afterwards passes.
        type(add, R.id.addcar_frame_number_et, "LSVAA4182E210000");
        tap(add, R.id.addcar_tv);
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.addcar_frame_number_et, "LSVAA4182E2100009");
        // The agreement box starts ticked: one tap disables the submit button and a second tap
        // enables it again.
        tap(add, R.id.addcar_protocol_cb);
        assertFalse(add.findViewById(R.id.addcar_tv).isEnabled());
        tap(add, R.id.addcar_protocol_cb);
        assertTrue(add.findViewById(R.id.addcar_tv).isEnabled());
        assertFalse(add.isFinishing());
        assertTrue(carsOnServer().isEmpty());
    }
}
