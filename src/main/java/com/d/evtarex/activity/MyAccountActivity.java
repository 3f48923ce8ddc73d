/*
 * Shows the logged-in user's withdrawable, pending and total amounts, and links to the detail,
 * invoice, question and withdraw screens. initViews shows zero placeholders first. loadAccount
 * then requests the totals for the stored user id, and showAccount writes them into the views. The
 * withdraw button passes the displayed withdrawable text to MoneyWithdrawActivity under request
 * code 281, and a RESULT_OK return triggers a fresh load. onSubscribe keeps the subscription
 * handle so that onDestroy can dispose it.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.MyAccountBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import java.util.Currency;
import java.util.Locale;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.my_account_back_img)
    ImageView my_account_back_img;
    @BindView(R.id.my_account_detail_tv)
    TextView my_account_detail_tv;
    @BindView(R.id.my_account_scroll)
    MyScrollView my_account_scroll;
    @BindView(R.id.invoice_look_up_tv)
    TextView invoice_look_up_tv;
    @BindView(R.id.can_commission_value_tv)
    TextView can_commission_value_tv;
    @BindView(R.id.to_be_credited_tv)
    TextView to_be_credited_tv;
    @BindView(R.id.total_revenue_tv)
    TextView total_revenue_tv;
    @BindView(R.id.common_question_tv)
    TextView common_question_tv;
    @BindView(R.id.commit_commission_tv)
    TextView commit_commission_tv;
    /**
     * Each loadAccount call overwrites this handle, so onDestroy disposes only the most recent
     * request.
     */
    private io.reactivex.disposables.Disposable accountDisposable;

    private void showAccount(MyAccountBean account) {
        // price_kt is shown as received, with no currency symbol. This text is later parsed again
        // by the withdraw button and passed on as the balance.
        can_commission_value_tv.setText(account.price_kt);
        to_be_credited_tv.setText(getResources().getString(R.string.with_account_str) + "\n" + Currency.getInstance(Locale.CHINA).getSymbol() + account.price_dr);
        total_revenue_tv.setText(getResources().getString(R.string.total_account_str) + "\n" + Currency.getInstance(Locale.CHINA).getSymbol() + account.price_sr);
        // The button is hidden only when the amount parses to zero, as "0.00" does. Any other
        // value shows it.
        if (Double.valueOf(account.price_kt) == 0) {
            commit_commission_tv.setVisibility(View.GONE);
        } else {
            commit_commission_tv.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        my_account_back_img.setOnClickListener(this);
        my_account_detail_tv.setOnClickListener(this);
        invoice_look_up_tv.setOnClickListener(this);
        common_question_tv.setOnClickListener(this);
        commit_commission_tv.setOnClickListener(this);
        my_account_scroll.setIsCanZoom(false);
        // This placeholder parses to zero, so tapping withdraw before a reply arrives does
        // nothing.
        can_commission_value_tv.setText("0.00");
        to_be_credited_tv.setText(getResources().getString(R.string.with_account_str) + "\n" + Currency.getInstance(Locale.CHINA).getSymbol() + "0.00");
        total_revenue_tv.setText(getResources().getString(R.string.total_account_str) + "\n" + Currency.getInstance(Locale.CHINA).getSymbol() + "0.00");
    }

    public void loadAccount() {
        // The user id comes from SP_NAME, with "" when none is stored.
        SpUtil spUtil = SpUtil.getInstance(MyAccountActivity.this, SpUtil.SP_NAME);
        BaseApiClient.create().getService().getDealerAccountTotal(spUtil.getString("sp_login_user_id", "")).compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<MyAccountBean>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                accountDisposable = disposable;
            }

            @Override
            public void onNext(HttpResultData<MyAccountBean> hr) {
                if (hr.status == 0) {
                    showAccount(hr.result);
                } else {
                    ToastUtils.showToast(MyAccountActivity.this, hr.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(MyAccountActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 281 is the one used for MoneyWithdrawActivity. A completed withdrawal
        // reloads the totals.
        if (requestCode == 281 && resultCode == RESULT_OK) {
            loadAccount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_account_back_img:
                finish();
                AppUtils.exitActivityAnimation(this);
                break;
            case R.id.my_account_detail_tv:
                AppUtils.startActivity(this, IncomeDetailActivity.class);
                break;
            case R.id.invoice_look_up_tv:
                AppUtils.startActivity(this, SeeVoiceActivity.class);
                break;
            case R.id.common_question_tv:
                AppUtils.startActivity(this, CommonQuestionActivity.class);
                break;
            case R.id.commit_commission_tv:
                // Re-parses the shown text instead of keeping a number. A zero balance returns
                // before any screen opens.
                if (Double.valueOf(can_commission_value_tv.getText().toString()) == 0) {
                    return;
                } else {
                    Intent intent = new Intent(this, MoneyWithdrawActivity.class);
                    // Passes the text itself, for example "12.50". MoneyWithdrawActivity parses it
                    // into its commissionMoney.
                    intent.putExtra("commissionMoney", can_commission_value_tv.getText().toString());
                    startActivityForResult(intent, 281);
                    AppUtils.applyRightSlideAnimation(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_activity);
        initViews();
        loadAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone updates nothing.
        if (accountDisposable != null) {
            accountDisposable.dispose();
        }
    }
}
