/*
 * Shows the outcome of a payment described by a serialized PayResultBean extra. The screen
 * switches between a success layout (payResult 1) and a failure layout (payResult 2), and toType
 * picks the hint and bottom-button text. The click handlers and onKeyDown read the same bean, so
 * the back arrow, the finish link, the bottom button and the back key each route by payResult and
 * toType. For toType 5 the bottom button opens ProblemDescriptionActivity with request 276, and an
 * OK result there is passed back to this screen's caller before it closes.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.AppUtils;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_result_back_img)
    ImageView pay_result_back_img;

    @BindView(R.id.pay_result_title_tv)
    TextView pay_result_title_tv;

    @BindView(R.id.pay_result_carry_out_tv)
    TextView pay_result_carry_out_tv;

    @BindView(R.id.pay_result_img)
    ImageView pay_result_img;

    @BindView(R.id.pay_result_price_tv)
    TextView pay_result_price_tv;

    @BindView(R.id.pay_result_price_hint_tv)
    TextView pay_result_price_hint_tv;

    @BindView(R.id.pay_info_name_tv)
    TextView pay_info_name_tv;

    @BindView(R.id.pay_info_price_tv)
    TextView pay_info_price_tv;

    @BindView(R.id.order_number_value_tv)
    TextView order_number_value_tv;

    @BindView(R.id.back_home_tv)
    TextView back_home_tv;

    /**
     * Read once in onCreate; renderResult, two of the click handlers and onKeyDown all branch on
     * its payResult and toType values.
     */
    private PayResultBean payResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before renderResult runs, because renderResult writes into the
        // bound views.
        setContentView(R.layout.pay_result_activity);
        Intent intent = getIntent();
        // The key "payResultBean" matches the key PayVerifiActivity uses when it starts this
        // screen.
        payResultBean = (PayResultBean) intent.getSerializableExtra("payResultBean");
        // With no bean, nothing is filled in and no click listeners are attached.
        if (payResultBean != null) {
            renderResult();
        }
    }

    /**
     * Fills in the views first and then attaches the listeners. A payResult other than 1 or 2
     * skips both layout branches but still sets the order number, price, pay type and listeners.
     */
    private void renderResult() {
        if (payResultBean.payResult == 1) {
            pay_result_back_img.setVisibility(View.GONE);
            pay_result_title_tv.setText(getResources().getString(R.string.pay_success_str));
            pay_result_carry_out_tv.setVisibility(View.VISIBLE);
            pay_result_img.setImageResource(R.drawable.pay_cb_select_img);
            // The amount is shown after the car_agent_money_str text; the same text is used for
            // pay_info_price_tv below.
            pay_result_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResultBean.payPrice);
            // The hint shows the health package level and staging title only when a healthBean
            // came with the result.
            if (payResultBean.healthBean == null) {
                pay_result_price_hint_tv.setVisibility(View.GONE);
            } else {
                pay_result_price_hint_tv.setVisibility(View.VISIBLE);
                pay_result_price_hint_tv.setText(payResultBean.healthBean.healcar.healthylevel + getResources().getString(R.string.a_healcar_package_str) + "  " + payResultBean.healthBean.healcar.titlestaging);
            }
            back_home_tv.setText(getResources().getString(R.string.back_home_str));

            // For toType 1 or 4, a success starts the ID-card and signature uploads for this bean.
            // This happens once per onCreate that receives a bean.
            if (payResultBean.toType == 1 || payResultBean.toType == 4) {
                PhotoUploader photoUploader = new PhotoUploader(PayResultActivity.this, payResultBean);
                photoUploader.uploadIdCards();
                photoUploader.uploadSignature();
            }

            // For toType 5, this replaces the hint set above. It reads index 0 of healcar_order,
            // so that list needs at least one entry whenever extendServerDetailBean is present.
            if (payResultBean.toType == 5) {
                if (payResultBean.extendServerDetailBean == null) {
                    pay_result_price_hint_tv.setVisibility(View.GONE);
                } else {
                    pay_result_price_hint_tv.setVisibility(View.VISIBLE);
                    pay_result_price_hint_tv.setText(payResultBean.extendServerDetailBean.healcar_order.get(0).level + getResources().getString(R.string.a_healcar_package_str) + "  月付" + payResultBean.extendServerDetailBean.healcar_order.get(0).price + "安心上路");
                }
                // With this label, the bottom-button handler sends a toType 5 success on to
                // ProblemDescriptionActivity.
                back_home_tv.setText(getResources().getString(R.string.need_warranty_str));
            }

            if (payResultBean.toType == 7) {
                back_home_tv.setText(getResources().getString(R.string.back_str));
            }

        } else if (payResultBean.payResult == 2) {
            pay_result_back_img.setVisibility(View.VISIBLE);
            pay_result_title_tv.setText(getResources().getString(R.string.pay_error_str));
            pay_result_carry_out_tv.setVisibility(View.GONE);
            pay_result_img.setImageResource(R.drawable.pay_error_img);
            pay_result_price_tv.setText(getResources().getString(R.string.pay_no_success_str));
            pay_result_price_hint_tv.setText(getResources().getString(R.string.pay_error_again_str));
            back_home_tv.setText(getResources().getString(R.string.renew_pay_str));
        }
        // These three fields are filled for both outcomes.
        order_number_value_tv.setText(payResultBean.payNumbering);
        pay_info_price_tv.setText(getResources().getString(R.string.car_agent_money_str) + payResultBean.payPrice);
        pay_info_name_tv.setText(payResultBean.payTypeStr);

        // 点击回退按钮
        pay_result_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(PayResultActivity.this);
            }
        });

        // 点击完成
        pay_result_carry_out_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A toType 5 success returns RESULT_OK to the screen that started this one, which
                // closes in its own onActivityResult. Any other toType opens MainActivity without
                // finishing this screen.
                if (payResultBean.toType == 5) {
                    setResult(RESULT_OK);
                    finish();
                    AppUtils.exitActivityAnimation(PayResultActivity.this);
                } else {
                    Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 根据支付结果和类型跳转
        back_home_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payResultBean.payResult == 1) {
                    if (payResultBean.toType == 5) {
                        Intent afterSaleIntent = new Intent(PayResultActivity.this, ProblemDescriptionActivity.class);
                        afterSaleIntent.putExtra("ExtendServerDetailBean", payResultBean.extendServerDetailBean);
                        // Request code 276 is the one checked in onActivityResult.
                        startActivityForResult(afterSaleIntent, 276);
                    } else if (payResultBean.toType == 7) {
                        // For toType 7, the report detail screen gets type 6 plus this order's
                        // orderid and reportid.
                        HealthDetailTransferBean healthDetailTransferBean = new HealthDetailTransferBean();
                        healthDetailTransferBean.type = 6;
                        healthDetailTransferBean.orderid = payResultBean.orderid;
                        healthDetailTransferBean.reportid = payResultBean.reportid;
                        Intent reportIntent = new Intent(PayResultActivity.this, HealthReportDetailActivity.class);
                        reportIntent.putExtra("HealthDetailTransferBean", healthDetailTransferBean);
                        startActivity(reportIntent);
                    } else {
                        Intent mainIntent = new Intent(PayResultActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                    }
                    // The slide animation follows whichever of the three success navigations ran.
                    // This screen is not finished here.
                    AppUtils.applyRightSlideAnimation(PayResultActivity.this);
                } else if (payResultBean.payResult == 2) {
                    // A failed payment closes this screen so the previous screen can retry.
                    finish();
                    AppUtils.exitActivityAnimation(PayResultActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (payResultBean.payResult == 1) {
                    return true;
                } else if (payResultBean.payResult == 2) {
                    finish();
                    AppUtils.exitActivityAnimation(PayResultActivity.this);
                }
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                moveTaskToBack(true);
                return true;
            }
        } catch (Exception e) {
            LogUtil.logException(getClass(), "onKeyDown(int keyCode, KeyEvent event)", e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 276 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
