package com.evtarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.d.evtarex.activity.GuideActivity;
import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.evtarex.stub.StubServer;
import com.evtarex.utils.SpUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric as a user would, against the stand-in server (stubs/server).
 */
public final class UserFlow {
    private UserFlow() {
    }

    /** The stand-in server with fresh state; payments unpaid. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        PayTask.setPaidForTest(false);
        return server;
    }

    /** Runs the main looper until cond holds: the app's requests answer on an io thread. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the activity that from started last, with the intent the app gave it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app from its launcher: the guide on the first launch, skipped, then the main screen. */
    public static MainActivity launch() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        if (!guide.isFinishing()) {
            guide.findViewById(R.id.jump_over_tv).performClick();
        }
        return next(guide, MainActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in on the login screen (type 1) with the code that the stand-in server sent. */
    public static void login(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("type", 1);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        type(login, R.id.phone_et, phone);
        tap(login, R.id.get_vertification_code_tv);
        waitFor(() -> StubServer.lastCode(phone) != null);
        type(login, R.id.verifi_code_et, StubServer.lastCode(phone));
        tap(login, R.id.phone_login_tv);
        waitFor(() -> loginPrefs().getBoolean("sp_login_status", false));
    }

    public static SpUtil loginPrefs() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_LOGIN);
    }
}
