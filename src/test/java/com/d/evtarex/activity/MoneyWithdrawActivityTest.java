/*
 * Robolectric tests cover withdrawing from the account page. A withdrawal of 100 from 420 opens
 * the result page, whose two-line text is drawn in one colour and typeface. Going back through the
 * results lowers the account to 320.00 and adds a -100.00 entry to the income detail. The second
 * test walks the validation messages, then withdraws the full amount, first with the server down
 * and then with it up. The helpers open the page, peek for the result page without using up the
 * started intent, and tap confirm expecting a given toast.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.result;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.tapWhileServerDown;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.evtarex.R;
import com.evtarex.view.AlignTextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyWithdrawActivityTest {
    /**
     * Taps the account page's withdraw button and returns the MoneyWithdrawActivity it started.
     */
    static MoneyWithdrawActivity withdraw(MyAccountActivity account) {
        tap(account, R.id.commit_commission_tv);
        return next(account, MoneyWithdrawActivity.class);
    }

    static boolean resultShown(Activity withdraw) {
        // Peeking leaves the started intent in place, so a later next() can still take it.
        Intent started = shadowOf(withdraw).peekNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(WithDrawResultActivity.class.getName());
    }

    static void ensure(MoneyWithdrawActivity withdraw, String toast) {
        // Toasts are reset before the tap, so the check sees this tap's toast and not an older
        // one.
        ShadowToast.reset();
        tap(withdraw, R.id.ensure_license_tv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalShowsItsResultAndLowersTheAccount() {
        MyAccountActivity account = MyAccountActivityTest.account();
        MoneyWithdrawActivity withdraw = withdraw(account);
        // The page opens with 420.0 withdrawable and the bank fields filled from the account.
        assertEquals("当前可提现金额420.0元", text(withdraw, R.id.license_account_money_hint_tv));
        assertEquals("6222020000000001", text(withdraw, R.id.bank_account_value_et));
        assertEquals("工商银行示例支行", text(withdraw, R.id.bank_address_value_et));
        type(withdraw, R.id.license_value_et, "100");
        tap(withdraw, R.id.ensure_license_tv);
        waitFor(() -> resultShown(withdraw));
        WithDrawResultActivity done = next(withdraw, WithDrawResultActivity.class);
        // the page's justified text on two lines: both in the one colour and typeface
        AlignTextView tax = done.findViewById(R.id.tax_number_tv);
        tax.setText("税号：\n91110000123456789X");
        // The view is laid out 600 px wide with a free height, so the two text lines fit and are
        // drawn.
        tax.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tax.layout(0, 0, 600, tax.getMeasuredHeight());
        Canvas canvas = new Canvas();
        tax.draw(canvas);
        Set<String> looks = new HashSet<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            Paint paint = shadowOf(canvas).getDrawnTextEvent(i).paint;
            looks.add(paint.getColor() + " " + paint.getTypeface());
        }
        assertEquals(2, shadowOf(canvas).getTextHistoryCount());
        // The two drawn runs, one per line, use the same Paint colour 0xFF333333 and the default
        // typeface.
        assertEquals(Collections.singleton(0xFF333333 + " " + Typeface.DEFAULT), looks);

        tap(done, R.id.myaccount_back_tv);
        // The result pages pass their results back in turn, the result page to the withdraw page
        // and the withdraw page to the account page, and the withdraw page finishes on the way.
        result(done, withdraw);
        assertTrue(withdraw.isFinishing());
        result(withdraw, account);
        // 420 − 100 leaves 320.00 withdrawable, and the total revenue stays 500.00.
        waitFor(() -> text(account, R.id.can_commission_value_tv).equals("320.00"));
        assertTrue(text(account, R.id.total_revenue_tv).endsWith("500.00"));

        tap(account, R.id.my_account_detail_tv);
        IncomeDetailActivity detail = next(account, IncomeDetailActivity.class);
        waitFor(() -> com.evtarex.UserFlow.hasText(detail.findViewById(R.id.income_detail_list), "-100.00"));
    }

    @Test
    public void amountAboveWithdrawableOrMissingFieldGivesItsMessage() {
        MyAccountActivity account = MyAccountActivityTest.account();
        MoneyWithdrawActivity withdraw = withdraw(account);
        ensure(withdraw, "请输入提现金额");
        type(withdraw, R.id.license_value_et, "0");
        // Zero counts as no amount and gets the same message.
        ensure(withdraw, "请输入提现金额");
        type(withdraw, R.id.license_value_et, "420.01");
        // 420.01 is just above the 420.0 limit.
        ensure(withdraw, "提现金额不能大于可提现金额");
        type(withdraw, R.id.bank_address_value_et, "");
        // The amount is still 420.01, yet the empty bank branch is reported, so the bank checks
        // run before the limit check.
        ensure(withdraw, "请输入开户行");
        type(withdraw, R.id.bank_account_value_et, "");
        // With both bank fields empty, the empty account is reported first.
        ensure(withdraw, "请输入对公账户");
        assertFalse(withdraw.isFinishing());
        assertFalse(resultShown(withdraw));

        // the whole withdrawable amount is allowed
        type(withdraw, R.id.bank_account_value_et, "6222020000000001");
        type(withdraw, R.id.bank_address_value_et, "工商银行示例支行");
        tap(withdraw, R.id.all_license_tv);
        // The all button fills in the exact withdrawable amount, which the limit check accepts.
        assertEquals("420.0", text(withdraw, R.id.license_value_et));
        // A request that fails while the server is down shows no result page, and the same tap
        // succeeds once it is back up.
        tapWhileServerDown(withdraw, R.id.ensure_license_tv);
        assertFalse(resultShown(withdraw));
        tap(withdraw, R.id.ensure_license_tv);
        waitFor(() -> resultShown(withdraw));
        next(withdraw, WithDrawResultActivity.class);
    }
}
