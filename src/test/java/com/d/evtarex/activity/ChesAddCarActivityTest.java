/*
 * Drives the add-car screen the way a health report's detail opens it, with the report's plate and
 * VIN already in the intent, and checks what reaches the server and the car tab. The first test
 * brings up the main screen on its car tab with one server car and pauses it, so the MainActivity
 * intent the add-car screen starts can be delivered to that same controller. The second test walks
 * the screen's input checks in the order they fire.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.carOnServer;
import static com.evtarex.UserFlow.carsOnServer;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChesAddCarActivityTest {
    static final String VIN = "LSVAA4182E2100001";

    /** The screen as a report's detail opens it for a car not yet added: the report's plate and VIN. */
    static ChesAddCarActivity fromReport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChesAddCarActivity.class).putExtra("license", "京A12345").putExtra("vin", VIN);
        return Robolectric.buildActivity(ChesAddCarActivity.class, intent).setup().get();
    }

    /** The car tab already shows the dealer's one car when the report's car is added. */
    @Test
    public void addsReportedCarThenMainOpensTheCarTab() {
        UserFlow.server();
        login("13900000001");
        carOnServer("沪B00001", "LSVAA4182E2100002");
        ActivityController<MainActivity> main = UserFlow.launchController();
        tap(main.get(), R.id.mycar_tab_tv);
        waitFor(() -> main.get().findViewById(R.id.mycar_list) != null
                && ((ListView) main.get().findViewById(R.id.mycar_list)).getCount() == 1);
        main.pause();
        ChesAddCarActivity add = fromReport();
        // The screen splits the report's plate "京A12345" into its one-character region "京" and the
        // rest "A12345"; the VIN lands unchanged.
        assertEquals("京", ((TextView) add.findViewById(R.id.addcar_address_tv)).getText().toString());
        assertEquals("A12345", ((TextView) add.findViewById(R.id.addcar_license_plate_et)).getText().toString());
        assertEquals(VIN, ((TextView) add.findViewById(R.id.addcar_frame_number_et)).getText().toString());

        // Typed in lower case: the server record checked below holds "E7788", so the engine number
        // is sent upper-cased.
        type(add, R.id.addcar_engine_number_et, "e7788");
        tap(add, R.id.ches_addcar_tv);
        waitFor(add::isFinishing);
        Intent toMain = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The start intent goes to the paused main controller rather than a new activity, so the
        // same list must grow from 1 to 2 rows, with the new car as row 0.
        main.newIntent(toMain).resume();
        ListView list = main.get().findViewById(R.id.mycar_list);
        waitFor(() -> list.getCount() == 2);
        assertEquals("京A12345", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_license_tv)).getText().toString());
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("3").isHidden());
        // Index 0 on the server is the newly added car, not the one that was there before.
        assertEquals("E7788", carsOnServer().get(0).enginenum);
        assertEquals(VIN, carsOnServer().get(0).vinnum);
    }

    @Test
    public void missingEngineOrShortPlateShowsItsMessageAndAddsNothing() {
        UserFlow.server();
        login("13900000001");
        ChesAddCarActivity add = fromReport();
        // With nothing typed, the engine check fires first even though the plate and VIN came from
        // the report.
        tap(add, R.id.ches_addcar_tv);
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        // A five-character plate body with an engine number fails the plate check; the
        // six-character "A12345" below passes, and only then does a car reach the server.
        type(add, R.id.addcar_license_plate_et, "A1234");
        type(add, R.id.addcar_engine_number_et, "E7788");
        tap(add, R.id.ches_addcar_tv);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, carsOnServer().size());

        type(add, R.id.addcar_license_plate_et, "A12345");
        tap(add, R.id.ches_addcar_tv);
        waitFor(add::isFinishing);
        assertEquals(1, carsOnServer().size());
    }
}
