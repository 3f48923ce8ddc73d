/*
 * Covers the extended-warranty price estimate: entering a guide price in ten-thousand-yuan units,
 * or picking a model through three brand, series and model screens, then reading the quote screen
 * each estimate tap opens. The first test reuses one estimate screen throughout, so the model
 * picked and later removed with its delete button changes what later quotes show. clickRow finds
 * list rows by their visible text. The other two tests cover the price field's unit text and the
 * padding of a reused series row.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.result;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.d.evtarex.bean.CarTransferBean;
import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtendReckonActivityTest {

    /** No price, then a typed price without a model, then brand → series → model, then the model's ×: each quote with its level and pay table. */
    @Test
    public void quotesATypedPriceThenAPickedModel() {
        UserFlow.server();
        MainActivity main = UserFlow.launch();
        tap(main, R.id.popular_service_right_img);
        ExtendReckonActivity reckon = next(main, ExtendReckonActivity.class);
        MarqueeView cases = reckon.findViewById(R.id.reckon_carousel_layout);
        // The case carousel fills once loaded; its second child carries the case text asserted.
        waitFor(() -> cases.getChildCount() == 2);
        assertTrue(UserFlow.hasText(cases.getChildAt(1), "李女士的变速箱维修获赔12000元"));
        assertEquals("在线询价", text(reckon, R.id.online_inqury_tv));
        assertEquals("随时随地", text(reckon, R.id.convenient_tv));

        tap(reckon, R.id.immidite_reckon_tv);
        assertEquals("请输入车辆指导价", ShadowToast.getTextOfLatestToast());
        // An empty price blocks the estimate: a toast and no started activity.
        assertNull(shadowOf(reckon).getNextStartedActivity());
        UserFlow.type(reckon, R.id.reckon_car_guide_price_et, "12");
        // The field appends its unit "(万元)" to the typed number.
        assertEquals("12(万元)", text(reckon, R.id.reckon_car_guide_price_et));
        tap(reckon, R.id.immidite_reckon_tv);
        FreeReckonActivity typed = next(reckon, FreeReckonActivity.class);
        waitFor(() -> text(typed, R.id.car_model_level_tv).equals("A"));
        assertEquals("未选择车型", text(typed, R.id.car_model_tv));
        // The typed 12 ten-thousands becomes 120000 yuan on the quote, and with no model picked
        // the level shown is A.
        assertEquals("指导价：120000元", text(typed, R.id.car_price_tv));

        tap(reckon, R.id.reckon_car_model_et);
        ModelOneGradeActivity one = next(reckon, ModelOneGradeActivity.class);
        clickRow(one, R.id.model_one_list, "大众");
        ModelTwoGradeActivity two = next(one, ModelTwoGradeActivity.class);
        clickRow(two, R.id.model_two_list, "迈腾");
        ModelThreeGradeActivity three = next(two, ModelThreeGradeActivity.class);
        clickRow(three, R.id.model_three_list, "迈腾 2019款 330TSI DSG 领先型");
        // Each grade screen's result is passed back up the chain, innermost first; that is what
        // leaves the first grade screen finishing and fills the model and its 23.69 price into the
        // estimate.
        result(three, two);
        result(two, one);
        result(one, reckon);
        assertTrue(one.isFinishing());
        assertEquals("迈腾 2019款 330TSI DSG 领先型", text(reckon, R.id.reckon_car_model_et));
        assertEquals("23.69(万元)", text(reckon, R.id.reckon_car_guide_price_et));

        tap(reckon, R.id.immidite_reckon_tv);
        FreeReckonActivity quote = next(reckon, FreeReckonActivity.class);
        waitFor(() -> text(quote, R.id.car_model_level_tv).equals("B"));
        assertEquals("迈腾 2019款 330TSI DSG 领先型", text(quote, R.id.car_model_tv));
        // 23.69 ten-thousands gives 236900 yuan, and this model quotes level B.
        assertEquals("指导价：236900元", text(quote, R.id.car_price_tv));
        assertTrue(text(quote, R.id.package_price_tv).endsWith("4264.20/年"));
        assertEquals("什么是延长保修", text(quote, R.id.extend_advantage_tv));
        assertEquals("保障范围", text(quote, R.id.extend_advantage_one_title_tv));
        assertEquals("理赔方式", text(quote, R.id.extend_advantage_three_title_tv));
        assertEquals("授权维修店直接结算", text(quote, R.id.extend_advantage_three_content_tv));
        tap(quote, R.id.pay_price_table_tv);
        // The pay table opens as a dialog, so its list is read from the latest dialog; index 3 is
        // the last of its four rows.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.free_reckon_pay_table_list);
        assertEquals(4, rows.getAdapter().getCount());
        View last = rows.getAdapter().getView(3, null, rows);
        assertEquals("转向机", ((TextView) last.findViewById(R.id.car_item_tv)).getText().toString());
        assertEquals("4000", ((TextView) last.findViewById(R.id.car_item_price_tv)).getText().toString());

        // With the model removed, the estimate goes by the typed 30 alone: 300000 yuan and no
        // model.
        tap(reckon, R.id.car_model_delete_img);
        UserFlow.type(reckon, R.id.reckon_car_guide_price_et, "30");
        tap(reckon, R.id.immidite_reckon_tv);
        FreeReckonActivity unpicked = next(reckon, FreeReckonActivity.class);
        waitFor(() -> text(unpicked, R.id.car_price_tv).equals("指导价：300000元"));
        assertEquals("未选择车型", text(unpicked, R.id.car_model_tv));
    }

    /** Waits for the list to show a row with this text and taps it. */
    static void clickRow(Activity activity, int listId, String label) {
        AbsListView list = activity.findViewById(listId);
        // A one-element array lets the lambda hand back the matching row.
        View[] row = new View[1];
        waitFor(() -> {
            // Children exist only after measure and layout, and the adapter may still be filling,
            // so the list is laid out again on every poll at a fixed 1080 by 1920 size.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (UserFlow.hasText(row[0] = list.getChildAt(i), label)) return true;
            }
            return false;
        });
        // The adapter position is looked up from the row view itself, because a child index and an
        // adapter position differ once the list has scrolled or has headers.
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
    }

    /** The price field as the user leaves it after deleting: its unit alone, or without the opening bracket. */
    @Test
    public void aPriceLeftWithoutDigitsOrBracketAsksForThePrice() {
        UserFlow.server();
        ExtendReckonActivity reckon = Robolectric.buildActivity(ExtendReckonActivity.class).setup().get();
        UserFlow.type(reckon, R.id.reckon_car_guide_price_et, "1.5");
        assertEquals("1.5(万元)", text(reckon, R.id.reckon_car_guide_price_et));
        // Typed without its opening bracket, the text is cleared to empty; the unit alone, "(万元)",
        // counts as no price when the estimate is tapped.
        UserFlow.type(reckon, R.id.reckon_car_guide_price_et, "1.5万元)");
        assertEquals("", text(reckon, R.id.reckon_car_guide_price_et));
        UserFlow.type(reckon, R.id.reckon_car_guide_price_et, "(万元)");
        tap(reckon, R.id.immidite_reckon_tv);
        assertEquals("请输入车辆指导价", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reckon).getNextStartedActivity());
    }

    /** A series row recycled for a later row of its group loses the first row's padding. */
    @Test
    public void aRecycledSeriesRowTakesTheRowPadding() {
        UserFlow.server();
        // The series screen for brand pid "1" with an empty transfer bean, started directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelTwoGradeActivity.class).putExtra("pid", "1").putExtra("carTransferBean", new CarTransferBean());
        ModelTwoGradeActivity two = Robolectric.buildActivity(ModelTwoGradeActivity.class, intent).setup().get();
        ExpandableListView list = two.findViewById(R.id.model_two_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Row 0 is built fresh; row 1 is built reusing row 0 as its convert view, the recycled
        // case, and must come out with the 12 dp top padding rather than row 0's.
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        View second = list.getExpandableListAdapter().getChildView(0, 1, true, first, list);
        assertEquals(AppUtils.dpToPx(two, 12.0F), second.findViewById(R.id.model_two_item_tv).getPaddingTop());
    }
}
