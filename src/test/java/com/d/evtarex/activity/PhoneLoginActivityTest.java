/*
 * Tests SMS-code login on PhoneLoginActivity, once entered from MainActivity's centre tab and once
 * on its own. The first test takes the intent that main started for a result and pauses main. It
 * then builds the login screen from that intent, and after a successful login hands the result
 * back with UserFlow.result and resumes main, so the tab redraws with the stored profile. The
 * second test covers the failure paths: a short number, a wrong code, and a server outage. Its
 * requests run on the calling thread until RxJavaPlugins is reset in finally. The user helper
 * finds a stub account by phone, and idle drains the main looper.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.tapWhileServerDown;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    /**
     * This number has no account before the first login; the second test relies on that when it
     * expects user(PHONE) to be null.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void logsInFromTheCenterTabWithTheSmsCodeAndTheTabShowsTheProfile() {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        tap(main, R.id.mycenter_tab_tv);
        // The centre tab's views are inflated only after the tab switch is handled, so the test
        // waits for the login label to exist.
        waitFor(() -> main.findViewById(R.id.immidiate_log_tv) != null);
        TextView name = main.findViewById(R.id.immidiate_log_tv);
        assertEquals("立即登录", name.getText().toString());
        tap(main, R.id.immidiate_log_tv);
        // The login screen is started for a result; its intent is reused so the activity sees the
        // same extras main sent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Main is paused while the login screen is in front, which mirrors the real lifecycle so
        // that resume can refresh the tab afterwards.
        controller.pause();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.phone_login_title_tv)).getText().toString());

        tap(login, R.id.phone_login_prompt_tv);
        H5Activity agreement = next(login, H5Activity.class);
        assertEquals("服务协议", ((TextView) agreement.findViewById(R.id.h5_title_tv)).getText().toString());
        assertEquals("http://www.appservice.example/servicedeal.html",
                shadowOf((WebView) agreement.findViewById(R.id.h5_webview)).getLastLoadedUrl());

        type(login, R.id.phone_et, PHONE);
        tap(login, R.id.get_vertification_code_tv);
        // The code request is asynchronous; the stub records a code only once it has handled the
        // request.
        waitFor(() -> StubServer.lastCode(PHONE) != null);
        type(login, R.id.verifi_code_et, StubServer.lastCode(PHONE));
        tap(login, R.id.phone_login_tv);
        // On success the login screen finishes itself with RESULT_OK rather than starting another
        // screen.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The stored user id must equal the one the stub assigned to the new account.
        JsonObject user = user(PHONE);
        assertEquals(user.get("userid").getAsString(), loginPrefs().getString("sp_login_user_id", ""));
        assertEquals(PHONE, loginPrefs().getString("sp_login_user_phone", ""));
        assertEquals("用户0002", loginPrefs().getString("sp_login_username", ""));
        // This delivers the login screen's result to main before it resumes, as the framework
        // would on return.
        UserFlow.result(login, main);
        controller.resume();
        // The name label is polled because the profile reload after resume may land on a later
        // looper pass.
        waitFor(() -> name.getText().toString().equals("用户0002"));
        assertEquals("Hello,车主", ((TextView) main.findViewById(R.id.greet_ddj_tv)).getText().toString());
    }

    @Test
    public void aWrongNumberGetsNoCodeAndAWrongCodeLogsNobodyIn() {
        // The stub starts empty for each test, so this phone has no code and no account yet.
        UserFlow.server();
        // The requests answer in line, so the screen can be checked right after each tap.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // Type 1 is set directly here, because this test does not go through MainActivity.
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 1);
            PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
            // Ten digits, one fewer than PHONE, so the number is refused on the device and the
            // stub never records a code for it.
            type(login, R.id.phone_et, "1380000000");
            tap(login, R.id.get_vertification_code_tv);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            assertNull(StubServer.lastCode("1380000000"));

            type(login, R.id.phone_et, PHONE);
            tap(login, R.id.get_vertification_code_tv);
            // Even with the trampoline, results are posted to the main looper, so the looper is
            // drained before the issued code is read.
            idle();
            String code = StubServer.lastCode(PHONE);
            // This picks a code that cannot match: 654321 if the issued code is 123456, otherwise
            // 123456.
            type(login, R.id.verifi_code_et, code.equals("123456") ? "654321" : "123456");
            tap(login, R.id.phone_login_tv);
            idle();
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertFalse(loginPrefs().getBoolean("sp_login_status", false));
            // A rejected login must not create an account on the stub.
            assertNull(user(PHONE));

            type(login, R.id.verifi_code_et, code);
            // With the server down, the screen must stay open so the user can try again.
            tapWhileServerDown(login, R.id.phone_login_tv);
            assertFalse(login.isFinishing());

            // The same code is typed again and must still be accepted after the failed attempts.
            type(login, R.id.verifi_code_et, code);
            tap(login, R.id.phone_login_tv);
            idle();
            assertTrue(login.isFinishing());
            assertEquals(PHONE, loginPrefs().getString("sp_login_user_phone", ""));
        } finally {
            // Restoring the default schedulers keeps the trampoline out of tests that run later in
            // the same JVM.
            RxJavaPlugins.reset();
        }
    }

    /**
     * This runs every task queued on the main looper, which is where RxJava delivers results to
     * the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This returns the first stub user whose phone matches, or null when there is none; the
     * wrong-code check relies on that null.
     */
    static JsonObject user(String phone) {
        for (JsonObject user : StubServer.records("users")) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }
}
