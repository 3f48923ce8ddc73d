/*
 * Tests changing the account's phone number. After login the main screen is paused and resumed,
 * settings shows the old number, and ChangeUserPhoneActivity is built from the intent that
 * settings started. The change verifies the old number and then the new one on two
 * PhoneLoginActivity screens, both driven by enterCode. Afterwards the login preferences and the
 * stub's user record carry the new number under the same user id, no user record is added, and
 * resuming the change screen shows the new number.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserPhoneActivityTest {
    private static final String OLD = "13800000003", NEW = "13800000004";

    @Test
    public void checksTheOldNumberThenMovesTheAccountToTheNewOne() {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        UserFlow.login(OLD);
        controller.pause().resume();
        String userId = loginPrefs().getString("sp_login_user_id", "");
        // The user count before the change, used to prove the move adds no record.
        int users = StubServer.records("users").size();

        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.center_setting_img) != null);
        tap(main, R.id.center_setting_img);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals(OLD, ((TextView) setting.findViewById(R.id.setting_phone_number_tv)).getText().toString());
        tap(setting, R.id.setting_phone_number_right_img);
        ActivityController<ChangeUserPhoneActivity> change =
                Robolectric.buildActivity(ChangeUserPhoneActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        TextView current = change.get().findViewById(R.id.current_phone_tv);
        assertEquals(OLD, current.getText().toString());

        tap(change.get(), R.id.change_phone_number_tv);
        // The change screen is paused while the verification screens are in front, and resumed at
        // the end so it shows the new number.
        change.pause();
        PhoneLoginActivity old = next(change.get(), PhoneLoginActivity.class);
        assertEquals("验证原手机号", ((TextView) old.findViewById(R.id.phone_login_title_tv)).getText().toString());
        enterCode(old, OLD);
        // Once the old number is verified, that screen starts the one for the new number.
        PhoneLoginActivity fresh = next(old, PhoneLoginActivity.class);
        assertEquals("验证新手机号", ((TextView) fresh.findViewById(R.id.phone_login_title_tv)).getText().toString());
        enterCode(fresh, NEW);

        assertEquals(NEW, loginPrefs().getString("sp_login_user_phone", ""));
        assertEquals(userId, loginPrefs().getString("sp_login_user_id", ""));
        assertEquals(NEW, PhoneLoginActivityTest.user(NEW).get("phone").getAsString());
        assertEquals(userId, PhoneLoginActivityTest.user(NEW).get("userid").getAsString());
        // No user record is left under the old phone.
        assertNull(PhoneLoginActivityTest.user(OLD));
        assertEquals(users, StubServer.records("users").size());
        change.resume();
        assertEquals(NEW, current.getText().toString());
    }

    /**
     * Types the phone, asks for a code and waits for the countdown label, then enters the stub's
     * latest code for that phone, logs in and waits until the screen finishes.
     */
    private static void enterCode(PhoneLoginActivity screen, String phone) {
        type(screen, R.id.phone_et, phone);
        tap(screen, R.id.get_vertification_code_tv);
        waitFor(() -> screen.findViewById(R.id.login_countdown_code_tv).getVisibility() == View.VISIBLE);
        type(screen, R.id.verifi_code_et, StubServer.lastCode(phone));
        tap(screen, R.id.phone_login_tv);
        waitFor(screen::isFinishing);
    }
}
