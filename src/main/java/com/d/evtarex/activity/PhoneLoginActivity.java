/*
 * Runs a phone-number and SMS-code screen for three flows chosen by the "type" intent extra:
 * logging in, verifying the old phone, and verifying a new one. onCreate reads the type, wires
 * listeners that enable buttons as fields fill, and sets the title. Requesting a code calls the
 * service and starts a 60-second countdown driven by a main-thread Handler. Submitting validates
 * input and posts the login, and handleResult then stores the user data, chains to the new-phone
 * step, or shows the server's message. These callbacks share loginType and countdownSeconds.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.LoginBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.d.evtarex.utils.account.ChesInfoManager;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.phone_login_back_img)
    ImageView phone_login_back_img;
    @BindView(R.id.phone_login_title_tv)
    TextView phone_login_title_tv;
    @BindView(R.id.phone_et)
    AppCompatEditText phone_et;
    @BindView(R.id.verifi_code_et)
    AppCompatEditText verifi_code_et;
    @BindView(R.id.phone_login_tv)
    TextView phone_login_tv;
    @BindView(R.id.phone_login_clean_img)
    ImageView phone_login_clean_img;
    @BindView(R.id.get_vertification_code_tv)
    TextView get_vertification_code_tv;
    @BindView(R.id.login_countdown_code_tv)
    TextView login_countdown_code_tv;
    @BindView(R.id.phone_login_prompt_tv)
    TextView phone_login_prompt_tv;

    // 1: login, 2: verify old phone, 3: verify new phone
    private int loginType = 0;
    /**
     * Seconds left on the resend countdown, 60 when idle. The Handler decrements it and resets it
     * to 60 at zero, and onSuccess resets it before each new countdown.
     */
    private int countdownSeconds = 60;

    private void initListeners() {
        phone_login_back_img.setOnClickListener(this);
        phone_login_tv.setOnClickListener(this);
        phone_login_clean_img.setOnClickListener(this);
        get_vertification_code_tv.setOnClickListener(this);
        phone_login_prompt_tv.setOnClickListener(this);

        // Both action buttons start disabled and greyed; the text watchers below turn them on once
        // the fields have content.
        get_vertification_code_tv.setClickable(false);
        get_vertification_code_tv.setTextColor(ContextCompat.getColor(this, R.color.et_hint_color));

        phone_login_tv.setClickable(false);
        phone_login_tv.setBackgroundResource(R.drawable.login_normal_img);

        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty phone text enables the code button; the full number check happens
                // only on click. Emptying the field, including through the clean icon, greys the
                // button out again.
                if (s.length() > 0) {
                    get_vertification_code_tv.setClickable(true);
                    get_vertification_code_tv.setTextColor(ContextCompat.getColor(PhoneLoginActivity.this, R.color.verifi_code_tv_color));
                } else {
                    get_vertification_code_tv.setClickable(false);
                    get_vertification_code_tv.setTextColor(ContextCompat.getColor(PhoneLoginActivity.this, R.color.et_hint_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verifi_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button needs both fields non-empty, but this check runs only when the
                // code field changes.
                if (s.length() > 0 && phone_et.getText().toString().length() > 0) {
                    phone_login_tv.setClickable(true);
                    phone_login_tv.setBackgroundResource(R.drawable.login_select_img);
                } else {
                    phone_login_tv.setClickable(false);
                    phone_login_tv.setBackgroundResource(R.drawable.login_normal_img);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only a successful response changes the screen here: the code button is disabled and a fresh
     * countdown is started.
     */
    private void requestVerifiCode(String phone) {
        ApiClient.getInstance().getService().getVerificationCode(phone)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<DataNullBean>() {
                    @Override
                    public void onSuccess(DataNullBean dataNullBean) {
                        get_vertification_code_tv.setClickable(false);
                        countdownSeconds = 60;
                        login_countdown_code_tv.setVisibility(View.VISIBLE);
                        // A countdown still running stops, so only one ticks.
                        countdownHandler.removeMessages(0);
                        startCountdown();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Created on the main thread during field initialisation, so it uses the main looper and
     * handleMessage may touch views even though startCountdown posts from a worker thread. Each
     * message with what 0 is one tick: starting from 60, the first tick shows "(59)". After the
     * tick that shows "(0)", the next one hides the label and re-enables the code button, about 61
     * seconds in all.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownSeconds > 0) {
                countdownSeconds -= 1;
                login_countdown_code_tv.setText("(" + countdownSeconds + ")");
                // Reschedules itself every 1000 ms. removeMessages(0) is what stops a running
                // countdown.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 60;
                login_countdown_code_tv.setVisibility(View.GONE);
                get_vertification_code_tv.setClickable(true);
            }
        }
    };

    /**
     * Sends the first tick at once; the Handler schedules every later tick itself.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * setElevation needs API level 21, so the lint warning for it is suppressed here.
     */
    @SuppressLint("NewApi")
    private void updateTitle() {
        // Modes 2 and 3 relabel the button for verification and give it 8 dp elevation and 18 dp
        // vertical padding. Mode 1 sets only the login title and button background. Mode 0, used
        // when no type extra was passed, keeps the layout defaults.
        switch (loginType) {
            case 2:
                phone_login_title_tv.setText(getResources().getString(R.string.verification_old_phone_str));
                phone_login_tv.setText(getResources().getString(R.string.vertifi_str));
                phone_login_tv.setElevation(AppUtils.dpToPx(this, 8.0F));
                phone_login_tv.setPadding(0, AppUtils.dpToPx(this, 18.0F), 0, AppUtils.dpToPx(this, 18.0F));
                break;
            case 3:
                phone_login_title_tv.setText(getResources().getString(R.string.verification_new_phone_str));
                phone_login_tv.setText(getResources().getString(R.string.vertifi_str));
                phone_login_tv.setElevation(AppUtils.dpToPx(this, 8.0F));
                phone_login_tv.setPadding(0, AppUtils.dpToPx(this, 18.0F), 0, AppUtils.dpToPx(this, 18.0F));
                break;
            case 1:
                phone_login_title_tv.setText(getResources().getString(R.string.login_str));
                phone_login_tv.setBackgroundResource(R.drawable.login_normal_img);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a toast on the first invalid field. The phone number must pass
     * isMobileNumber, and the code must not be empty per isTextNull.
     */
    private boolean checkInput() {
        if (!AppUtils.isMobileNumber(phone_et.getText().toString())) {
            ToastUtils.showToast(PhoneLoginActivity.this, getResources().getString(R.string.please_input_correct_phone_str));
            return false;
        } else if (AppUtils.isTextNull(verifi_code_et.getText().toString())) {
            ToastUtils.showToast(PhoneLoginActivity.this, getResources().getString(R.string.please_input_vertifi_code_str));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts the phone number and code with action do_login. Network errors show a toast and leave
     * the screen open.
     */
    private void login() {
        Map<String, String> params = new HashMap<>(4);

        params.put("action", "do_login");
        params.put("phonenumber", phone_et.getText().toString());
        params.put("code", verifi_code_et.getText().toString());

        ApiClient.getInstance().getService().login(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<LoginBean> loginBeanHttpResult) {
                        // A failed request, a wrong code included, leaves the screen open and shows
                        // the error.
                        handleResult(loginBeanHttpResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(PhoneLoginActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Status 0 means success; any other status shows the server's info text and keeps the screen
     * open.
     */
    public void handleResult(HttpResult<LoginBean> loginBeanHttpResult) {
        if (loginBeanHttpResult.status == 0) {
            // A success that carries no data is treated as a failure: nothing is saved and the
            // screen stays open.
            if (loginBeanHttpResult.result.data == null) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_error_again_str));
                return;
            }

            switch (loginType) {
                case 1:
                case 3:
                    // Login and new-phone verification replace all stored preferences with the
                    // returned data before anything reads them.
                    SpUtil spUtil = SpUtil.getInstance(this, SpUtil.SP_NAME);
                    spUtil.clear();
                    spUtil.save(loginBeanHttpResult.result.data);
                    // Read after the save, so it sees whatever save just stored.
                    if (spUtil.getString("sp_login_user_mark", "").equals("1")) {
                        ChesInfoManager manager = new ChesInfoManager(PhoneLoginActivity.this);
                        manager.loadChesInfo();
                    }
                    // Broadcasts load_fragment so that receivers registered for it can refresh
                    // after the new login.
                    sendBroadcast(new Intent("load_fragment"));
                    break;
                case 2:
                    // Old-phone verification opens a second instance of this screen in mode 3 for
                    // the new number; this instance then finishes below.
                    Intent intent = new Intent(PhoneLoginActivity.this, PhoneLoginActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Queued ticks are removed before finishing so the Handler stops updating this screen.
            // The caller receives RESULT_OK for every successful mode.
            countdownHandler.removeMessages(0);
            setResult(RESULT_OK);
            finish();
            AppUtils.exitActivityAnimation(PhoneLoginActivity.this);
        } else {
            ToastUtils.showToast(this, loginBeanHttpResult.info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login_back_img:
                finish();
                AppUtils.exitActivityAnimation(this);
                break;
            case R.id.phone_login_tv:
                if (checkInput()) {
                    login();
                }
                break;
            case R.id.phone_login_clean_img:
                // Setting empty text fires the phone watcher, which disables the code button.
                phone_et.setText("");
                break;
            case R.id.get_vertification_code_tv:
                // Unlike the text watcher, this checks the full number with isMobileNumber before
                // any request is sent.
                if (AppUtils.isMobileNumber(phone_et.getText().toString())) {
                    requestVerifiCode(phone_et.getText().toString());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.please_input_correct_phone_str));
                }
                break;
            case R.id.phone_login_prompt_tv:
                // Opens the service agreement page in H5Activity, passing its title and address as
                // extras.
                Intent intent = new Intent(PhoneLoginActivity.this, H5Activity.class);
                intent.putExtra("title", getResources().getString(R.string.service_protocol_str));
                intent.putExtra("imgUrl", "http://www.appservice.example/servicedeal.html");
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(PhoneLoginActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_login_activity);
        // Defaults to 0 when the extra is absent, which matches no mode in updateTitle or
        // handleResult.
        loginType = getIntent().getIntExtra("type", 0);
        initListeners();
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so the self-rescheduling Handler stops running once the screen is
        // gone.
        countdownHandler.removeMessages(0);
    }
}
