/*
 * Tests the centre tab of MainActivity. In the first test a logged-in dealer picks a photo for the
 * avatar; it is uploaded to the stub, its address is stored in the login prefs, and the new image
 * is shown. The second test taps every gated entry while logged out and expects the login screen
 * with type 1. It then logs in and refreshes main through pause and resume, and expects each
 * entry's own screen and type extra. opened performs one tap and returns the started class after
 * checking the "type" extra.
 */
package com.d.evtarex.fragment;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.d.evtarex.activity.AboutOurActivity;
import com.d.evtarex.activity.AccountDetailActivity;
import com.d.evtarex.activity.ChooseBankCardActivity;
import com.d.evtarex.activity.FeedBackActivity;
import com.d.evtarex.activity.HealthReportActivity;
import com.d.evtarex.activity.HealthReportListActivity;
import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.MyAccountActivity;
import com.d.evtarex.activity.MyOrderListActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.d.evtarex.activity.SettingActivity;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {
    /**
     * This is the stub's dealer account; logging it in unlocks every gated entry.
     */
    private static final String DEALER = "13900000001";

    @Test
    public void avatarPhotoIsUploadedAndShown() throws Exception {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        UserFlow.login(DEALER);
        // Login writes prefs directly, so main is paused and resumed to pick it up.
        controller.pause().resume();
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.avatar_img) != null);
        ImageView avatar = main.findViewById(R.id.avatar_img);

        // pickPhoto answers the image picker with a photo, and the app then uploads it.
        UserFlow.pickPhoto(main, R.id.avatar_img);
        // The prefs gain the image address only after the upload has been answered.
        waitFor(() -> !loginPrefs().getString("sp_login_user_image", "").isEmpty());
        String userId = loginPrefs().getString("sp_login_user_id", "");
        // This finds the logged-in user among the stub records and checks that the server stored
        // the same image address.
        for (JsonObject user : StubServer.records("users")) {
            if (user.get("userid").getAsString().equals(userId)) {
                assertEquals(loginPrefs().getString("sp_login_user_image", ""), user.get("image").getAsString());
            }
        }
        // The picked photo is black; the default avatar and the placeholder are grey.
        waitFor(() -> {
            if (!(avatar.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            // The centre pixel is sampled, so borders or rounding at the edges do not matter.
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Each channel must be below 24, which separates the black photo from the grey
            // avatars.
            return Color.red(pixel) < 24 && Color.green(pixel) < 24 && Color.blue(pixel) < 24;
        });
    }

    @Test
    public void gatedEntriesLeadToLoginUntilLoggedInThenOpenTheirScreens() {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.center_setting_img) != null);
        // While logged out, each of these entries must lead to the login screen.
        int[] gated = {R.id.center_setting_img, R.id.avatar_img, R.id.immidiate_log_tv, R.id.health_report_tv, R.id.myorder_tv,
                R.id.account_detail_tv, R.id.car_order_tv, R.id.help_center_tv, R.id.my_card_pack_tv};
        for (int id : gated) {
            assertEquals(PhoneLoginActivity.class, opened(main, id, 1));
        }
        // About is the one entry that opens while logged out, with no type extra.
        assertEquals(AboutOurActivity.class, opened(main, R.id.about_our_tv, 0));

        UserFlow.login(DEALER);
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_account_tv).getVisibility());
        assertEquals(SettingActivity.class, opened(main, R.id.center_setting_img, 0));
        assertEquals(HealthReportListActivity.class, opened(main, R.id.health_report_tv, 0));
        assertEquals(MyOrderListActivity.class, opened(main, R.id.myorder_tv, 0));
        assertEquals(AccountDetailActivity.class, opened(main, R.id.account_detail_tv, 0));
        // The car order entry opens HealthReportActivity with type 3.
        assertEquals(HealthReportActivity.class, opened(main, R.id.car_order_tv, 3));
        assertEquals(FeedBackActivity.class, opened(main, R.id.help_center_tv, 0));
        // The card pack entry opens ChooseBankCardActivity with type 1.
        assertEquals(ChooseBankCardActivity.class, opened(main, R.id.my_card_pack_tv, 1));
        assertEquals(MyAccountActivity.class, opened(main, R.id.my_account_tv, 0));
        // Once logged in, the login label starts nothing.
        tap(main, R.id.immidiate_log_tv);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The screen that a tap on the entry opens, with its "type" extra. */
    private static Class<?> opened(MainActivity main, int id, int type) {
        tap(main, id);
        // getNextStartedActivity also removes the intent, so each call of opened sees only its own
        // tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A missing extra reads as 0, so type 0 also covers entries that send no type.
        assertEquals(type, intent.getIntExtra("type", 0));
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
