/*
 * Shows a pay dialog and turns a click into an Alipay payment. The pay button is enabled only
 * while the Alipay box is checked, and AppUtils.isTextNull(projectName) picks one of two order
 * requests. Each request sends form params, stores the reply in payInfo and starts AliPayHelper
 * with its preorder_result. The helper's callback then builds a PayResultBean and opens
 * PayResultActivity. The two paths differ in action, params, which reply id becomes the trade
 * number, and toType.
 */
package com.d.evtarex.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.activity.PayResultActivity;
import com.d.evtarex.bean.AliPayInterfaceBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class PaymentHelper {

    /**
     * Read for the stored user id and phone sent with each order.
     */
    private SpUtil prefs;
    private Context context;
    /**
     * Replaced by each order call; the success callback starts payment on whatever helper the
     * field holds at that moment.
     */
    private AliPayHelper payHelper;
    /**
     * Set from the server reply before startPay runs, so it is non-null when the result callback
     * reads it.
     */
    private AliPayInterfaceBean payInfo;

    public PaymentHelper(Context context) {
        this.context = context;
        prefs = SpUtil.getInstance(context, SpUtil.SP_NAME);
    }

    /**
     * First order path; the reply's preorder_result becomes the string handed to the payment task.
     */
    public void startAlipayOrder(final String totalFee,String time,String address) {
        payHelper = new AliPayHelper(context);
        Map<String, String> params = new HashMap<>();
        params.put("action", "do_payforalipay");
        params.put("userid", prefs.getString("sp_login_user_id", ""));
        params.put("paytype", "APP");
        params.put("productname", "\u5b89\u8fbe\u884c-\u7ebf\u4e0b\u68c0\u6d4b");
        params.put("totalfee", totalFee);
        params.put("time", time);
        params.put("address", address);
        // Payment starts only from onSuccess; onFinish does nothing.
        ApiClient.getInstance().getService().getAliPayOrder(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<AliPayInterfaceBean>() {
                    @Override
                    public void onSuccess(AliPayInterfaceBean aliPayInterfaceBean) {
                        payInfo = aliPayInterfaceBean;
                        payHelper.startPay(aliPayInterfaceBean.preorder_result);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        // Set right after subscribing; the helper reads it only when the payment message arrives,
        // which follows startPay.
        payHelper.setPayResultListener(new AliPayHelper.PayResultListener() {

            @Override
            public void onPayResult(String resultInfo, String resultStatus) {
                Intent intent = new Intent(context, PayResultActivity.class);
                PayResultBean payResultBean = new PayResultBean();
                payResultBean.payTypeStr = context.getResources().getString(R.string.zhifubao_pay_str);
                //价格
                payResultBean.payPrice = totalFee;
                //交易单号
                payResultBean.payNumbering = payInfo.out_trade_no;
                //成功或者失败
                if (TextUtils.equals(resultStatus, "9000")) {
                    //关闭支付弹窗
                    DialogUtil.dismiss();
                    // Only status "9000" reaches here, giving 1 after the dialog is closed; any
                    // other value, null included, gives 2 and leaves the dialog open.
                    payResultBean.payResult = 1;
                } else {
                    payResultBean.payResult = 2;
                }
                // toType 2 marks this path; startAlipayOrderV2 uses 3.
                payResultBean.toType = 2;
                intent.putExtra("payResultBean", payResultBean);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds and shows the dialog; money is shown after the amount label and sent as totalFee by
     * either order path.
     */
    public void showPaymentDialog(final String projectName, final String money, final String time, final String address){
        View view = LayoutInflater.from(context).inflate(R.layout.car_service_dialog_layout, null);
        RelativeLayout carServiceLayout = view.findViewById(R.id.car_service_layout); // 服务项目
        TextView carServiceTv = view.findViewById(R.id.car_service_project_tv); // 服务项目
        carServiceTv.setText(projectName);
        // Hides the project row when AppUtils.isTextNull reports projectName as empty.
        if (AppUtils.isTextNull(projectName)){
            carServiceLayout.setVisibility(View.GONE);
        } else {
            carServiceLayout.setVisibility(View.VISIBLE);
        }
        TextView priceTv = view.findViewById(R.id.money_number_tv); // 金额
        priceTv.setText(context.getResources().getString(R.string.car_agent_money_str) + money);
        final TextView payButton = view.findViewById(R.id.ensure_pay_tv);
        // Starts disabled, so no order is sent until the Alipay box is checked; unchecking
        // disables it again.
        payButton.setEnabled(false);
        CheckBox zhiFuBao = view.findViewById(R.id.zhifubao_cb); // 支付宝选择
        zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payButton.setEnabled(isChecked);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isTextNull(projectName)){
                    // An empty project name takes the first path with (money, time, address).
                    startAlipayOrder(money,time,address);
                } else {
                    // V2 takes (type, totalFee, orderNo), so here time is sent as producttype and
                    // address as strorderid; for example, time "A1" and address "B2" give
                    // producttype A1 and strorderid B2.
                    startAlipayOrderV2(time,money,address);
                }
            }
        });

        // Within this code, the dialog is closed only by a successful payment's callback.
        DialogUtil.show(context, view);
    }


    /**
     * Second order path: sends user id, phone, product type, amount and order number under the V2
     * action, then follows the same payment and result steps as startAlipayOrder.
     */
    public void startAlipayOrderV2(String type, String totalFee,String orderNo) {
        payHelper = new AliPayHelper(context);
        Map<String, String> params = new HashMap<>();
        params.put("action", "do_payforalipay_V2");
        // 用户id
        params.put("userid", prefs.getString("sp_login_user_id", ""));
        // 手机号
        params.put("phonenumber", prefs.getString("sp_login_user_phone", ""));
        // 车商服务项目类型
        params.put("producttype", type);
        // 支付金额
        params.put("totalfee", totalFee);
        // 服务号
        params.put("strorderid", orderNo);
        ApiClient.getInstance().getService().getAliPayInfo(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<AliPayInterfaceBean>() {
                    @Override
                    public void onSuccess(AliPayInterfaceBean aliPayInterfaceBean) {
                        payInfo = aliPayInterfaceBean;
                        payHelper.startPay(aliPayInterfaceBean.preorder_result);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

        payHelper.setPayResultListener(new AliPayHelper.PayResultListener() {

            @Override
            public void onPayResult(String resultInfo, String resultStatus) {
                Intent intent = new Intent(context, PayResultActivity.class);
                PayResultBean payResultBean = new PayResultBean();
                payResultBean.payTypeStr = context.getResources().getString(R.string.zhifubao_pay_str);
                //价格
                payResultBean.payPrice = totalFee;
                //交易单号
                payResultBean.payNumbering = payInfo.order_id;
                //成功或者失败
                if (TextUtils.equals(resultStatus, "9000")) {
                    //关闭支付弹窗
                    DialogUtil.dismiss();
                    payResultBean.payResult = 1;
                } else {
                    payResultBean.payResult = 2;
                }
                payResultBean.toType = 3;
                intent.putExtra("payResultBean", payResultBean);
                context.startActivity(intent);
            }
        });
    }
}
