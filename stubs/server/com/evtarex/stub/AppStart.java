// Starts the app as a user would, under Robolectric (its host here), against this stand-in server,
// and prints what each screen shows. Not a test (surefire's default patterns skip it); run it with
//   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.evtarex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.view.ImageCycleView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evtarex");
        Activity guide = open(launcher);
        while (!guide.isFinishing()) {
            show(guide.getClass().getSimpleName(), guide.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Activity main = open(shadowOf(guide).getNextStartedActivity());
        UserFlow.waitFor(() -> main.findViewById(R.id.home_advisory_layout) != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && ((ViewGroup) main.findViewById(R.id.home_advisory_layout)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        show(main.getClass().getSimpleName() + ", home tab", main.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== dialog over it ==\n" + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the texts of the visible views in tree order (a banner as its image count). */
    private static void show(String screen, View root) {
        System.out.println("== " + screen + " ==");
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ImageCycleView) {
            System.out.println("[banner: " + ((ViewGroup) view.findViewById(R.id.viewGroup)).getChildCount() + " images]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
