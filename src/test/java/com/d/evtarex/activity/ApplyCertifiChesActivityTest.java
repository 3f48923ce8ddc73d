/*
 * Tests the dealer certification form and how its review state shows. newDealer creates an
 * uncertified dealer through AddCarDealerActivityTest, and submit taps the form's submit button
 * and waits for the screen to finish or for an expected toast. The tests cover a full submission
 * that is read back from the dealer preferences and then shown read-only while under review. They
 * also check each missing photo or field message in order, and a dealer whose approval the stub
 * server withdraws and later grants, with backTo pausing and resuming MainActivity so it reloads.
 * Storage permission is granted before each test for photo picking.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.launch;
import static com.evtarex.UserFlow.login;
import static com.evtarex.UserFlow.next;
import static com.evtarex.UserFlow.pickPhoto;
import static com.evtarex.UserFlow.result;
import static com.evtarex.UserFlow.server;
import static com.evtarex.UserFlow.tap;
import static com.evtarex.UserFlow.tapWhileServerDown;
import static com.evtarex.UserFlow.text;
import static com.evtarex.UserFlow.type;
import static com.evtarex.UserFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtarex.R;
import com.evtarex.stub.StubServer;
import com.evtarex.utils.SpUtil;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyCertifiChesActivityTest {
    /**
     * The stub server already holds this dealer as certified, with a company name and photos on
     * file.
     */
    private static final String DEALER = "13900000001";

    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Back on the main screen: it is paused and resumed, as when the screen above it closes. */
    static void backTo(Activity main) {
        // The instrumentation calls the lifecycle methods directly, without any real screen
        // closing on top.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
    }

    /** A new user linked to a salesperson (the app's only way to a dealer record), still uncertified. */
    static MainActivity newDealer() {
        server();
        MainActivity main = launch();
        login("13800000041");
        AddCarDealerActivity add = AddCarDealerActivityTest.open();
        // A null toast makes submit wait until the link screen finishes.
        AddCarDealerActivityTest.submit(add, "13700000001", null);
        assertTrue(add.isFinishing());
        return main;
    }

    /** Taps the photo button, chooses the album and answers the picker with a real JPEG. */
    static void submit(Activity apply, String toast) {
        ShadowToast.reset();
        // Only taps submit; photos must already have been picked with pickPhoto.
        tap(apply, R.id.apply_certifi_ches_tv);
        // Ends when the screen finishes or the expected toast shows; with a null toast only
        // finishing ends it.
        waitFor(() -> apply.isFinishing() || toast != null && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static SpUtil ches() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication(), SpUtil.SP_CHES);
    }

    @Test
    public void newDealerSubmitsPhotosAndBankAndIsUnderReview() throws IOException {
        MainActivity main = newDealer();
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> text(main, R.id.ches_hint_tv).equals("您还未进行车商认证"));
        tap(main, R.id.certifi_ches_tv);
        ApplyCertifiChesActivity apply = next(main, ApplyCertifiChesActivity.class);
        // The form shows the partner id held in the dealer preferences; the default ? would appear
        // only if it were absent.
        assertEquals(ches().getString("sp_ches_user_partnerid", "?"), text(apply, R.id.apply_certifi_partner_id_value_tv));

        pickPhoto(apply, R.id.business_license_bt);
        pickPhoto(apply, R.id.upload_open_license_tv);
        type(apply, R.id.apply_certifi_company_et, "新星车行");
        type(apply, R.id.bank_account_value_et, "6217000000000002");
        type(apply, R.id.bank_address_value_et, "建设银行示例支行");
        tap(apply, R.id.apply_certifi_protocol_cb);
        submit(apply, null);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // the server holds both uploaded photos and the bank, unreviewed (read back by dealer/index)
        assertTrue(ches().getString("sp_ches_user_license_img", "").startsWith("dealerlicense"));
        assertTrue(ches().getString("sp_ches_user_permission_img", "").startsWith("dealerpermission"));
        assertEquals("6217000000000002", ches().getString("sp_ches_user_cardno", ""));
        // An approval value of 0 after submitting means the application is still unreviewed.
        assertEquals(0, ches().getInt("sp_ches_user_is_approve", -1));

        tap(main, R.id.center_setting_img);
        SettingActivity setting = next(main, SettingActivity.class);
        waitFor(() -> text(setting, R.id.user_identity_tv).equals("车商认证审核中"));
        tap(setting, R.id.user_identity_tv);
        ApplyCertifiChesActivity review = next(setting, ApplyCertifiChesActivity.class);
        assertEquals("车商认证审核中", text(review, R.id.apply_certifi_title_tv));
        assertEquals("新星车行", text(review, R.id.apply_certifi_company_et));
        // Under review the form is read-only: its fields are disabled and the submit button is
        // gone.
        assertFalse(review.findViewById(R.id.apply_certifi_company_et).isEnabled());
        assertEquals(View.GONE, review.findViewById(R.id.apply_certifi_ches_tv).getVisibility());
    }

    @Test
    public void eachMissingPhotoOrFieldGivesItsMessage() throws IOException {
        newDealer();
        // Built directly rather than from the center tab, since only the order of the checks
        // matters here.
        ApplyCertifiChesActivity apply = Robolectric.buildActivity(ApplyCertifiChesActivity.class).setup().get();
        // Each submit reports the first missing item, and filling that item moves on to the next:
        // licence, permit, company, account, bank, then agreement.
        submit(apply, "请上传营业执照");
        pickPhoto(apply, R.id.business_license_bt);
        submit(apply, "请上传开户许可证");
        pickPhoto(apply, R.id.upload_open_license_tv);
        submit(apply, "请输入公司名称");
        type(apply, R.id.apply_certifi_company_et, "新星车行");
        submit(apply, "请输入对公账户");
        type(apply, R.id.bank_account_value_et, "6217000000000002");
        submit(apply, "请输入开户行");
        type(apply, R.id.bank_address_value_et, "建设银行示例支行");
        submit(apply, "请勾选认证协议");
        // the licence photo deleted again: asked for once more
        tap(apply, R.id.apply_certifi_protocol_cb);
        // With the agreement ticked, deleting the licence photo brings its check back first, ahead
        // of the rest.
        tap(apply, R.id.business_license_delete_bt);
        submit(apply, "请上传营业执照");
        assertFalse(apply.isFinishing());
    }

    @Test
    public void serverReviewShowsOnCenterAndSettingsAndRejectedDealerSubmitsAgain() {
        server();
        MainActivity main = launch();
        login(DEALER);
        tap(main, R.id.mycenter_tab_tv);
        waitFor(() -> text(main, R.id.ches_hint_tv).equals("您已通过车商认证，请查收本月福利"));
        // An approved dealer sees a greeting with the count of unused monthly benefits, and the
        // certify layout is hidden.
        assertEquals("Hollo,您本月还有3次福利没有使用", text(main, R.id.greet_ddj_tv));
        assertEquals(View.GONE, main.findViewById(R.id.certifi_layout).getVisibility());

        // The stub marks the dealer as rejected; the main screen shows this only after backTo
        // makes it reload.
        StubServer.certify(DEALER, false);
        backTo(main);
        waitFor(() -> text(main, R.id.ches_hint_tv).equals("您的车商认证未通过审核，请重新认证"));
        tap(main, R.id.center_setting_img);
        SettingActivity setting = next(main, SettingActivity.class);
        waitFor(() -> text(setting, R.id.user_identity_tv).equals("车商认证未通过，请重新认证"));

        // rejected: the kept photos and bank come back editable and may be sent again
        tap(setting, R.id.user_identity_tv);
        ApplyCertifiChesActivity apply = next(setting, ApplyCertifiChesActivity.class);
        assertEquals("申请车商认证", text(apply, R.id.apply_certifi_title_tv));
        // A rejected dealer's kept company name comes back editable, under the apply title rather
        // than the review one.
        assertEquals("示例二手车行", text(apply, R.id.apply_certifi_company_et));
        assertTrue(apply.findViewById(R.id.apply_certifi_company_et).isEnabled());
        type(apply, R.id.apply_certifi_company_et, "示例二手车行二店");
        tap(apply, R.id.apply_certifi_protocol_cb);
        // With the server unreachable, the tap must not finish the screen; the submit after it
        // then succeeds.
        tapWhileServerDown(apply, R.id.apply_certifi_ches_tv);
        assertFalse(apply.isFinishing());
        submit(apply, null);
        // Delivers the apply screen's result to settings, which then shows the pending review.
        result(apply, setting);
        assertEquals("车商认证审核中", text(setting, R.id.user_identity_tv));
        assertEquals("示例二手车行二店", ches().getString("sp_ches_user_company", ""));

        // Approval on the server shows on the center tab after the reload, and settings then
        // labels the user simply as 车商.
        StubServer.certify(DEALER, true);
        backTo(main);
        waitFor(() -> text(main, R.id.ches_hint_tv).equals("您已通过车商认证，请查收本月福利"));
        tap(main, R.id.center_setting_img);
        SettingActivity approved = next(main, SettingActivity.class);
        waitFor(() -> text(approved, R.id.user_identity_tv).equals("车商"));
    }
}
