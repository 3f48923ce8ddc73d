/*
 * Tests linking the logged-in user to a salesperson by phone. open() builds the screen from its
 * own intent, and submit() types a phone, taps confirm and waits until the screen finishes or the
 * given toast shows. On success the test checks the result code, the load_fragment broadcast and
 * the refreshed login and dealer preferences, and that the center tab asks for dealer
 * certification. The second test checks the refusals for an unknown salesperson and for a user who
 * is already a dealer.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.launch;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.server;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCarDealerActivityTest {
    /** Nothing in the app starts this screen: it is started by its intent. */
    static AddCarDealerActivity open() {
        return Robolectric.buildActivity(AddCarDealerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarDealerActivity.class)).setup().get();
    }

    static void submit(AddCarDealerActivity add, String phone, String toast) {
        // Clearing old toasts means the wait below sees only a toast raised by this submit.
        ShadowToast.reset();
        type(add, R.id.add_car_dealer_phone_number, phone);
        tap(add, R.id.addcar_dealer_ensure_tv);
        // With a null toast only finishing ends the wait; otherwise the toast must match exactly.
        waitFor(() -> add.isFinishing() || toast != null && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void salespersonPhoneMakesTheUserAnUncertifiedDealer() {
        server();
        MainActivity main = launch();
        login("13800000031");
        // The mark is 0 before linking and must read 1 afterwards.
        assertEquals("0", loginPrefs().getString("sp_login_user_mark", ""));
        AddCarDealerActivity add = open();
        submit(add, "13700000001", null);

        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "load_fragment".equals(i.getAction())));
        // refreshLogin read the user back from the server (now a dealer) and then the dealer record
        assertEquals("1", loginPrefs().getString("sp_login_user_mark", ""));
        assertEquals("Hello,车商", loginPrefs().getString("sp_login_user_type", ""));
        SpUtil ches = SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_CHES);
        assertEquals(0, ches.getInt("sp_ches_user_is_approve", -1));
        // The partner id is P followed by the user id, so user 42 would get P42.
        assertEquals("P" + loginPrefs().getString("sp_login_user_id", ""), ches.getString("sp_ches_user_partnerid", ""));

        // the center tab now asks the new dealer to certify
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.ches_hint_tv) != null
                && ((TextView) main.findViewById(R.id.ches_hint_tv)).getText().toString().equals("您还未进行车商认证"));
    }

    @Test
    public void unknownSalespersonOrExistingDealerIsRefused() {
        server();
        launch();
        login("13800000032");
        AddCarDealerActivity add = open();
        submit(add, "13700000009", "该业务员不存在");
        assertFalse(add.isFinishing());
        assertEquals("0", loginPrefs().getString("sp_login_user_mark", ""));

        // A user who is already a dealer is refused even when the salesperson is known.
        login("13900000001");
        AddCarDealerActivity again = open();
        submit(again, "13700000001", "您已是车商");
        assertFalse(again.isFinishing());
    }
}
