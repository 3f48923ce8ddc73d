/*
 * Tests the car detail screen against the stub server. The first test seeds a car and a finished
 * inspection through the API and opens the detail from the main screen's car list. It queries
 * violations, switches to the reservation tab to list inspections, then recreates the activity and
 * checks that both tabs load again. The second test closes the detail while its requests are
 * stalled and expects nothing to reach RxJava's error handler. Both tests change global RxJava
 * hooks, and the @After method resets them so later tests get the default schedulers and error
 * handling.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.carOnServer;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.MyCardetailBean;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.http.ApiClient;
import com.evtarex.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCarDetailActivityTest {
    /**
     * The same VIN seeds the car, the inspection report and the server detail lookup.
     */
    static final String VIN = "LSVAA4182E2100009";

    @After
    public void ioSchedulerBack() {
        // The trampoline io scheduler and the error handler are process-wide settings. Resetting
        // them after each test keeps them from carrying over into other tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void violationQueryListsViolationsAndReserveTabListsInspections() {
        UserFlow.server();
        login("13900000001");
        // The dealer already has this car, and a finished inspection of it (booked, then the tester's report).
        carOnServer("沪A12345", VIN);
        Map<String, String> booking = new HashMap<>();
        booking.put("userid", "10001");
        booking.put("time", "2024年06月01日09时30分");
        booking.put("address", "示例市检测中心二号点");
        booking.put("referrerid", "");
        // The booking is posted through the app's own API service, and blockingFirst waits for the
        // reply. Its order id is then finished with a report for this VIN, so the reservation tab
        // has one inspection to show.
        StubServer.finishReport(ApiClient.getInstance().getService().uploadReserve(booking).blockingFirst().result.data.order_id, VIN);

        MainActivity main = UserFlow.launch();
        tap(main, R.id.mycar_tab_tv);
        // The wait ends only when the car list exists and holds exactly the one seeded car.
        waitFor(() -> main.findViewById(R.id.mycar_list) != null && ((ListView) main.findViewById(R.id.mycar_list)).getCount() == 1);
        ListView cars = main.findViewById(R.id.mycar_list);
        // The detail's first load and the later reload race on two io threads; run the requests in turn.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        // The click only records an intent. The detail is then built from that intent with full
        // setup, and the controller is kept for the recreate step.
        ActivityController<MyCarDetailActivity> controller = Robolectric.buildActivity(MyCarDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MyCarDetailActivity detail = controller.get();
        assertEquals("沪A12345", ((TextView) detail.findViewById(R.id.mycar_detail_title)).getText().toString());

        ListView violations = detail.findViewById(R.id.violation_list);
        assertEquals(0, violations.getCount());
        tap(detail, R.id.weizhang_img);
        waitFor(() -> violations.getCount() == 2);
        // A set is used because row order is not asserted. Each entry is reason, fine and address
        // joined with slashes.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View row = violations.getAdapter().getView(i, null, violations);
            rows.add(text(row, R.id.violation_reason_tv) + "/" + text(row, R.id.violation_fine_tv) + "/" + text(row, R.id.violation_adress_tv));
        }
        assertEquals(new HashSet<>(Arrays.asList("违反禁令标志指示/200/示例路与样板街交叉口", "机动车违反规定停放/150/样板街18号")), rows);
        // The server's own detail for the car must also hold both violations, tagged with its
        // plate.
        MyCardetailBean onServer = ApiClient.getInstance().getService().getMyCarDetail("10001", VIN, "沪A12345").blockingFirst().result.data;
        assertEquals(2, onServer.weizhang.size());
        assertEquals("沪A12345", onServer.weizhang.get(0).licenseplate);

        TabLayout tabs = detail.findViewById(R.id.mycar_detail_tablelayout);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        ListView inspections = detail.findViewById(R.id.reserve_list);
        waitFor(() -> inspections.isShown());
        // The inspection list has no adapter until the detect icon is tapped.
        assertNull(inspections.getAdapter());
        tap(detail, R.id.detect_img);
        waitFor(() -> inspections.getAdapter() != null);
        assertEquals(1, inspections.getCount());
        View inspection = inspections.getAdapter().getView(0, null, inspections);
        assertEquals("2024年06月01日09时30分", text(inspection, R.id.history_service_item_title));
        assertEquals("示例市检测中心二号点", text(inspection, R.id.history_service_item_project));

        // recreated (as on rotation): the restored reserve tab shows the reloaded detail, and the violation tab queries its car again
        controller.recreate();
        ListView restored = controller.get().findViewById(R.id.reserve_list);
        waitFor(() -> restored.getAdapter() != null && restored.getCount() == 1);
        // The id from the first violations record is kept, so the wait below can tell when a new
        // query has replaced it.
        String queried = StubServer.records("violations").get(0).get("violationid").getAsString();
        tap(controller.get(), R.id.weizhang_img);
        // The tap goes to the recreated activity, and the wait ends only once the server records a
        // query with a different violation id.
        waitFor(() -> !StubServer.records("violations").get(0).get("violationid").getAsString().equals(queried));
    }

    /** The car detail closed while its tabs' requests are unanswered: their replies come to tabs that are gone. */
    @Test
    public void repliesAfterTheDetailClosedUpdateNothing() {
        UserFlow.server();
        login("13900000001");
        carOnServer("沪A12345", VIN);
        // The intent carries the server's first car under the key the detail reads, so the main
        // screen is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCarDetailActivity.class).putExtra("myCarListItemBean", UserFlow.carsOnServer().get(0));
        ActivityController<MyCarDetailActivity> detail = Robolectric.buildActivity(MyCarDetailActivity.class, intent).setup();
        // what the main thread's tasks throw: on a device, the app's crash
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler. Collecting them lets the test see what
        // would end the app on a device.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The stalled server holds both requests unanswered. The finally restores it even if a tap
        // or the teardown throws, so replies can still come back afterwards.
        StubServer.setStalled(true);
        try {
            tap(detail.get(), R.id.weizhang_img);
            tap(detail.get(), R.id.detect_img);
            detail.pause().stop().destroy();
        } finally {
            StubServer.setStalled(false);
        }
        // time for replies to come back, were the requests still waiting for them
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(Collections.emptyList(), crashes);
    }
}
