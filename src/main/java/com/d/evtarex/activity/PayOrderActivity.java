/*
 * Runs an order payment screen that takes a PayResultBean from the launching intent and lets the
 * user pay by bank card or by Alipay. Two check boxes act as an exclusive choice. With the bank
 * box checked, confirm opens ChooseBankCardActivity, and its result (request 264 or 291) leads to
 * either an instalment dialog or a direct-pay dialog, both ending in PayVerifiActivity. With the
 * Alipay box checked, confirm fetches a pre-order, hands it to AliPayHelper and then opens
 * PayResultActivity. A toType of 7 switches the screen to a full-amount mode built on payPrice,
 * while other values take prices from healthBean. payResult, selectedCard and alipayInfo carry
 * state between these callbacks, and payResult is changed before it is forwarded.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.AliPayInterfaceBean;
import com.d.evtarex.bean.BankCardListBean;
import com.d.evtarex.bean.BankPayDataBean;
import com.d.evtarex.bean.ChesBankPayBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.d.evtarex.pay.AliPayHelper;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.pay_order_back_img)
    ImageView pay_order_back_img;
    @BindView(R.id.pay_order_price_tv)
    TextView pay_order_price_tv;
    @BindView(R.id.pay_order_price_hint_tv)
    TextView pay_order_price_hint_tv;
    @BindView(R.id.staging_pay_hint_tv)
    TextView staging_pay_hint_tv;
    @BindView(R.id.full_amount_pay_hint_tv)
    TextView full_amount_pay_hint_tv;
    @BindView(R.id.unio_card_cb)
    CheckBox unio_card_cb;
    @BindView(R.id.zhifubao_cb)
    CheckBox zhifubao_cb;
    @BindView(R.id.pay_order_sure_tv)
    TextView pay_order_sure_tv;
    @BindView(R.id.zhifubao_pay_layout)
    LinearLayout zhifubao_pay_layout;

    /**
     * Card returned by ChooseBankCardActivity under CardlistBean. It stays null until a 264 or 291
     * result arrives, and both bank requests read cardtop, cardlast and phone from it.
     */
    private BankCardListBean.CardlistBean selectedCard;
    /**
     * Order taken from the PayResultBean extra; it may be null, which is why most handlers check
     * it first.
     */
    private PayResultBean payResult;
    /**
     * Set in the pre-order success callback before startPay runs, and later read for order_id when
     * the Alipay result arrives.
     */
    private AliPayInterfaceBean alipayInfo; //保存支付宝支付信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_activity);

        payResult = (PayResultBean) getIntent().getSerializableExtra("PayResultBean");

        // Listeners are attached before the texts are written. For toType 7, setupFullPayViews
        // runs last, so it overwrites the price and hint lines if showHealthPackageInfo also
        // filled them.
        setupListeners();
        showHealthPackageInfo();
        if(payResult != null && payResult.toType == 7){
            setupFullPayViews();
        }
    }

    /**
     * Full-amount mode: the price comes from payPrice and the hint from productname. The Alipay
     * row is hidden, leaving only the bank option, and the button text becomes next_str.
     */
    private void setupFullPayViews() {
        pay_order_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.payPrice);
        pay_order_price_hint_tv.setText(payResult.productname);
        staging_pay_hint_tv.setText(getResources().getString(R.string.pay_style_str));
        zhifubao_pay_layout.setVisibility(View.GONE);
        pay_order_sure_tv.setText(getResources().getString(R.string.next_str));
    }

    /**
     * Instalment texts. The hint shows the level plus the monthly stagesprice, the bank box shows
     * stagesprice and stagesnumber periods, the headline shows originalprice and the button shows
     * stagesprice. For example, stagesprice 100 and stagesnumber 12 give a bank label of the
     * currency string, 100, the wrong_symbol_str separator, then 12 and period_str.
     */
    private void showHealthPackageInfo() {
        if(payResult == null || payResult.healthBean == null) return;
        pay_order_price_hint_tv.setText(payResult.healthBean.healcar.healthylevel + getResources().getString(R.string.level_heal_package_str)
                + " 月付"+ payResult.healthBean.healcar.healcarprice.stagesprice +",安心上路");
        unio_card_cb.setText(getResources().getString(R.string.car_agent_money_str)
                + payResult.healthBean.healcar.healcarprice.stagesprice
                +" " + getResources().getString(R.string.wrong_symbol_str) + " "
                + payResult.healthBean.healcar.healcarprice.stagesnumber + getResources().getString(R.string.period_str));
        pay_order_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.healthBean.healcar.healcarprice.originalprice);
        pay_order_sure_tv.setText(getResources().getString(R.string.ensure_pay_str) + "  "
                + getResources().getString(R.string.car_agent_money_str)
                + payResult.healthBean.healcar.healcarprice.stagesprice);
    }

    private void setupListeners() {
        pay_order_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(PayOrderActivity.this);
            }
        });
        // This runs before setOnCheckedChangeListener, so the default check triggers no listener
        // code.
        unio_card_cb.setChecked(true); //默认点击第一个银联
        // Keeps the two boxes exclusive. In toType 7 mode it also enables confirm only while this
        // box is checked. It fires with false when checking zhifubao_cb unchecks it.
        unio_card_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    zhifubao_cb.setChecked(false);

                    if(payResult == null) return;
                    // Undoes the disabled look that the unchecked branch below applies in
                    // full-amount mode.
                    if(payResult.toType == 7){
                        pay_order_sure_tv.setClickable(true);
                        //可以点击
                        pay_order_sure_tv.setFocusable(true);
                        pay_order_sure_tv.setEnabled(true);
                        pay_order_sure_tv.setTextColor(ContextCompat.getColor(PayOrderActivity.this, R.color.title_tv_color));
                        pay_order_sure_tv.setBackgroundResource(R.drawable.vertifi_code_select_shape);
                    }

                    // Instalment prices exist only with healthBean. This restores the bank prices
                    // that the Alipay listener may have replaced.
                    if(payResult.healthBean == null) return;
                    //银联支付价格变化
                    pay_order_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.healthBean.healcar.healcarprice.originalprice);
                    pay_order_sure_tv.setText(getResources().getString(R.string.ensure_pay_str) + "  "
                            + getResources().getString(R.string.car_agent_money_str)
                            + payResult.healthBean.healcar.healcarprice.stagesprice);
                }else{
                    // In full-amount mode the Alipay row is hidden, so with this box unchecked
                    // there is no way to pay, and the button is disabled and greyed.
                    if(payResult != null && payResult.toType == 7){
                        //不能点击
                        pay_order_sure_tv.setClickable(false);
                        pay_order_sure_tv.setFocusable(false);
                        pay_order_sure_tv.setEnabled(false);
                        pay_order_sure_tv.setTextColor(ContextCompat.getColor(PayOrderActivity.this, R.color.white));
                        pay_order_sure_tv.setBackgroundResource(R.drawable.withdraw_normal_tv_shape);
                    }
                }


            }
        });
        // Nothing happens on uncheck, so tapping a checked Alipay box leaves both boxes unchecked,
        // and confirm then does nothing.
        zhifubao_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Replaces the bank prices in both the headline and the button with
                // offerpriceforalipay.
                if(isChecked){
                    unio_card_cb.setChecked(false);
                    if(payResult == null || payResult.healthBean == null) return;
                    //支付宝支付价格变化
                    pay_order_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.healthBean.healcar.healcarprice.offerpriceforalipay);
                    pay_order_sure_tv.setText(getResources().getString(R.string.ensure_pay_str) + "  "
                            + getResources().getString(R.string.car_agent_money_str)
                            + payResult.healthBean.healcar.healcarprice.offerpriceforalipay);
                }
            }
        });
        // Each box is tested on its own, but because the boxes are exclusive at most one branch
        // runs.
        pay_order_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 264 is the card pick from this screen; onActivityResult routes it by
                // toType.
                if (unio_card_cb.isChecked()) {
                    Intent intent = new Intent(PayOrderActivity.this, ChooseBankCardActivity.class);
                    startActivityForResult(intent, 264);
                }

                if (zhifubao_cb.isChecked()) {
                    if(payResult == null) return;
                    // Full-amount mode pays payPrice; otherwise the Alipay offer price from
                    // healthBean is used.
                    if(payResult.toType == 7){
                        payByAlipay(payResult.payPrice); //支付宝支付
                    }else{
                        if(payResult.healthBean == null) return;
                        payByAlipay(payResult.healthBean.healcar.healcarprice.offerpriceforalipay); //支付宝支付
                    }
                }
            }
        });
    }

    /**
     * Direct-pay confirmation for toType 7 showing the order name, payPrice and the chosen card.
     * Its card row re-picks through request 291, which reopens this dialog, and its pay button
     * calls requestBankCardPay. Nothing is shown while selectedCard is null.
     */
    private void showBankPayConfirmDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.ches_bank_pay_ensure_layout, null);
        TextView order_name_value_tv = rootView.findViewById(R.id.order_name_value_tv);
        TextView order_money_str_value_tv = rootView.findViewById(R.id.order_money_str_value_tv);
        LinearLayout pay_style_value_layout = rootView.findViewById(R.id.pay_style_value_layout);
        TextView pay_style_value_tv = rootView.findViewById(R.id.pay_style_value_tv);
        pay_style_value_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayOrderActivity.this, ChooseBankCardActivity.class);
                startActivityForResult(intent, 291);
            }
        });

        TextView immidi_pay_tv = rootView.findViewById(R.id.immidi_pay_tv);
        immidi_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBankCardPay();
            }
        });

        if(selectedCard != null){
            // dismiss runs before show, so on the reopen after request 291 the earlier confirm
            // dialog is closed first.
            DialogUtil.dismiss();
            // payResult is not checked here; both callers get here only after testing toType 7,
            // which needs a non-null payResult.
            order_name_value_tv.setText(payResult.productname);
            order_money_str_value_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.payPrice);
            pay_style_value_tv.setText(selectedCard.bankname + "(" + selectedCard.cardlast + ")");
            DialogUtil.show(this, rootView);
        }
    }

    // 银行直付
    private void requestBankCardPay() {
        // Sends the local order id, the card's first six and last four digits and the full
        // payPrice. user_id comes from the login preferences and is an empty string if it is
        // absent.
        if(payResult == null) return;
        Map<String, String> param = new HashMap<>();
        param.put("user_id", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        param.put("order_id", payResult.orderid);
        param.put("cardtop", selectedCard.cardtop);
        param.put("cardlast", selectedCard.cardlast);
        param.put("amount", payResult.payPrice);
        param.put("productname", payResult.productname);
        RetrofitClient.getInstance().getApi().payOrderByBank(param)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<ChesBankPayBean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<ChesBankPayBean> bean) {
                        // Only status 0 with TO_VALIDATE moves on. Any other status leaves the
                        // dialog open without a message; onError shows the failure.
                        if(bean.status == 0){
                            //跳转至验证界面
                            if(bean.result.status.equals("TO_VALIDATE")){
                                Intent intent = new Intent(PayOrderActivity.this, PayVerifiActivity.class);
                                // Direct pay keeps the local orderid as payNumbering, unlike the
                                // instalment path, which takes the id from the response. It also
                                // copies bankname and cardlast for the verification screen.
                                payResult.payNumbering = payResult.orderid;
                                payResult.bankname = selectedCard.bankname;
                                payResult.cardlast = selectedCard.cardlast;
                                intent.putExtra("PayResultBean", payResult);
                                intent.putExtra("phone", selectedCard.phone);
                                startActivity(intent);
                                AppUtils.applyRightSlideAnimation(PayOrderActivity.this);
                                // The dialog is closed only on this path, so the toast branch
                                // leaves it open.
                                DialogUtil.dismiss();
                            }else{
                                ToastUtils.showToast(PayOrderActivity.this, getResources().getString(R.string.tie_card_pay_error_str));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(PayOrderActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Instalment confirmation. The views are looked up first, and the guard below then returns
     * without showing anything if payResult, healthBean or selectedCard is missing.
     */
    private void showStagingPayDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.ensure_pay_dialog, null);
        TextView extend_package_tv = rootView.findViewById(R.id.extend_package_tv);
        TextView staging_money_tv = rootView.findViewById(R.id.staging_money_tv);
        TextView repay_number_tv = rootView.findViewById(R.id.repay_number_tv);
        TextView repay_money_number_tv = rootView.findViewById(R.id.repay_money_number_tv);
        TextView toal_interst_tv = rootView.findViewById(R.id.toal_interst_tv);
        TextView repay_bank_tv = rootView.findViewById(R.id.repay_bank_tv);
        TextView repay_ensure_tv = rootView.findViewById(R.id.repay_ensure_tv);
        if(payResult == null || payResult.healthBean == null || selectedCard == null) return;
        extend_package_tv.setText(payResult.healthBean.healcar.healthylevel + getResources().getString(R.string.level_heal_package_str));
        staging_money_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.healthBean.healcar.healcarprice.originalprice);
        repay_number_tv.setText(getResources().getString(R.string.total_str) + payResult.healthBean.healcar.healcarprice.stagesnumber + getResources().getString(R.string.period_str));
        repay_money_number_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResult.healthBean.healcar.healcarprice.stagesprice);
        // Total interest is always shown as 0.
        toal_interst_tv.setText(getResources().getString(R.string.car_agent_money_str) + "0");
        repay_bank_tv.setText(selectedCard.bankname + "(" + selectedCard.cardlast + ")");

        repay_ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time because requestStagingPay has no guards of its own.
                if(payResult.healthBean == null || selectedCard == null) return;
                requestStagingPay();
            }
        });

        DialogUtil.show(this, rootView);
    }

    // 分期付款
    public void requestStagingPay() {
        Map<String, String> param = new HashMap<>();
        param.put("amount", payResult.healthBean.healcar.healcarprice.stagesprice);//金额元
        param.put("productname", "示例出行-延长保修服务");//产品名称（购买产品的名称，用于展示）
        param.put("user_id", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        param.put("cardtop", selectedCard.cardtop);//银行卡号前六位
        param.put("cardlast", selectedCard.cardlast);//银行卡号后四位
        param.put("total_staging", payResult.healthBean.healcar.healcarprice.stagesnumber);//总分期期数

        RetrofitClient.getInstance().getApi().sendBindPay(param)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<BankPayDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<BankPayDataBean> bean) {
                        if(bean.status == 0){
                            //跳转至验证界面
                            if(bean.result.status.equals("TO_VALIDATE")){
                                Intent intent = new Intent(PayOrderActivity.this, PayVerifiActivity.class);
                                // payNumbering comes from the server's order_id. toType 6 is
                                // rewritten to 1 before PayVerifiActivity reads it; other toType
                                // values pass through unchanged.
                                payResult.payNumbering = bean.result.order_id;
                                if(payResult.toType == 6){
                                    payResult.toType = 1;
                                }
                                intent.putExtra("PayResultBean", payResult);
                                intent.putExtra("phone", selectedCard.phone);
                                startActivity(intent);
                                AppUtils.applyRightSlideAnimation(PayOrderActivity.this);
                                DialogUtil.dismiss();
                            }
                            else{
                                ToastUtils.showToast(PayOrderActivity.this, getResources().getString(R.string.tie_card_pay_error_str));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(PayOrderActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Both codes need RESULT_OK and read the card from CardlistBean, so a cancelled pick leaves
     * selectedCard and the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分期购买
        if(requestCode == 264 && resultCode == RESULT_OK){
            selectedCard = (BankCardListBean.CardlistBean) data.getSerializableExtra("CardlistBean");
            // Any value other than toType 7, including a null payResult, goes to the instalment
            // dialog, whose own guard then decides whether anything shows.
            if(payResult == null || payResult.toType != 7) {
                showStagingPayDialog();
                return;
            }
            if(payResult.toType == 7){
                showBankPayConfirmDialog();
            }
        }
        //直付
        if(requestCode == 291 && resultCode == RESULT_OK){
            selectedCard = (BankCardListBean.CardlistBean) data.getSerializableExtra("CardlistBean");
            // Request 291 comes only from the direct-pay dialog, so only toType 7 reopens it with
            // the new card.
            if(payResult == null || payResult.toType != 7) return;
            showBankPayConfirmDialog();
        }
    }

    // 支付宝支付
    public void payByAlipay(String amount) {
        final AliPayHelper helper = new AliPayHelper(this);
        Map<String, String> params = new HashMap<>();
        params.put("action", "do_payforalipay_V2"); //支付宝支付接口（V2）
        params.put("userid", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        params.put("phonenumber", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_phone", ""));
        params.put("producttype", "YB");
        params.put("totalfee", amount);
        params.put("strorderid", "");
        ApiClient.getInstance().getService().getAliPayOrder(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<AliPayInterfaceBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(AliPayInterfaceBean data) {
                        // Stored before startPay so that onPayResult below can read order_id.
                        alipayInfo = data;
                        helper.startPay(data.preorder_result);
                    }
                });

        helper.setPayResultListener(new AliPayHelper.PayResultListener() {
            @Override
            public void onPayResult(String memo, String resultStatus) {
                // Writes the Alipay label, the paid amount and the pre-order id into payResult.
                // payResult must be non-null here; the confirm handler calls this method only when
                // it is.
                Intent intent = new Intent(PayOrderActivity.this, PayResultActivity.class);
                payResult.payTypeStr = getResources().getString(R.string.zhifubao_pay_str);
                payResult.payPrice = amount;
                payResult.payNumbering = alipayInfo.order_id;
                // Only resultStatus 9000 counts as success: it records 1 and closes the dialog.
                // Any other status records 2, and the result screen still opens.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    DialogUtil.dismiss();
                    payResult.payResult = 1;
                } else {
                    //支付失败
                    payResult.payResult = 2;
                }

                // toType 6 becomes 4 here, while the instalment path maps 6 to 1.
                if(payResult.toType == 6){
                    payResult.toType = 4;
                }

                // The key here is payResultBean with a lower-case p, unlike the PayResultBean key
                // this activity reads and passes to PayVerifiActivity.
                intent.putExtra("payResultBean", payResult);
                startActivity(intent);
            }

        });
    }
}
