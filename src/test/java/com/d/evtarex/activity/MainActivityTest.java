/*
 * Robolectric tests cover main's four tabs. The fragments are tagged "1" to "4" in the order of
 * TABS, and assertTab checks that only the chosen tab has its selected icon and a visible
 * fragment. The long test switches tabs and logs in to see the open tabs reload. It then sends a
 * toType intent that selects the car tab once and presses back twice to exit. The other test
 * recreates main and checks that each created tab still has exactly one fragment and that home is
 * shown.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.UserFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TABS, SELECTED and NORMAL share one order, home, advisory, car, center, so index i picks a
     * tab's view, its icons and the fragment tag i + 1.
     */
    static final int[] TABS = {R.id.home_tab_tv, R.id.advisory_tab_tv, R.id.mycar_tab_tv, R.id.mycenter_tab_tv};
    static final int[] SELECTED = {R.drawable.home_select_img, R.drawable.advisory_select_img, R.drawable.car_select_img, R.drawable.center_select_img};
    static final int[] NORMAL = {R.drawable.home_normal_img, R.drawable.advisory_normal_img, R.drawable.car_normal_img, R.drawable.center_normal_img};

    /** Only tab `chosen` (0..3) shows its selected icon and its fragment. */
    static void assertTab(MainActivity main, int chosen) {
        for (int i = 0; i < 4; i++) {
            TextView tab = main.findViewById(TABS[i]);
            // Index 1 of the compound drawables is the top icon, and the shadow reports which
            // drawable resource it was created from.
            assertEquals(i == chosen ? SELECTED[i] : NORMAL[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("" + (i + 1));
            // A tab never opened has no fragment, so only fragments that exist are checked.
            if (f != null) assertEquals(i == chosen, f.isVisible());
        }
    }

    @Test
    public void tabsSwitchWithIconsReloadOnLoginOpenCarTabByIntentAndBackTwiceExits() throws Exception {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        // Three children in the home advisory layout mean home has finished loading its content.
        waitFor(() -> ((android.view.ViewGroup) main.findViewById(R.id.home_advisory_layout)).getChildCount() == 3);
        assertTab(main, 0);
        for (int i : new int[]{1, 2, 3, 0}) {
            tap(main, TABS[i]);
            waitFor(() -> true);
            assertTab(main, i);
        }
        // The car and center tabs are opened so their fragments exist before the login reloads
        // them.
        tap(main, TABS[2]);
        tap(main, TABS[3]);
        waitFor(() -> true);
        // The first ticker view is kept so the test can later see that the reload replaced it.
        View ticker = ((android.view.ViewGroup) main.findViewById(R.id.home_advisory_layout)).getChildAt(0);
        TextView name = main.findViewById(R.id.immidiate_log_tv);
        assertEquals("立即登录", name.getText().toString());

        // the login page's "load_fragment" broadcast reloads the open tabs
        login("13900000001");
        // The wait ends only when the dealer's name is shown and the ticker view is a new object.
        waitFor(() -> name.getText().toString().equals("王车商")
                && ticker != ((android.view.ViewGroup) main.findViewById(R.id.home_advisory_layout)).getChildAt(0));

        // a dealer's car added elsewhere comes back with toType 1 (ChesAddCarActivity's intent) to this one main
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        tap(main, TABS[0]);
        // Home is selected first, so moving to the car tab can only come from toType 1.
        controller.pause().stop().newIntent(new Intent(main, MainActivity.class).putExtra("toType", 1)).restart().resume();
        waitFor(() -> true);
        assertTab(main, 2);
        assertEquals("车库", ((TextView) main.findViewById(R.id.mycar_tab_tv)).getText().toString());
        // the intent acts once: a later resume keeps the tab the user chose
        tap(main, TABS[0]);
        controller.pause().resume();
        waitFor(() -> true);
        assertTab(main, 0);

        // back once warns, twice exits
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns and leaves main open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        waitFor(() -> true);
        // Once main finishes, none of the four tab fragments is left in the fragment manager.
        for (String tag : new String[]{"1", "2", "3", "4"}) assertNull(main.getSupportFragmentManager().findFragmentByTag(tag));
        controller.pause().stop().destroy();
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTabAndShowsHome() {
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        tap(controller.get(), TABS[2]);
        waitFor(() -> true);
        // Recreating after the car tab was opened restores fragment "3" along with "1".
        controller.recreate();
        MainActivity main = controller.get();
        waitFor(() -> true);
        for (String tag : new String[]{"1", "3"}) {
            int count = 0;
            // Each tag must occur once, so the restored fragments are not added a second time.
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (tag.equals(f.getTag())) count++;
            assertEquals(1, count);
        }
        assertTab(main, 0);
    }
}
