/*
 * Shows the outcome of a withdrawal. The back icon and the account button both close the screen
 * with RESULT_OK, and the service text dials a fixed number. Two aligned text views are sized to
 * match the invoice header.
 */
package com.d.evtarex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.AlignTextView;

/**
 * 提现结果界面
 */
public class WithDrawResultActivity extends BaseActivity {

  @BindView(R.id.withdraw_back_img)
  ImageView withdraw_back_img;
  @BindView(R.id.customer_service_tv)
  TextView customer_service_tv;
  @BindView(R.id.myaccount_back_tv)
  TextView myaccount_back_tv;
  @BindView(R.id.tax_number_tv)
  AlignTextView tax_number_tv;
  @BindView(R.id.result_recipient_tv)
  AlignTextView result_recipient_tv;
  @BindView(R.id.invoice_head_tv)
  TextView invoice_head_tv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.with_draw_result_activity);
    withdraw_back_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
        AppUtils.exitActivityAnimation(WithDrawResultActivity.this);
      }
    });
    customer_service_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppUtils.dialPhone(WithDrawResultActivity.this, "4000000000");
      }
    });
    myaccount_back_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setResult(RESULT_OK);
        finish();
        AppUtils.exitActivityAnimation(WithDrawResultActivity.this);
      }
    });
    // 对齐關聯的控件
    ViewGroup.LayoutParams layoutParams = result_recipient_tv.getLayoutParams();
    // Both views get the width that AppUtils.getViewWidth reports for invoice_head_tv. This needs
    // the views bound, so it runs after setContentView.
    layoutParams.width = AppUtils.getViewWidth(invoice_head_tv);
    result_recipient_tv.setLayoutParams(layoutParams);
    // The same LayoutParams object, taken from result_recipient_tv, is also assigned to
    // tax_number_tv, so both share one width and any later change to it.
    tax_number_tv.setLayoutParams(layoutParams);

  }
}
