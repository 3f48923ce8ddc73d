/*
 * Checks the my-car tab in two tests. In the first, a logged-out user sees a hidden list, and
 * tapping add routes to phone login; after login, the dealer's car from the server is listed, and
 * a later owner login empties the list. The login result is handed back by hand through an
 * ActivityController, with main paused while the login screen is in front. In the second, a car
 * without an image gets a photo from the album picker, the upload reaches the server, and the
 * row's photo button stops being clickable.
 */
package com.d.evtarex.fragment;

import static com.evtarex.UserFlow.carOnServer;
import static com.evtarex.UserFlow.carsOnServer;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.d.evtarex.bean.MyCarListItemBean;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCarFragmentTest {

    @Test
    public void loggedOutAddLeadsToLoginThenTheUsersCarsAreListed() {
        UserFlow.server();
        // The car is added for user 10001 directly on the server before launch, so the list can
        // show it only after a login as that dealer.
        carOnServer("沪A12345", "LSVAA4182E2100009");
        // launchController is used instead of launch to keep the controller, so main can be paused
        // and resumed around the login screen.
        ActivityController<MainActivity> mainController = UserFlow.launchController();
        MainActivity main = mainController.get();
        tap(main, R.id.mycar_tab_tv);
        // The tab's fragment attaches while the looper runs after the tap, so the list is looked
        // up only once it exists.
        waitFor(() -> main.findViewById(R.id.mycar_list) != null);
        ListView list = main.findViewById(R.id.mycar_list);
        assertEquals(View.GONE, list.getVisibility());

        tap(main, R.id.mycar_add_tv);
        // The peek leaves the entry queued for next() below, and the kept intent is what routes
        // the login result back to main.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PhoneLoginActivity loginScreen = UserFlow.next(main, PhoneLoginActivity.class);
        // Main is paused while login is in front and resumed only after receiving its result, the
        // order the system uses.
        mainController.pause();
        type(loginScreen, R.id.phone_et, "13900000001");
        tap(loginScreen, R.id.get_vertification_code_tv);
        // The verification code is read from the StubServer once the code request has answered.
        waitFor(() -> StubServer.lastCode("13900000001") != null);
        type(loginScreen, R.id.verifi_code_et, StubServer.lastCode("13900000001"));
        tap(loginScreen, R.id.phone_login_tv);
        // The login screen finishes itself on success, and its result code is then handed to main.
        waitFor(loginScreen::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(loginScreen).getResultCode(), null);
        mainController.resume();

        // The adapter is set and filled only after the car list request answers; a count of 1
        // means exactly the seeded car.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.item_license_tv)).getText().toString());
        assertEquals("LSVAA4182E2100009", ((TextView) row.findViewById(R.id.item_car_vinnum_tv)).getText().toString());
        assertEquals("LSVAA4182E2100009", carsOnServer().get(0).vinnum);

        // an owner without cars logs in: the reloaded, empty list leaves no row of the dealer's
        UserFlow.login("13800000002");
        // The same ListView is reused, so its count dropping to 0 shows that the reload replaced
        // the dealer's row.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void carWithoutImagePicksPhotoUploadsItAndListShowsIt() throws Exception {
        UserFlow.server();
        // Logging in before launch means main starts as the dealer who owns the car.
        login("13900000001");
        carOnServer("沪A12345", "LSVAA4182E2100009");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = UserFlow.launch();
        tap(main, R.id.mycar_tab_tv);
        waitFor(() -> main.findViewById(R.id.take_car_photo_img) != null);
        // The photo button is clickable only because the seeded car has no image yet.
        assertTrue(main.findViewById(R.id.take_car_photo_img).isClickable());
        UserFlow.pickPhoto(main, R.id.take_car_photo_img);

        // The upload runs asynchronously, so the test waits for the server record's image field to
        // become non-empty.
        waitFor(() -> !carsOnServer().get(0).image.isEmpty());
        String image = carsOnServer().get(0).image;
        // The actual value is passed as the failure message so a wrong name shows up.
        assertTrue(image, image.startsWith("carimage"));
        ListView list = main.findViewById(R.id.mycar_list);
        // The list reloads from the server, and the row's bean carries the same image name the
        // server stored.
        waitFor(() -> image.equals(((MyCarListItemBean) list.getAdapter().getItem(0)).image));
        // The row is built fresh from the adapter, so its button state reflects the car now having
        // an image.
        assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.take_car_photo_img).isClickable());
    }
}
