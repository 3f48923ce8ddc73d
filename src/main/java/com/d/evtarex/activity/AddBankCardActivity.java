/*
 * Binds a bank card in two server steps: first a verification code is requested with the
 * cardholder details, then the typed code is sent with the card number to confirm the bind. A
 * click on the code button checks the phone format first, then uses codeSent to choose between the
 * full first request and the shorter resend. A 60-second Handler countdown disables the button
 * between requests. On a confirmed bind the screen returns RESULT_OK to its caller and closes; a
 * non-zero server status is shown as a toast with the server's info text.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.AddBankCardBean;
import com.d.evtarex.bean.GetBankVerifiAgainBean;
import com.d.evtarex.bean.GetBankVerifiCodeData;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡：填写持卡人信息，获取绑卡验证码后确认绑定，成功后以RESULT_OK返回
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.add_bank_card_back_img)
    ImageView add_bank_card_back_img;
    @BindView(R.id.cardholder_et)
    EditText cardholder_et;//持卡人
    @BindView(R.id.identity_number_et)
    EditText identity_number_et;//身份证号
    @BindView(R.id.bank_card_number_et)
    EditText bank_card_number_et;//银行卡号
    @BindView(R.id.phone_number_et)
    EditText phone_number_et;//预留手机号
    @BindView(R.id.verifi_number_tv)
    TextView verifi_number_tv;//获取验证码
    @BindView(R.id.verifi_number_et)
    EditText verifi_number_et;
    @BindView(R.id.binding_card_cb)
    CheckBox binding_card_cb;//同意绑卡协议
    @BindView(R.id.add_bank_tv)
    TextView add_bank_tv;//确认绑定

    /**
     * Seconds left on the countdown; it is reset to 60 only when it runs out, so each countdown
     * starts from 60.
     */
    private int countdownSeconds = 60;
    // 首次发送后改为重新获取验证码
    private boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_card_activity);
        add_bank_card_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(AddBankCardActivity.this);
            }
        });
        verifi_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reserved phone number is checked here; the name, id number and card
                // number are sent as typed.
                if (!AppUtils.isMobileNumber(phone_number_et.getText().toString())) {
                    ToastUtils.showToast(AddBankCardActivity.this, getResources().getString(R.string.please_input_correct_phone_str));
                } else if (codeSent) {
                    resendCode();
                } else {
                    sendCode();
                }
            }
        });
        add_bank_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is checked before the code field, so an unchecked box is
                // reported even when the code is also empty; the code itself is only checked for
                // being empty.
                if (!binding_card_cb.isChecked()) {
                    ToastUtils.showToast(AddBankCardActivity.this, getResources().getString(R.string.please_check_protocol_str));
                } else if (AppUtils.isTextNull(verifi_number_et.getText().toString())) {
                    ToastUtils.showToast(AddBankCardActivity.this, getResources().getString(R.string.please_input_verification_code_str));
                } else {
                    confirmBind();
                }
            }
        });
    }

    /**
     * Logged-in user id from the login preferences file, or an empty string if none is stored; it
     * is read again on every request.
     */
    private String loginUserId() {
        return SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", "");
    }

    /**
     * 每秒减一，归零后可重新获取验证码
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 60: the first message shows "59s", and each later message, one second
            // apart, counts down to "0s". The message after that resets the value to 60, shows the
            // resend text and re-enables the button, so the button stays disabled for about 61
            // seconds.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                verifi_number_tv.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 60;
                verifi_number_tv.setText(getResources().getString(R.string.again_verifi_number_str));
                verifi_number_tv.setClickable(true);
            }
        }
    };

    private void startCountdown() {
        codeSent = true;
        // Disabling clicks before the first tick keeps a second tap from starting another
        // countdown chain on the same Handler.
        verifi_number_tv.setClickable(false);
        // The first message runs at once, so the label changes to "59s" as soon as the server
        // accepts the request.
        countdownHandler.sendEmptyMessage(0);
    }

    // 发送绑卡验证码
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", loginUserId());
        map.put("username", cardholder_et.getText().toString());
        map.put("idcardno", identity_number_et.getText().toString());
        map.put("cardno", bank_card_number_et.getText().toString());
        map.put("phone", phone_number_et.getText().toString());
        // Only a success status starts the countdown, so after a refused request the button stays
        // clickable for another try.
        RetrofitClient.getInstance().getApi().sendBindVerifyCode(map)
                .compose(SchedulersTransformer.<HttpResultData<GetBankVerifiCodeData>>create())
                .subscribe(this.<GetBankVerifiCodeData>countdownOnSent());
    }

    // 重新获取绑卡验证码
    private void resendCode() {
        RetrofitClient.getInstance().getApi().sendBankVerifyCode(loginUserId(), bank_card_number_et.getText().toString())
                .compose(SchedulersTransformer.<HttpResultData<GetBankVerifiAgainBean>>create())
                .subscribe(this.<GetBankVerifiAgainBean>countdownOnSent());
    }

    // 验证码已发送则开始倒计时，否则提示服务端信息
    private <T> Observer<HttpResultData<T>> countdownOnSent() {
        // Generic over the result type because only status and info are read, which lets the first
        // send and the resend share one handler.
        return new Observer<HttpResultData<T>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<T> data) {
                if (data.status == 0) {
                    startCountdown();
                } else {
                    ToastUtils.showToast(AddBankCardActivity.this, data.info);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    // 确认绑定
    private void confirmBind() {
        // The card number is read from its field again here, so if it was edited after the code
        // was sent, the edited number is the one confirmed.
        RetrofitClient.getInstance().getApi().confirmBankCardBind(verifi_number_et.getText().toString(), loginUserId(), bank_card_number_et.getText().toString())
                .compose(SchedulersTransformer.<HttpResultData<AddBankCardBean>>create())
                .subscribe(new Observer<HttpResultData<AddBankCardBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResultData<AddBankCardBean> data) {
                        if (data.status == 0) {
                            ToastUtils.showToast(AddBankCardActivity.this, getResources().getString(R.string.add_success_str));
                            // The result has to be set before finish() for the caller to receive
                            // RESULT_OK in onActivityResult.
                            setResult(RESULT_OK);
                            finish();
                            AppUtils.exitActivityAnimation(AddBankCardActivity.this);
                        } else {
                            ToastUtils.showToast(AddBankCardActivity.this, data.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
