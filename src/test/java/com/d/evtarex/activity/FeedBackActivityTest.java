/*
 * Robolectric tests drive the feedback page, opened from the center tab, against the stub server.
 * One test submits a question and a contact. It checks the success toast, that the page closes,
 * and the single "advices" record the stub stored. The other test checks the message for empty
 * input and the message for blank input, and that nothing is stored for either. Both tests reach
 * the page through open(), which starts the server, launches main, logs in and follows the help
 * entry.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.loginPrefs;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtarex.R;
import com.evtarex.UserFlow;
import com.evtarex.stub.StubServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void sendsTheTextAndContactFromTheCenterTabAndShowsTheAnswer() {
        FeedBackActivity feedback = open();
        type(feedback, R.id.feedback_question_et, "检测报告打不开");
        type(feedback, R.id.feedback_contact_et, "wx_owner");
        tap(feedback, R.id.feedback_commit_tv);
        // Sending goes over the network, so the test waits until the page finishes itself after
        // the reply before it reads the toast or the records.
        waitFor(feedback::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> advices = StubServer.records("advices");
        assertEquals(1, advices.size());
        // The stored user_id must equal the id the login saved under "sp_login_user_id", so the
        // request carries the logged-in user.
        assertEquals(loginPrefs().getString("sp_login_user_id", ""), advices.get(0).get("user_id").getAsString());
        assertEquals("检测报告打不开", advices.get(0).get("describe").getAsString());
        assertEquals("wx_owner", advices.get(0).get("connection").getAsString());
    }

    @Test
    public void anEmptyTextGetsTheAppsMessageAndABlankOneTheServers() {
        FeedBackActivity feedback = open();
        // Nothing is typed, so the app refuses on the spot: the toast is checked straight away,
        // with no wait.
        tap(feedback, R.id.feedback_commit_tv);
        assertEquals("请输入您的问题和意见", ShadowToast.getTextOfLatestToast());

        // Three spaces get past the app's own check but draw the server's reply, which arrives
        // later and so needs waitFor.
        type(feedback, R.id.feedback_question_et, "   ");
        tap(feedback, R.id.feedback_commit_tv);
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // The blank text was refused without a record, and the page stays open.
        assertTrue(StubServer.records("advices").isEmpty());
    }

    /** Logged in, the center tab's help and feedback entry. */
    private static FeedBackActivity open() {
        // The stub server must run before main launches, because main loads its content on start.
        UserFlow.server();
        ActivityController<MainActivity> controller = UserFlow.launchController();
        MainActivity main = controller.get();
        UserFlow.login("13800000005");
        // Main is paused and resumed after the login so it passes through its resume path with the
        // new login state.
        controller.pause().resume();
        tap(main, R.id.mycenter_tab_tv);
        // The center fragment's views appear only after the tab tap has been handled, so the test
        // waits for the help entry before tapping it.
        waitFor(() -> main.findViewById(R.id.help_center_tv) != null);
        tap(main, R.id.help_center_tv);
        return next(main, FeedBackActivity.class);
    }
}
