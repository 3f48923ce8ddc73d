/*
 * Checks the update prompt on launch: when the StubServer reports a newer version, MainActivity
 * shows a cancelable dialog with the version title, release notes and a defer button. The positive
 * button starts an ACTION_VIEW intent for the market page of the app's package, closes the dialog
 * and leaves the main screen open.
 */
package com.evtarex.view;

import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.d.evtarex.activity.MainActivity;
import com.evtarex.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupHelperTest {
    @Test
    public void newerServerVersionOffersUpdateThatOpensTheMarket() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        // The version check answers on an io thread, so the dialog appears only after the looper
        // has run.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("1.修复已知问题\n2.优化体验", shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The market intent is started after the click is handled; peek waits without consuming
        // it, so getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evtarex", market.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
