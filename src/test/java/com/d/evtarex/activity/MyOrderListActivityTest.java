/*
 * Tests the order list screen and its three tab pages against the stub server. owner() logs in and
 * binds a card through the API, payByCard() creates paid instalment orders, and openOrders()
 * reaches the list from the center tab. The first test checks that each tab fills when the server
 * answers after a tab is shown and when it answers before the pages are laid out. It also checks
 * that finishing the ID card step on an order reloads its row. The other tests cover recreation
 * and a failed load. The pages are read through their fragment classes' static instance fields,
 * which survive from one list activity to the next.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.pickPhoto;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.d.evtarex.bean.OrderListBean;
import com.d.evtarex.fragment.AllOrderFragment;
import com.d.evtarex.fragment.CompleteRepaymentFragment;
import com.d.evtarex.fragment.RepaymentFragment;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.http.ApiService;
import com.evtarex.http.RetrofitClient;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {
    /**
     * One phone serves for login, card binding and the codes StubServer keeps per phone.
     */
    static final String PHONE = "13800000005";
    /**
     * payByCard sends only pieces of this number. substring(0, 6) gives the first six characters
     * and substring(12) the last four of its sixteen.
     */
    static final String CARD = "6222020000005678";

    /** Tabs filled when the answer comes after a tab is shown or before the pages exist; a step done on a row → back → reload. */
    @Test
    public void ordersFillTheirTabsAndAStepDoneReloadsThem() throws Exception {
        String user = owner();
        // With 12 instalments and one paid, the order stays repaying and shows 1/12. With 1
        // instalment it is repaid at once, so the repaying tab and the completed tab each get one
        // row.
        String repaying = payByCard(user, "12");
        String repaid = payByCard(user, "1");
        MainActivity main = UserFlow.launch();
        ActivityController<MyOrderListActivity> controller;
        // Opening the list and selecting the tab both happen while the lock is held, so the answer
        // can only land on a page that is already shown.
        synchronized (StubServer.start()) { // the server answers only after the repaying tab is shown
            controller = openOrders(main);
            tab(controller.get(), 1).select();
        }
        MyOrderListActivity orders = controller.get();
        assertTrue(UserFlow.hasText(tab(orders, 1).getCustomView(), "还款中"));
        // The helper waits until the repaying page's list is visible with an adapter of exactly
        // one row.
        ListView repayingList = list(RepaymentFragment.instance, R.id.all_order_list, 1);
        // row() lays the list out so a real child exists, and the text checks read the row as
        // drawn.
        View row = row(repayingList);
        assertTrue(UserFlow.hasText(row, "订单编号：" + repaying) && UserFlow.hasText(row, "期数1/12") && UserFlow.hasText(row, "¥99.00"));
        // The all-orders page must show both orders before the third tab is selected.
        list(AllOrderFragment.instance, R.id.all_order_list, 2);
        tab(orders, 2).select();
        assertEquals(repaid, bean(list(CompleteRepaymentFragment.instance, R.id.complete_repay_list, 1)).order_id);

        row.performClick();
        ExtendServerDetailActivity detail = next(orders, ExtendServerDetailActivity.class);
        assertEquals(repaying, ((OrderListBean.ResultBean) detail.getIntent().getSerializableExtra("ResultBean")).order_id);
        uploadIdCard(detail);
        tap(detail, R.id.extend_detail_back_img);
        // result() delivers the detail's result to the list. The wait ends when the first repaying
        // order's itemType has changed to 2.
        UserFlow.result(detail, orders);
        waitFor(() -> bean(repayingList).itemType == 2);

        // Closed and opened again (the tab pages are shared instances): this time the answer is in
        // before the pages exist (created, not yet laid out).
        controller.pause().stop().destroy();
        tap(main, R.id.myorder_tv);
        // orders is a private field of the repaying page. Clearing it by reflection lets the wait
        // below tell when the new answer has been handed to the shared page.
        Field dispatched = RepaymentFragment.class.getDeclaredField("orders");
        dispatched.setAccessible(true);
        dispatched.set(RepaymentFragment.instance, null);
        // create() alone leaves the activity unstarted and not laid out, so the answer can arrive
        // before the pages' views exist.
        ActivityController<MyOrderListActivity> reopened = Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(main).getNextStartedActivity()).create();
        waitFor(() -> {
            try {
                return dispatched.get(RepaymentFragment.instance) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Only after the page holds the orders is the activity taken through start, resume and
        // visible.
        MyOrderListActivity again = reopened.start().resume().visible().get();
        list(AllOrderFragment.instance, R.id.all_order_list, 2);
        tab(again, 2).select();
        assertEquals(repaid, bean(list(CompleteRepaymentFragment.instance, R.id.complete_repay_list, 1)).order_id);
    }

    /** Step 1: both sides of the ID card through the picker, uploaded to the order (toType 5); the step moves on. */
    static void uploadIdCard(ExtendServerDetailActivity detail) throws Exception {
        // The step button starts at the ID card step, and after the upload it must read as the
        // signature step.
        assertEquals("补传身份证", text(detail, R.id.immiedit_repayment_tv));
        tap(detail, R.id.immiedit_repayment_tv);
        UploadIdCardActivity idCard = next(detail, UploadIdCardActivity.class);
        pickPhoto(idCard, R.id.card_id_positive_bt);
        pickPhoto(idCard, R.id.card_id_negative_bt);
        tap(idCard, R.id.ensure_upload_tv);
        // The upload screen finishes itself after the upload, so the success toast is checked only
        // once isFinishing is true.
        waitFor(idCard::isFinishing);
        assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
        UserFlow.result(idCard, detail);
        waitFor(() -> text(detail, R.id.immiedit_repayment_tv).equals("补签名"));
    }

    /** A logged-in owner with a bound card (AddBankCardActivity's requests); returns the user id. */
    static String owner() {
        UserFlow.server();
        UserFlow.login(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user id is read from the login preferences and is empty if login stored none.
        String user = UserFlow.loginPrefs().getString("sp_login_user_id", "");
        Map<String, String> bind = new HashMap<>();
        bind.put("user_id", user);
        bind.put("username", "张车主");
        bind.put("cardno", CARD);
        bind.put("phone", PHONE);
        // The bind request makes the server record a code for the phone. Confirming with that code
        // completes the binding.
        RetrofitClient.getInstance().getApi().sendBindVerifyCode(bind).blockingFirst();
        RetrofitClient.getInstance().getApi().confirmBankCardBind(StubServer.lastCode(PHONE), user, CARD).blockingFirst();
        return user;
    }

    /** An extended warranty order in this many instalments, the first paid: PayOrderActivity's card request, then PayVerifiActivity's. */
    static String payByCard(String user, String stages) {
        ApiService api = RetrofitClient.getInstance().getApi();
        Map<String, String> pay = new HashMap<>();
        pay.put("amount", "99");
        pay.put("user_id", user);
        pay.put("cardtop", CARD.substring(0, 6));
        pay.put("cardlast", CARD.substring(12));
        pay.put("total_staging", stages);
        String orderId = api.sendBindPay(pay).blockingFirst().result.order_id;
        // The paid flag is on only for this confirm call, so later requests start from unpaid
        // again.
        StubServer.setPaid(true);
        api.confirmBankPay(StubServer.lastCode(PHONE), user).blockingFirst();
        StubServer.setPaid(false);
        return orderId;
    }

    /** Center tab → "my orders", keeping the order list's controller. */
    static ActivityController<MyOrderListActivity> openOrders(MainActivity main) {
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> main.findViewById(R.id.myorder_tv) != null);
        tap(main, R.id.myorder_tv);
        // getNextStartedActivity takes the intent the tap started, and the list is built from it
        // with full setup.
        return Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static JsonObject order(String orderId) {
        // Searches the server's warranty records by order id and fails the test if none matches.
        for (JsonObject o : StubServer.records("yb")) if (o.get("order_id").getAsString().equals(orderId)) return o;
        throw new AssertionError("no order " + orderId);
    }

    static TabLayout.Tab tab(Activity orders, int i) {
        return ((TabLayout) orders.findViewById(R.id.myorder_list_tablelayout)).getTabAt(i);
    }

    /** The fragment's list once it shows this many rows. */
    static ListView list(Fragment fragment, int id, int rows) {
        // All four conditions must hold: the view exists, the list is visible, it has an adapter,
        // and the adapter count equals rows. A count above rows keeps waiting, so callers pass the
        // exact number.
        waitFor(() -> fragment.getView() != null && fragment.getView().findViewById(id).getVisibility() == View.VISIBLE
                && ((ListView) fragment.getView().findViewById(id)).getAdapter() != null
                && ((ListView) fragment.getView().findViewById(id)).getAdapter().getCount() == rows);
        return fragment.getView().findViewById(id);
    }

    static OrderListBean.ResultBean bean(ListView list) {
        // Item 0 is the first order in the adapter's order.
        return (OrderListBean.ResultBean) list.getAdapter().getItem(0);
    }

    /** The first row as laid out on screen. */
    static View row(ListView list) {
        // Exact 1080 by 1920 specs give the list a screen-sized area, so its first child is
        // created. Without measure and layout, getChildAt(0) has no child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Recreated (as on rotation): the pages the pager shows are the restored ones, and they get the orders. */
    @Test
    public void aRecreatedListFillsThePagesItShows() {
        payByCard(owner(), "12");
        ActivityController<MyOrderListActivity> controller = openOrders(UserFlow.launch());
        list(AllOrderFragment.instance, R.id.all_order_list, 1);
        controller.recreate();
        // After recreate the fragment manager holds the restored pages. Each restored all-orders
        // page must show its order, not just the static instance.
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof AllOrderFragment) list(page, R.id.all_order_list, 1);
        }
    }

    @Test
    public void aFailedLoadIsShown() {
        UserFlow.server();
        StubServer.setDown(true);
        // Built with no login and no intent. The load fails, and the network error must be shown.
        Robolectric.buildActivity(MyOrderListActivity.class).setup();
        UserFlow.waitForNetworkError();
    }
}
