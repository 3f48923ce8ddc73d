/*
 * Asks for an SMS verification code to confirm a bank payment, then forwards the outcome to
 * PayResultActivity. The phone number and a serialized PayResultBean arrive as extras. toType 7
 * selects the order-keyed endpoints using orderid; every other toType uses endpoints keyed by the
 * login user id stored in SpUtil. A Handler-driven countdown keeps the resend link locked after
 * the screen opens and after each successful resend. The pay button is enabled only while the code
 * field is non-empty. A successful confirm call fills payResult, payTypeStr and payPrice into the
 * bean and opens the result screen. For toType 5 that uses request 275, so an OK result from it
 * also closes this screen.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.BankPayVerifiAgainBean;
import com.d.evtarex.bean.BankPayVerifiEnsureBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.RetrofitClient;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;

public class PayVerifiActivity extends BaseActivity {

    @BindView(R.id.pay_verifi_back_img)
    ImageView pay_verifi_back_img;

    @BindView(R.id.pay_verifi_title_tv)
    TextView pay_verifi_title_tv;

    @BindView(R.id.verifi_price_tv)
    TextView verifi_price_tv;

    @BindView(R.id.verifi_phone_tv)
    TextView verifi_phone_tv;

    @BindView(R.id.verifi_et)
    EditText verifi_et;

    @BindView(R.id.verifi_pay_tv)
    TextView verifi_pay_tv;

    @BindView(R.id.verifi_code_tv)
    TextView verifi_code_tv;

    /**
     * Seconds left on the resend link. Each Handler message takes away one second, and the count
     * goes back to 120 when it reaches zero and before each countdown that follows a resend.
     */
    private int countdownSeconds = 120;
    private String phone;
    private PayResultBean payResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // This read uses the key "PayResultBean"; the bean is later sent on under "payResultBean",
        // the key PayResultActivity reads. initView reads toType at once, so the extra must be
        // present.
        payResultBean = (PayResultBean) intent.getSerializableExtra("PayResultBean");
        // The layout is set before initView because initView configures the bound views.
        setContentView(R.layout.pay_verifi_activity);
        initView();
    }

    private void initView() {
        // toType 5 shows the amount to pay, and toType 7 swaps in the ensure_pay_str title; other
        // types keep the layout defaults.
        if (payResultBean.toType == 5) {
            verifi_price_tv.setVisibility(View.VISIBLE);
            verifi_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResultBean.payPrice);
        } else if (payResultBean.toType == 7) {
            pay_verifi_title_tv.setText(getResources().getString(R.string.ensure_pay_str));
        }

        // 点击关闭
        pay_verifi_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing pending message 0 stops the countdown loop before the screen closes.
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(0);
                }
                finish();
                AppUtils.exitActivityAnimation(PayVerifiActivity.this);
            }
        });

        // 重发验证码
        verifi_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toType 7 requests a new code for the order; any other type requests it for the
                // logged-in user.
                if (payResultBean.toType == 7) {
                    resendCodeForOrder();
                } else {
                    resendCodeByPhone();
                }
            }
        });

        // 点击付款
        verifi_pay_tv.setClickable(false);
        verifi_pay_tv.setEnabled(false);
        verifi_pay_tv.setFocusable(false);
        verifi_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toType 7 confirms by order id; every other type confirms with the stored user
                // id.
                if (AppUtils.isTextNull(verifi_et.getText().toString())) {
                    ToastUtils.showToast(PayVerifiActivity.this, getResources().getString(R.string.please_input_verification_code_str));
                } else {
                    if (payResultBean.toType == 7) {
                        confirmPayByOrder();
                    } else {
                        confirmBankPay();
                    }
                }
            }
        });

        verifi_phone_tv.setText(getResources().getString(R.string.verifi_number_send_str) + phone);
        // The resend link stays locked until the countdown handler reaches zero and makes it
        // clickable.
        verifi_code_tv.setClickable(false);
        startCountdown();

        verifi_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-zero length enables the button in the selected style. Deleting the last
                // character (length 0) restores the disabled style.
                if (charSequence.length() > 0) {
                    verifi_pay_tv.setClickable(true);
                    verifi_pay_tv.setEnabled(true);
                    verifi_pay_tv.setFocusable(true);
                    verifi_pay_tv.setBackgroundResource(R.drawable.vertifi_code_select_shape);
                    verifi_pay_tv.setTextColor(ContextCompat.getColor(PayVerifiActivity.this, R.color.title_tv_color));
                } else {
                    verifi_pay_tv.setClickable(false);
                    verifi_pay_tv.setEnabled(false);
                    verifi_pay_tv.setFocusable(false);
                    verifi_pay_tv.setBackgroundResource(R.drawable.withdraw_normal_tv_shape);
                    verifi_pay_tv.setTextColor(ContextCompat.getColor(PayVerifiActivity.this, R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The first message is sent from a new thread. countdownHandler was created with the
     * no-argument constructor when the activity was built, so its messages run on the main looper,
     * where the views can be changed.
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
     * Each message takes one second off, shows the new value and schedules the next message 1000
     * ms later. Starting from 120, the first message shows "119s" and the one that shows "0s" is
     * followed by a message that finds 0. That message resets the count to 120 and unlocks the
     * link, about 120 seconds after the start.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownSeconds > 0) {
                countdownSeconds--;
                verifi_code_tv.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 120;
                verifi_code_tv.setText(getResources().getString(R.string.again_verifi_number_str));
                verifi_code_tv.setClickable(true);
                verifi_code_tv.setTextColor(ContextCompat.getColor(PayVerifiActivity.this, R.color.title_tv_color));
                verifi_code_tv.setBackgroundResource(R.drawable.vertifi_code_select_shape);
            }
        }
    };

    // 按订单重新获取验证码
    public void resendCodeForOrder() {
        RetrofitClient.getInstance().getApi().sendOrderPaySms(payResultBean.orderid)
                .compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<BankPayVerifiAgainBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<BankPayVerifiAgainBean> bankPayVerifiAgainBeanHttpResultData) {
                // Status 0 means the SMS request was accepted: the link is locked again and a new
                // 120-second countdown starts. Otherwise the server's info text is shown.
                if (bankPayVerifiAgainBeanHttpResultData.status == 0) {
                    countdownSeconds = 120;
                    verifi_code_tv.setClickable(false);
                    verifi_code_tv.setTextColor(ContextCompat.getColor(PayVerifiActivity.this, R.color.white));
                    verifi_code_tv.setBackgroundResource(R.drawable.withdraw_normal_tv_shape);
                    startCountdown();
                } else {
                    ToastUtils.showToast(PayVerifiActivity.this, bankPayVerifiAgainBeanHttpResultData.info);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(PayVerifiActivity.this, t);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 按登录用户重新获取验证码
    public void resendCodeByPhone() {
        // The user id comes from SharedPreferences under "sp_login_user_id", with "" when nothing
        // is stored.
        RetrofitClient.getInstance().getApi().sendBankPaySms(SpUtil.getInstance(PayVerifiActivity.this, SpUtil.SP_NAME).getString("sp_login_user_id", ""))
                .compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<BankPayVerifiAgainBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<BankPayVerifiAgainBean> bankPayVerifiAgainBeanHttpResultData) {
                if (bankPayVerifiAgainBeanHttpResultData.status == 0) {
                    countdownSeconds = 120;
                    verifi_code_tv.setClickable(false);
                    verifi_code_tv.setTextColor(ContextCompat.getColor(PayVerifiActivity.this, R.color.title_tv_color));
                    verifi_code_tv.setBackgroundResource(R.drawable.vertifi_code_select_shape);
                    startCountdown();
                } else {
                    ToastUtils.showToast(PayVerifiActivity.this, bankPayVerifiAgainBeanHttpResultData.info);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(PayVerifiActivity.this, t);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 银行卡支付确认
    public void confirmBankPay() {
        // Sends the typed code together with the stored login user id.
        RetrofitClient.getInstance().getApi().confirmBankPay(verifi_et.getText().toString(), SpUtil.getInstance(PayVerifiActivity.this, SpUtil.SP_NAME).getString("sp_login_user_id", ""))
                .compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<BankPayVerifiEnsureBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<BankPayVerifiEnsureBean> bankPayVerifiEnsureBeanHttpResultData) {
                // Status 0 only means the call succeeded. The payment outcome is taken from
                // result.status below.
                if (bankPayVerifiEnsureBeanHttpResultData.status == 0) {
                    Intent intent = new Intent(PayVerifiActivity.this, PayResultActivity.class);
                    // TO_VALIDATE and PROCESSING both count as success (payResult 1). Any other
                    // status string is shown as failure (payResult 2).
                    if (bankPayVerifiEnsureBeanHttpResultData.result.status.equals("TO_VALIDATE") || bankPayVerifiEnsureBeanHttpResultData.result.status.equals("PROCESSING")) {
                        payResultBean.payResult = 1;
                    } else {
                        payResultBean.payResult = 2;
                    }
                    // This user-keyed path shows a fixed bank_car_pay_str label as the pay type.
                    // The order path builds the label from the card instead.
                    payResultBean.payTypeStr = getResources().getString(R.string.bank_car_pay_str);
                    // The amount is turned into a String by concatenating it with "", which is the
                    // type payPrice holds.
                    payResultBean.payPrice = bankPayVerifiEnsureBeanHttpResultData.result.amount + "";
                    intent.putExtra("payResultBean", payResultBean);
                    // Only toType 5 waits for a result, under request 275, so PayResultActivity's
                    // finish link can close both screens.
                    if (payResultBean.toType == 5) {
                        startActivityForResult(intent, 275);
                    } else {
                        startActivity(intent);
                    }
                    // The countdown stops after navigating, but this screen is not finished. A
                    // failed result screen that finishes brings the user back here.
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(0);
                    }
                } else {
                    ToastUtils.showToast(PayVerifiActivity.this, bankPayVerifiEnsureBeanHttpResultData.info);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(PayVerifiActivity.this, t);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 按订单确认支付
    public void confirmPayByOrder() {
        RetrofitClient.getInstance().getApi().confirmOrderPay(verifi_et.getText().toString(), payResultBean.orderid)
                .compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<BankPayVerifiEnsureBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<BankPayVerifiEnsureBean> bankPayVerifiEnsureBeanHttpResultData) {
                if (bankPayVerifiEnsureBeanHttpResultData.status == 0) {
                    Intent intent = new Intent(PayVerifiActivity.this, PayResultActivity.class);
                    if (bankPayVerifiEnsureBeanHttpResultData.result.status.equals("TO_VALIDATE") || bankPayVerifiEnsureBeanHttpResultData.result.status.equals("PROCESSING")) {
                        payResultBean.payResult = 1;
                    } else {
                        payResultBean.payResult = 2;
                    }
                    // For example, a bankname of "X" and a cardlast of "1234" give the label
                    // "X(1234)".
                    payResultBean.payTypeStr = payResultBean.bankname + "(" + payResultBean.cardlast + ")";
                    payResultBean.payPrice = bankPayVerifiEnsureBeanHttpResultData.result.amount + "";
                    intent.putExtra("payResultBean", payResultBean);
                    // The order path starts the result screen without a request code, so no result
                    // comes back to this screen.
                    startActivity(intent);
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(0);
                    }
                } else {
                    ToastUtils.showToast(PayVerifiActivity.this, bankPayVerifiEnsureBeanHttpResultData.info);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(PayVerifiActivity.this, t);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops the countdown and finishes this screen. The event is then still
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
            }
            finish();
            AppUtils.exitActivityAnimation(PayVerifiActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK reply to request 275 is passed on to this screen's own caller. The screen then
        // finishes and its countdown is stopped.
        if (requestCode == 275 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
            }
        }
    }
}
