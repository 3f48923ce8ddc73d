/*
 * Drives a logged-in dealer's account screen through Robolectric against the stub server.
 * account() starts the server, launches the main screen, logs in, opens the center tab and then
 * the account link, and returns only once the withdrawable amount has loaded. The first test
 * checks the totals. It then follows the account screen's links to the income detail, where it
 * checks month grouping and search filtering, to the invoice page, and to the question list with
 * its expanding rows. The second test starts the screen with the server down and expects the
 * network error to be shown.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.hasText;
import static com.evtarex.UserFlow.launch;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.server;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static com.evtarex.UserFlow.waitForNetworkError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evtarex.R;
import com.evtarex.stub.StubServer;

import java.util.Currency;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    /**
     * The symbol comes from the platform's currency data for the China locale, so the expected
     * labels carry the same symbol the screen gets from it.
     */
    private static final String CNY = Currency.getInstance(Locale.CHINA).getSymbol();

    /** The seeded dealer's account, opened from the center tab. */
    static MyAccountActivity account() {
        server();
        MainActivity main = launch();
        login("13900000001");
        tap(main, R.id.mycenter_tab_tv);
        // The account link is tapped only once it exists and is visible on the center tab, since
        // tap needs a view it can click.
        waitFor(() -> main.findViewById(R.id.my_account_tv) != null
                && main.findViewById(R.id.my_account_tv).getVisibility() == View.VISIBLE);
        tap(main, R.id.my_account_tv);
        MyAccountActivity account = next(main, MyAccountActivity.class);
        // 0.00 is read as not loaded yet. The seeded dealer has 420.00 withdrawable, so the wait
        // ends when the reply is shown. An account whose real balance is 0.00 would keep this wait
        // from ending.
        waitFor(() -> !text(account, R.id.can_commission_value_tv).equals("0.00"));
        return account;
    }

    @Test
    public void dealerSeesTotalsIncomeByMonthInvoicePageAndQuestions() {
        MyAccountActivity account = account();
        // audited income is withdrawable, the unaudited order is still to be credited
        assertEquals("420.00", text(account, R.id.can_commission_value_tv));
        assertEquals("待入账\n" + CNY + "80.00", text(account, R.id.to_be_credited_tv));
        // 500.00 is the 420.00 withdrawable plus the 80.00 still to be credited.
        assertEquals("累计收入\n" + CNY + "500.00", text(account, R.id.total_revenue_tv));
        assertEquals(View.VISIBLE, account.findViewById(R.id.commit_commission_tv).getVisibility());

        tap(account, R.id.my_account_detail_tv);
        IncomeDetailActivity detail = next(account, IncomeDetailActivity.class);
        View list = detail.findViewById(R.id.income_detail_list);
        // Only the earlier month's header is waited on. The later month and each row's name,
        // amount and VIN are then checked directly.
        waitFor(() -> hasText(list, "4月"));
        assertTrue(hasText(list, "2024-05"));
        assertTrue(hasText(list, "延长保修佣金") && hasText(list, "+300.00") && hasText(list, "LFV2A21K5E4000002"));
        assertTrue(hasText(list, "放心车检测佣金") && hasText(list, "+120.00"));
        // A word from one commission name leaves only its rows. The earlier month's header and
        // date go with its only row. A word matching nothing then hides the list and shows the
        // no-data text.
        type(detail, R.id.income_detail_searche_et, "延长");
        waitFor(() -> !hasText(list, "放心车检测佣金"));
        assertTrue(hasText(list, "延长保修佣金"));
        assertFalse(hasText(list, "4月") || hasText(list, "2024-04"));
        type(detail, R.id.income_detail_searche_et, "保险");
        waitFor(() -> detail.findViewById(R.id.income_detail_no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // The account screen is still the reference for the next two links, even after the detail
        // screen was opened from it.
        tap(account, R.id.invoice_look_up_tv);
        SeeVoiceActivity invoice = next(account, SeeVoiceActivity.class);
        assertTrue(hasText(invoice.findViewById(android.R.id.content), "查看发票"));

        tap(account, R.id.common_question_tv);
        CommonQuestionActivity questions = next(account, CommonQuestionActivity.class);
        ViewGroup rows = questions.findViewById(R.id.question_list);
        waitFor(() -> hasText(rows, "如何认证车商？") && hasText(rows, "佣金多久可以提现？"));
        // Rows start collapsed, and clicking a row's title layout expands its content. The wait
        // reads rows.getChildAt(0) again instead of reusing the earlier reference.
        View first = rows.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.question_content_layout).getVisibility());
        first.findViewById(R.id.question_title_layout).performClick();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.question_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("在个人中心点击认证车商，上传营业执照与开户许可证。",
                text(questions, R.id.question_content_tv));
        tap(questions, R.id.now_feedback_tv);
        next(questions, FeedBackActivity.class);
    }

    @Test
    public void aFailedLoadIsShownNotTakenForZeroBalances() {
        server();
        login("13900000001");
        // The server goes down only after login, so login succeeds and only the account load
        // fails. The screen is built directly rather than reached from the main screen.
        StubServer.setDown(true);
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        waitForNetworkError();
    }
}
