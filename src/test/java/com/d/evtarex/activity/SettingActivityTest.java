/*
 * Walks the settings screen of a logged-in dealer: the account details, the cache clean with its
 * confirmation dialog, the feedback entry, and logging out. It then checks the centre tab after
 * the logout. A 300 KiB file is written into the cache directory so the cache size is not zero and
 * clearing it has a visible effect. Requests answer on the calling thread until RxJavaPlugins is
 * reset in finally, and idle drains the main looper after each step that loads data.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.utils.SpUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * This is the stub's dealer account; its nickname and identity appear on the settings screen.
     */
    private static final String DEALER = "13900000001";

    @Test
    public void showsTheAccountClearsTheCacheAndLogsOut() throws Exception {
        UserFlow.server();
        // The requests answer in line: no dealer info load can land after the log out.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The controller is kept so main can be paused and resumed, which is what makes it
            // reload the login state.
            ActivityController<MainActivity> controller = UserFlow.launchController();
            MainActivity main = controller.get();
            UserFlow.login(DEALER);
            // Login writes the stored state directly, so main only shows it after a pause and
            // resume.
            controller.pause().resume();
            tap(main, R.id.mycenter_tab_tv);
            idle();
            try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "cached"))) {
                // 300 KiB of zeros is enough that the size label reads something other than 0.0MB.
                out.write(new byte[300 * 1024]);
            }
            tap(main, R.id.center_setting_img);
            SettingActivity setting = next(main, SettingActivity.class);
            idle();
            assertEquals("王车商", text(setting, R.id.user_nick_name_tv));
            assertEquals("车商", text(setting, R.id.user_identity_tv));
            assertEquals(DEALER, text(setting, R.id.setting_phone_number_tv));
            // The exact size text is not fixed; it is kept and compared with the dialog's text.
            String size = text(setting, R.id.clear_cache_tv);
            assertNotEquals("0.0MB", size);

            tap(setting, R.id.clean_cache_layout);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog repeats the size label after 确定清除缓存.
            assertEquals("确定清除缓存" + size, ((TextView) dialog.findViewById(R.id.cache_number_tv)).getText().toString());
            dialog.findViewById(R.id.clear_cache_ensure_tv).performClick();
            // Confirming closes the dialog, deletes the cache files, and resets the label to
            // 0.0MB.
            assertFalse(dialog.isShowing());
            assertEquals("0.0MB", text(setting, R.id.clear_cache_tv));
            assertFalse(new File(main.getCacheDir(), "cached").exists());
            tap(setting, R.id.clean_cache_layout);
            // A second tap reuses the same dialog instance instead of creating a new one.
            assertSame(dialog, ShadowDialog.getLatestDialog());

            tap(setting, R.id.feedback_right_img);
            assertEquals(FeedBackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

            // Logging out finishes the screen and clears the login prefs and the dealer's approval
            // flag, which then reads the default -1.
            tap(setting, R.id.setting_quit_login_tv);
            idle();
            assertTrue(setting.isFinishing());
            assertFalse(loginPrefs().getBoolean("sp_login_status", false));
            assertEquals("", loginPrefs().getString("sp_login_user_id", ""));
            assertEquals(-1, SpUtil.getInstance(main, SpUtil.SP_CHES).getInt("sp_ches_user_is_approve", -1));
            // Main shows the logged-out state only after a pause and resume: the login label
            // returns and the account entry is hidden.
            controller.pause().resume();
            assertEquals("立即登录", text(main, R.id.immidiate_log_tv));
            assertEquals(View.GONE, main.findViewById(R.id.my_account_tv).getVisibility());
            // Once logged out, the settings entry leads to the login screen.
            tap(main, R.id.center_setting_img);
            assertEquals(PhoneLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Only the main looper is drained; with the trampoline, the request work has already run by
     * then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
