/*
 * Runs an Alipay payment off the calling thread and hands its result back through a Handler.
 * startPay starts a new thread that calls PayTask.payV2, which blocks until the payment ends. The
 * thread then posts the result map as message 261. The handler wraps that map in AliPayResult and
 * passes the result text and status to the listener.
 */
package com.d.evtarex.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.d.evtarex.bean.AliPayResult;

import java.util.Map;

public class AliPayHelper {
    /**
     * Must be an Activity, because run casts it before building the PayTask.
     */
    private Context context;
    private PayResultListener listener;

    public AliPayHelper(Context context) {
        this.context = context;
    }

    public void setPayResultListener(PayResultListener listener){
        this.listener = listener;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 支付结果消息
                case 261:
                    AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    if(listener != null)listener.onPayResult(resultInfo,resultStatus);
                    break;
            }
        }
    };

    public interface PayResultListener{
        void onPayResult(String resultInfo,String resultStatus);
    }

    public void startPay(final String orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 261;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
