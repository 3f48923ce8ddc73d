package com.evtarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.app.PayTask;
import com.d.evtarex.activity.GuideActivity;
import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.d.evtarex.activity.RelievedCarActivity;
import com.d.evtarex.bean.MyCarListItemBean;
import com.evtarex.http.ApiClient;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;
import com.evtarex.utils.SpUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // StoragePath.APP_DATA_DIR is fixed when a test first reads it, but each test gets new external storage:
        // keep the folder under it, as on a device, so the FileProvider finds the app's photos.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(com.evtarex.http.StoragePath.APP_DATA_DIR).getParentFile().toPath());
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
        // A launch starts a fresh app process: no tab fragment of an earlier test's main screen is left over.
        com.d.evtarex.fragment.HomeFragment.instance = null;
        com.d.evtarex.fragment.AdvisoryFragment.instance = null;
        com.d.evtarex.fragment.MyCarFragment.instance = null;
        com.d.evtarex.fragment.CenterFragment.instance = null;
        com.d.evtarex.fragment.AllOrderFragment.instance = null;
        com.d.evtarex.fragment.RepaymentFragment.instance = null;
        com.d.evtarex.fragment.CompleteRepaymentFragment.instance = null;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        if (!guide.isFinishing()) {
            guide.findViewById(R.id.jump_over_tv).performClick();
        }
        return next(guide, MainActivity.class);
    }

    /** Hands from's result to to, which started it for a result, as the system does when from finishes. */
    public static void result(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The text of a TextView on the screen, or "" while it is not there. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A field of a server record, or "" where it has none. */
    public static String s(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    /** A car that the seeded dealer (user 10001) already has on the server. */
    public static void carOnServer(String plate, String vin) {
        Map<String, String> car = new HashMap<>();
        car.put("userid", "10001");
        car.put("licenseplate", plate);
        car.put("cartype", "小型车");
        car.put("enginenumber", "E0042");
        car.put("vin", vin);
        assertEquals(0, ApiClient.getInstance().getService().addMyCar(car).blockingFirst().status);
    }

    /** The seeded dealer's cars as the server lists them. */
    public static List<MyCarListItemBean> carsOnServer() {
        return ApiClient.getInstance().getService().getMyCarList("10001").blockingFirst().result.data;
    }

    /** Whether this view or one inside it shows the text. */
    public static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** As launch(), keeping the main screen's controller (to pause and resume it or hand it a new intent). */
    public static ActivityController<MainActivity> launchController() {
        com.d.evtarex.fragment.HomeFragment.instance = null;
        com.d.evtarex.fragment.AdvisoryFragment.instance = null;
        com.d.evtarex.fragment.MyCarFragment.instance = null;
        com.d.evtarex.fragment.CenterFragment.instance = null;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        if (!guide.isFinishing()) {
            guide.findViewById(R.id.jump_over_tv).performClick();
        }
        return Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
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
        String before = StubServer.lastCode(phone);
        tap(login, R.id.get_vertification_code_tv);
        waitFor(() -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(before));
        type(login, R.id.verifi_code_et, StubServer.lastCode(phone));
        tap(login, R.id.phone_login_tv);
        waitFor(() -> login.isFinishing() && loginPrefs().getBoolean("sp_login_status", false));
    }

    /** The seeded dealer logs in and taps the home tab's relieved-car tile; the main screen it was tapped on. */
    public static MainActivity dealerOpensRelievedCar() {
        login("13900000001");
        SpUtil dealer = SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_CHES);
        waitFor(() -> dealer.getInt("sp_ches_user_is_approve", -1) == 1);
        MainActivity main = launch();
        tap(main, R.id.popular_service_right_img);
        return main;
    }

    /** The seeded dealer logs in and books a relieved-car check for vin from the home tab, tomorrow at 10:00. */
    public static MainActivity dealerBooksRelievedCar(String vin) throws IOException {
        MainActivity main = dealerOpensRelievedCar();
        RelievedCarActivity relieved = next(main, RelievedCarActivity.class);
        type(relieved, R.id.car_vin_code_et, vin);
        tap(relieved, R.id.reserve_time_tv);
        pickTime(tomorrow(10, 0));
        type(relieved, R.id.car_address_et, "示例路1号");
        pickPhoto(relieved, R.id.relieved_car_tv);
        tap(relieved, R.id.reserve_car_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.relieved_car_know_tv) != null);
        return main;
    }

    public static SpUtil loginPrefs() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_NAME);
    }

    /** Answers the DateTimePicker dialog on screen with this time (its pickers start at 1970 under Robolectric). */
    public static void pickTime(Calendar time) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        find(root, TimePicker.class).setHour(time.get(Calendar.HOUR_OF_DAY));
        find(root, TimePicker.class).setMinute(time.get(Calendar.MINUTE));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the center tab of main, taps the entry id there and opens the activity it starts. */
    public static <T extends Activity> T fromCenter(MainActivity main, int id, Class<T> type) {
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(id) != null);
        tap(main, id);
        return next(main, type);
    }

    /** Tomorrow at this hour and minute. */
    public static Calendar tomorrow(int hour, int minute) {
        Calendar time = today(hour, minute);
        time.add(Calendar.DAY_OF_MONTH, 1);
        return time;
    }

    /** Today at this hour and minute. */
    public static Calendar today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    /** Taps the time field and picks today at hour:minute while the local clock, moved by the time zone, reads clockHour:clockMinute. */
    public static void pickTimeAtClock(Activity activity, int timeField, int hour, int minute, int clockHour, int clockMinute) {
        TimeZone before = TimeZone.getDefault();
        long day = 24 * 60 * 60 * 1000L;
        long offset = Math.floorMod((clockHour * 60 + clockMinute) * 60 * 1000L - System.currentTimeMillis() % day, day);
        setZone(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
        try {
            tap(activity, timeField);
            pickTime(today(hour, minute));
        } finally {
            setZone(before);
        }
    }

    /** The default time zone, also on the picker's shared format (DateUtil keeps the zone it was made in). */
    private static void setZone(TimeZone zone) {
        TimeZone.setDefault(zone);
        com.evtarex.utils.DateUtil.chineseHourMinuteFormat.setTimeZone(zone);
    }

    /** Waits for the screen to show a request's network error. */
    public static void waitForNetworkError() {
        waitFor(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps id while the stand-in server is down: the screen shows the network error. */
    public static void tapWhileServerDown(Activity activity, int id) {
        ShadowToast.reset();
        StubServer.setDown(true);
        try {
            tap(activity, id);
            waitForNetworkError();
        } finally {
            StubServer.setDown(false);
        }
    }

    /** With storage allowed, taps the photo button, takes the album in TakePhotoUtil's dialog and answers the picker with a real JPEG file. */
    public static void pickPhoto(Activity activity, int id) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album_tv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).getNextStartedActivity(); // the picker, answered here: not left as the next started screen
        File image = File.createTempFile("car", ".jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", image);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this class under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
