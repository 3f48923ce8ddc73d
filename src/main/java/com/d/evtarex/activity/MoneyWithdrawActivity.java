/*
 * Lets the user withdraw part or all of a balance that arrives as the "commissionMoney" string
 * extra. onCreate parses that balance into commissionMoney. initViews then pre-fills the bank
 * fields and shows the balance, so the two steps must run in that order. A confirm tap runs
 * validateInput, and only a pass leads to submitWithdraw. A status-0 reply opens
 * WithDrawResultActivity under request code 288. When that screen returns RESULT_OK, this screen
 * returns RESULT_OK without data to its own caller and closes.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.DataNullBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class MoneyWithdrawActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.withdraw_back_img)
    ImageView withdraw_back_img;
    @BindView(R.id.withdraw_scroll)
    MyScrollView withdraw_scroll;
    @BindView(R.id.bank_account_value_et)
    EditText bank_account_value_et;
    @BindView(R.id.bank_address_value_et)
    EditText bank_address_value_et;
    @BindView(R.id.license_value_et)
    EditText license_value_et;
    @BindView(R.id.license_account_money_hint_tv)
    TextView license_account_money_hint_tv;
    @BindView(R.id.all_license_tv)
    TextView all_license_tv;
    @BindView(R.id.ensure_license_tv)
    TextView ensure_license_tv;
    @BindView(R.id.license_money_sign_tv)
    TextView license_money_sign_tv;
    /**
     * Upper limit for the amount entered. It is set once in onCreate and read by the hint, the
     * "all" button and validateInput.
     */
    private double commissionMoney;

    /**
     * Pre-fills card number and bank name from SP_CHES. The hint appends the double as Java
     * prints it: 12.5 shows "12.5元", and 100 shows "100.0元".
     */
    private void initViews() {
        SpUtil spUtil = SpUtil.getInstance(MoneyWithdrawActivity.this, SpUtil.SP_CHES);
        withdraw_back_img.setOnClickListener(this);
        withdraw_scroll.setIsCanZoom(false);
        all_license_tv.setOnClickListener(this);
        ensure_license_tv.setOnClickListener(this);
        bank_account_value_et.setText(spUtil.getString("sp_ches_user_cardno", ""));
        bank_address_value_et.setText(spUtil.getString("sp_ches_user_bankname", ""));
        // Shows the currency symbol for Locale.CHINA before the amount field. It stays in the hint
        // colour until text is entered.
        license_money_sign_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol());
        license_money_sign_tv.setTextColor(ContextCompat.getColor(MoneyWithdrawActivity.this, R.color.et_hint_color));
        license_account_money_hint_tv.setText(getResources().getString(R.string.now_license_withdraw_money_str) + commissionMoney + "元");
        license_value_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the look changes here. Non-empty text switches the button and the symbol to
                // the active colours, and empty text restores the idle look. The button can be
                // tapped in either state, and validateInput rejects empty text.
                if (s.length() > 0) {
                    ensure_license_tv.setBackgroundResource(R.drawable.vertifi_code_select_shape);
                    ensure_license_tv.setTextColor(ContextCompat.getColor(MoneyWithdrawActivity.this, R.color.title_tv_color));
                    license_money_sign_tv.setTextColor(ContextCompat.getColor(MoneyWithdrawActivity.this, R.color.title_tv_color));
                    AppUtils.formatDecimalInput(license_value_et, s);
                } else {
                    ensure_license_tv.setBackgroundResource(R.drawable.withdraw_normal_tv_shape);
                    ensure_license_tv.setTextColor(ContextCompat.getColor(MoneyWithdrawActivity.this, R.color.white));
                    license_money_sign_tv.setTextColor(ContextCompat.getColor(MoneyWithdrawActivity.this, R.color.et_hint_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // account, then bank, then an empty or zero amount, then an amount above the balance.
        if (AppUtils.isTextNull(bank_account_value_et.getText().toString())) {
            ToastUtils.showToast(MoneyWithdrawActivity.this, getResources().getString(R.string.please_input_company_account_str));
            return false;
        }
        if (AppUtils.isTextNull(bank_address_value_et.getText().toString())) {
            ToastUtils.showToast(MoneyWithdrawActivity.this, getResources().getString(R.string.please_input_company_bank_address_str));
            return false;
        }
        // The empty check short-circuits before Double.valueOf runs. "0" and "0.00" both parse to
        // 0 and are rejected.
        if (AppUtils.isTextNull(license_value_et.getText().toString()) || Double.valueOf(license_value_et.getText().toString()) == 0) {
            ToastUtils.showToast(MoneyWithdrawActivity.this, getResources().getString(R.string.please_input_license_withdraw_money_str));
            return false;
        }
        // With a balance of 100.0, "100.01" is rejected. "100" passes, because only amounts
        // strictly greater than the balance fail.
        if (Double.valueOf(license_value_et.getText().toString()) > commissionMoney) {
            ToastUtils.showToast(MoneyWithdrawActivity.this, getResources().getString(R.string.license_withdraw_money_not_tobig_str));
            return false;
        }
        return true;
    }

    public void submitWithdraw() {
        SpUtil spUtil = SpUtil.getInstance(MoneyWithdrawActivity.this, SpUtil.SP_NAME);
        // The field text is sent as the amount, not the parsed double. The user id comes from
        // SP_NAME.
        BaseApiClient.create().getService().extractDealerIncome(spUtil.getString("sp_login_user_id", ""), license_value_et.getText().toString()).compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<ArrayList<DataNullBean>>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(HttpResultData<ArrayList<DataNullBean>> hr) {
                if (hr.status == 0) {
                    Intent intent = new Intent(MoneyWithdrawActivity.this, WithDrawResultActivity.class);
                    // Request code 288 must match the check in onActivityResult.
                    startActivityForResult(intent, 288);
                    AppUtils.applyRightSlideAnimation(MoneyWithdrawActivity.this);
                } else {
                    // Unlike the other screens' success checks, hr.info is shown here without an
                    // emptiness test.
                    ToastUtils.showToast(MoneyWithdrawActivity.this, hr.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(MoneyWithdrawActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 288 && resultCode == RESULT_OK) {
            // MyAccountActivity starts this screen with code 281 and reloads its totals when it
            // receives this RESULT_OK.
            setResult(RESULT_OK);
            finish();
            AppUtils.exitActivityAnimation(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_back_img:
                finish();
                AppUtils.exitActivityAnimation(this);
                break;
            case R.id.all_license_tv:
                // Fills in the full balance as Java prints a double, so 100 becomes "100.0".
                // Setting the text fires the watcher, which switches the button to its active
                // look.
                license_value_et.setText(commissionMoney + "");
                break;
            case R.id.ensure_license_tv:
                if (validateInput()) {
                    submitWithdraw();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_withdraw_activity);
        Intent intent = getIntent();
        // MyAccountActivity passes the displayed balance text, so "12.50" becomes 12.5.
        commissionMoney = Double.valueOf(intent.getStringExtra("commissionMoney"));
        initViews();
    }
}
