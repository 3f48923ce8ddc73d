/*
 * Collects the user's handwritten signature for the order passed in the intent, then either
 * uploads it or moves on to payment. Confirming saves the SignView image. Depending on
 * payResult.toType, it either uploads the image through PhotoUploader and closes with RESULT_OK,
 * or stores the path in the order and opens PayOrderActivity.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.PayResultBean;
import com.d.evtarex.bean.PhotoInfoBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;
import com.evtarex.view.SignView;

/**
 * 签名
 */
public class UserSignActivity extends BaseActivity{

  @BindView(R.id.user_sign_back_img)
  ImageView user_sign_back_img;
  @BindView(R.id.user_sing_card_scroll)
  MyScrollView user_sing_card_scroll;
  @BindView(R.id.sign_view)
  SignView sign_view;
  @BindView(R.id.clean_sign_tv)
  TextView clean_sign_tv;
  @BindView(R.id.ensure_sign_tv)
  TextView ensure_sign_tv;
  private PayResultBean payResult;// 订单信息

  private void initListeners() {
    // 设置监听
    user_sign_back_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        AppUtils.exitActivityAnimation(UserSignActivity.this);
      }
    });
    user_sing_card_scroll.setIsCanZoom(false);
    // 重写
    clean_sign_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sign_view.clear();
      }
    });
    // 完成
    ensure_sign_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty canvas only shows a hint; nothing is saved.
        if (!sign_view.isSigned()) {
          ToastUtils.showToast(UserSignActivity.this, getResources().getString(R.string.canvas_sign_str));
          return ;
        }
        // Nothing happens if saving fails or no order was passed in.
        if (sign_view.saveSignImage() && payResult != null) {
          if (payResult.toType == 5) {
            // For toType 5 a fresh PhotoInfoBean replaces any earlier one, so it carries only the
            // signature.
            payResult.photoInfoBean = new PhotoInfoBean();
            payResult.photoInfoBean.sign_str = sign_view.getSignFilePath();
            uploadSign();
          } else {
            // Other types reuse the order's existing photoInfoBean, which must already be set
            // before this screen opens.
            payResult.photoInfoBean.sign_str = sign_view.getSignFilePath();
            // 跳到支付页
            Intent intent = new Intent(UserSignActivity.this, PayOrderActivity.class);
            intent.putExtra("PayResultBean", payResult);
            // This screen stays open beneath the payment screen.
            startActivity(intent);
            AppUtils.applyRightSlideAnimation(UserSignActivity.this);
          }
        }
      }
    });
  }

  /**
   * 上传签名
   */
  public void uploadSign() {
    PhotoUploader photoUploader = new PhotoUploader(this, payResult);
    photoUploader.uploadSignature();
    photoUploader.setCallback(new PhotoUploader.UploadCallback() {
      @Override
      public void onSuccess() {
        ToastUtils.showToast(UserSignActivity.this, getResources().getString(R.string.upload_sign_success_str));
        // RESULT_OK tells the caller that the upload reported success.
        setResult(RESULT_OK);
        finish();
        AppUtils.exitActivityAnimation(UserSignActivity.this);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order is read before setContentView so that initListeners, which runs after binding,
    // sees it.
    payResult = (PayResultBean) getIntent().getSerializableExtra("PayResultBean");
    setContentView(R.layout.user_sign_activity);
    initListeners();
  }
}
