/*
 * Shows one extended-warranty order and drives the user through its next action, keyed by
 * currentStep taken from the order passed in the intent. onCreate reads the order, binds the back
 * and main-button listeners, and builds the top panel with refreshContentView, or with
 * showPatchHead for steps below 5. It then requests the detail, which fills the period and
 * due-date texts and loads the coverage table through loadExtendLevels. onRepaymentClick routes
 * the main button to a document-upload screen, the invoice screen, the problem-description screen
 * or the pay dialog, which leads through bank-card choice to payByBankCard and the verification
 * screen. onActivityResult joins these by request code: a finished upload step advances
 * currentStep and redraws, while a finished payment or claim closes this screen with RESULT_OK.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ExtendLevelAdapter;
import com.d.evtarex.bean.BankCardListBean;
import com.d.evtarex.bean.BindPayLastBean;
import com.d.evtarex.bean.ExtendLevelBean;
import com.d.evtarex.bean.ExtendServerDetailBean;
import com.d.evtarex.bean.OrderListBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.RetrofitClient;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendServerDetailActivity extends BaseActivity {

	@BindView(R.id.extend_detail_back_img)
	ImageView extend_detail_back_img;
	@BindView(R.id.extend_server_scroll)
	MyScrollView extend_server_scroll;
	@BindView(R.id.extend_server_money_layout)
	LinearLayout extend_server_money_layout;
	@BindView(R.id.repayment_number_peorid_tv)
	TextView repayment_number_peorid_tv;
	@BindView(R.id.repayment_date_tv)
	TextView repayment_date_tv;
	@BindView(R.id.healcode_package_tv)
	TextView healcode_package_tv;
	@BindView(R.id.extend_server_listview)
	MyListView extend_server_listview;
	@BindView(R.id.immiedit_repayment_tv)
	TextView immiedit_repayment_tv;
	@BindView(R.id.extend_server_call_our_tv)
	TextView extend_server_call_our_tv;

	/**
	 * 从外面传来的实体类 这个getExtra 传出来的bean 有好多的数据 需要取出来
	 **/
	private OrderListBean.ResultBean orderBean;
	/**
	 * Null until loadServerDetail succeeds; openProblemDescription and the bank-card pay callback
	 * do nothing while it is null.
	 */
	private ExtendServerDetailBean detailBean;
	/**
	 * Values 1 to 4 pick a missing-document upload screen and head image, 5 shows the review
	 * panel, 6 the paid-off panel and 7 the instalment panel; it stays 0 when no order arrives,
	 * and each upload result of RESULT_OK adds one.
	 */
	public int currentStep = 0;//当前步骤
	/**
	 * Copied from the order so loadServerDetail can request the detail; it stays null when no
	 * order arrived.
	 */
	public String orderId;
	/**
	 * Set once any upload step returns RESULT_OK; the back button and back key then report
	 * RESULT_OK so the caller can tell the order changed.
	 */
	private boolean stepCompleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//传过来的bean
		orderBean = (OrderListBean.ResultBean) getIntent().getSerializableExtra("ResultBean");
		if (orderBean != null) {
			currentStep = orderBean.itemType;
			orderId = orderBean.order_id;
		}
		setContentView(R.layout.extend_server_activity);
		// Listeners and the panel are set up after setContentView because they touch the layout's
		// views; the detail request goes last and fills its texts asynchronously.
		bindListeners();
		refreshContentView();
		loadServerDetail();
	}

	/***
	 * 刷新信息
	 */
	private void refreshContentView() {
		//审核状态布局
		View reviewLayout = LayoutInflater.from(this).inflate(R.layout.being_review_layout, null);
		TextView being_review_tv = reviewLayout.findViewById(R.id.being_review_tv);//审核中
		TextView being_review_hint_tv = reviewLayout.findViewById(R.id.being_review_hint_tv);

		//分期还款布局
		View priceLayout = LayoutInflater.from(this).inflate(R.layout.staging_price_layout, null);
		TextView current_repayment_value_tv = priceLayout.findViewById(R.id.current_repayment_value_tv);//当前还款款额
		TextView distance_repayment_tv = priceLayout.findViewById(R.id.distance_repayment_tv);//距离还款日期还有 天

		// Both layouts are inflated on every call but at most one is attached; steps below 5,
		// including 0, hand over to showPatchHead and skip the rest.
		if (currentStep < 5) {
			showPatchHead();
			return;
		} else if (currentStep == 5) {//审核
			being_review_tv.setText(getResources().getString(R.string.being_review_str));
			being_review_hint_tv.setText(getResources().getString(R.string.being_review_newsletter_str));
			immiedit_repayment_tv.setText(getResources().getString(R.string.see_invoice_str));
		} else if (currentStep == 6) {
			extend_server_call_our_tv.setVisibility(View.GONE);
			being_review_tv.setText(getResources().getString(R.string.repayment_complete_str));
			being_review_hint_tv.setText(getResources().getString(R.string.warranty_apply_bottom_str));
			immiedit_repayment_tv.setText(getResources().getString(R.string.need_warranty_str));
		} else if (currentStep == 7) {
			// In step 7 the period strings are compared with equals, so "6" of "6" shows the
			// paid-off text, while "2" of "6" fills the amount and the days left until
			// visibletime.
			immiedit_repayment_tv.setText(getResources().getString(R.string.need_warranty_str));//申请保修
			//当前期数和总期数相同 就 都显示申请保修
			if (orderBean.current_staging.equals(orderBean.total_staging)) {
				extend_server_call_our_tv.setVisibility(View.GONE);
				being_review_tv.setText(getResources().getString(R.string.repayment_complete_str));//期数已还清
				being_review_hint_tv.setText(getResources().getString(R.string.warranty_apply_bottom_str));
			} else {
				current_repayment_value_tv.setText(orderBean.price);//当前还款款额
				distance_repayment_tv.setText(getResources().getString(R.string.distance_repayment_str) + DateUtil.daysFromToday(orderBean.visibletime) + getResources().getString(R.string.day_str));//距离还款日期还有 天
			}
		}

		// Cleared first because this method runs again after each completed step; without it the
		// panels would stack.
		if (extend_server_money_layout.getChildCount() > 0) {
			extend_server_money_layout.removeAllViews();
		}

		// Repeats the step-7 check so the price panel is attached only for an unpaid instalment;
		// steps 5 and 6, a fully paid step 7 and any value above 7 get the review panel, and above
		// 7 it keeps its inflated default text.
		if (currentStep == 7 && !orderBean.current_staging.equals(orderBean.total_staging)) {
			extend_server_money_layout.addView(priceLayout);
		} else {
			extend_server_money_layout.addView(reviewLayout);
		}
	}

	/***
	 * 监听事件
	 */
	private void bindListeners() {
		extend_detail_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors onKeyDown: RESULT_OK is reported only after a completed step, then the
				// screen closes with the exit animation.
				if (stepCompleted) {
					setResult(RESULT_OK);
				}
				finish();
				AppUtils.exitActivityAnimation(ExtendServerDetailActivity.this);
			}
		});

		extend_server_scroll.setIsCanZoom(false);

		immiedit_repayment_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRepaymentClick();
			}
		});
	}

	/**
	 * Replaces the top panel with the head image and button text for the missing document of steps
	 * 1 to 4; for any other value, such as 0, the head layout is still attached but this code sets
	 * neither image nor text.
	 */
	public void showPatchHead() {
		View head_layout = LayoutInflater.from(this).inflate(R.layout.extend_detail_head_layout, null);
		ImageView detail_head_img = head_layout.findViewById(R.id.detail_head_img);
		if (currentStep == 1) {
			detail_head_img.setImageResource(R.drawable.missi_id_card_img);
			immiedit_repayment_tv.setText(getResources().getString(R.string.patch_id_card_str));
		} else if (currentStep == 2) {
			detail_head_img.setImageResource(R.drawable.missi_user_sign_img);
			immiedit_repayment_tv.setText(getResources().getString(R.string.patch_sign_str));
		} else if (currentStep == 3) {
			detail_head_img.setImageResource(R.drawable.missi_driving_img);
			immiedit_repayment_tv.setText(getResources().getString(R.string.patch_driving_license_str));
		} else if (currentStep == 4) {
			detail_head_img.setImageResource(R.drawable.missi_mileage_img);
			immiedit_repayment_tv.setText(getResources().getString(R.string.patch_mileage_str));
		}
		if (extend_server_money_layout.getChildCount() > 0) {
			extend_server_money_layout.removeAllViews();
		}
		extend_server_money_layout.addView(head_layout);
	}

	/**
	 * 使用银行卡支付
	 */
	public void payByBankCard(final BankCardListBean.CardlistBean card) {
		// Sends the logged-in user id read from preferences, the two fields of the chosen card, a
		// fixed product name and the order id; a missing user id is sent as an empty string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
		params.put("cardtop", card.cardtop);
		params.put("cardlast", card.cardlast);
		params.put("productname", "示例车服-延长保修服务");
		params.put("order_id", orderBean.order_id);
		RetrofitClient.getInstance().getApi().sendBindPayLast(params).compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<BindPayLastBean>>() {

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showError(ExtendServerDetailActivity.this, e);
			}

			@Override
			public void onNext(HttpResultData<BindPayLastBean> data) {
				// Only a success status with a TO_VALIDATE result continues; any other result
				// status shows the retry message, and a non-zero status shows the server's info
				// text.
				if (data.status == 0) {
					if (data.result.status.equals("TO_VALIDATE")) {//待验证
						// Without the loaded detail there is nothing to hand to the verification
						// screen, so the response is dropped silently.
						if (detailBean == null) {
							return;
						}
						PayResultBean resultBean = new PayResultBean();
						resultBean.extendServerDetailBean = detailBean;
						resultBean.payNumbering = orderBean.order_id;
						resultBean.reportid = orderBean.report_id;
						resultBean.payPrice = data.result.amount + "";//金额
						resultBean.payTypeStr = "银行卡支付";
						resultBean.toType = 5;
						Intent verifi_intent = new Intent(ExtendServerDetailActivity.this, PayVerifiActivity.class);
						verifi_intent.putExtra("PayResultBean", resultBean);
						verifi_intent.putExtra("phone", card.phone);
						// The verification screen's RESULT_OK comes back under request code 0x112,
						// which closes this screen.
						startActivityForResult(verifi_intent, 0x112);
					} else {
						ToastUtils.showToast(ExtendServerDetailActivity.this, getResources().getString(R.string.choose_card_error_again_str));//支付出现错误，请重新支付
					}
				} else {
					ToastUtils.showToast(ExtendServerDetailActivity.this, data.info);
				}
			}

			@Override
			public void onSubscribe(Disposable d) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before the key is checked, so it applies to any key; only the back key
		// finishes here, and the event still reaches the superclass afterwards.
		if (stepCompleted) {
			setResult(RESULT_OK);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AppUtils.exitActivityAnimation(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void goToNextPage(Class cls) {
		// Passes the order and report ids with toType 5 to the upload screen; request code 0x107
		// makes onActivityResult advance currentStep when that screen returns RESULT_OK.
		PayResultBean resultBean = new PayResultBean();
		resultBean.payNumbering = orderBean.order_id;
		resultBean.reportid = orderBean.report_id;
		resultBean.toType = 5;
		Intent stepIntent = new Intent(this, cls);
		stepIntent.putExtra("PayResultBean", resultBean);
		startActivityForResult(stepIntent, 0x107);
		AppUtils.applyRightSlideAnimation(this);
	}

	public void loadExtendLevels(String level) {
		RetrofitClient.getInstance().getApi().getExtendLevels(level).compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<List<ExtendLevelBean>>>() {

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(HttpResultData<List<ExtendLevelBean>> data) {
				// Errors and non-zero statuses leave the list as it was, and nothing is shown to
				// the user.
				if (data.status != 0) {
					return;
				}
				if (data.result == null) {
					return;
				}
				//第一行属性头
				ExtendLevelBean headBean = new ExtendLevelBean();
				headBean.module = getResources().getString(R.string.car_module_str);//模块
				headBean.item = getResources().getString(R.string.car_item_str);//项目
				headBean.pay = getResources().getString(R.string.car_pay_money_str);//赔付金额
				// A header row built from string resources is inserted at index 0, so the adapter
				// renders the column titles as the first row of the same list; the server's list
				// is changed in place.
				data.result.add(0, headBean);

				extend_server_listview.setAdapter(new ExtendLevelAdapter(ExtendServerDetailActivity.this, data.result));
			}

			@Override
			public void onSubscribe(Disposable d) {
			}
		});
	}

	public void onRepaymentClick() {
		// A step outside 1 to 7, such as 0, does nothing. Step 7 splits on the same period check
		// as refreshContentView: when fully paid it opens the claim screen, otherwise the pay
		// dialog.
		switch (currentStep) {
			case 1:
				goToNextPage(UploadIdCardActivity.class);
				break;
			case 2:
				goToNextPage(UserSignActivity.class);
				break;
			case 3:
				goToNextPage(UploadDrivingActivity.class);
				break;
			case 4:
				goToNextPage(UploadMileageActivity.class);
				break;
			case 5:
				Intent see_voice_intent = new Intent(ExtendServerDetailActivity.this, SeeVoiceActivity.class);
				startActivity(see_voice_intent);
				AppUtils.applyRightSlideAnimation(ExtendServerDetailActivity.this);
				break;
			case 6:
				openProblemDescription();
				break;
			case 7:
				if (orderBean.current_staging.equals(orderBean.total_staging)) {
					openProblemDescription();
				} else {
					showPayDialog();
				}
				break;
		}
	}

	/**
	 * 打开问题描述界面
	 */
	public void openProblemDescription() {
		// A tap before loadServerDetail succeeds is ignored, because the detail is the screen's
		// extra; request code 0x117 closes this screen when the claim screen returns RESULT_OK.
		if (detailBean != null) {
			Intent apply_intent = new Intent(this, ProblemDescriptionActivity.class);
			apply_intent.putExtra("ExtendServerDetailBean", detailBean);
			startActivityForResult(apply_intent, 0x117);
			AppUtils.applyRightSlideAnimation(this);
		}
	}

	/**
	 * 显示支付方式弹框
	 */
	public void showPayDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.extend_detail_pay_dialog, null);
		TextView ensure_repayment_only = view.findViewById(R.id.ensure_repayment_only);//仅还本期
		ensure_repayment_only.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the card list opens; the chosen card comes back
				// under request code 0x111 and goes to payByBankCard.
				DialogUtil.dismiss();
				Intent intent = new Intent(ExtendServerDetailActivity.this, ChooseBankCardActivity.class);
				startActivityForResult(intent, 0x111);
				AppUtils.applyRightSlideAnimation(ExtendServerDetailActivity.this);
			}
		});

		DialogUtil.show(this, view);
	}

	//加载详情信息
	public void loadServerDetail() {
		RetrofitClient.getInstance().getApi().getExtendServerDetail(orderId).compose(SchedulersTransformer.create()).subscribe(new Observer<HttpResultData<ExtendServerDetailBean>>() {

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showError(ExtendServerDetailActivity.this, e);
			}

			@Override
			public void onNext(HttpResultData<ExtendServerDetailBean> data) {
				// A non-zero status keeps the previous detail, so actions that need it stay
				// inactive until a later success.
				if (data.status != 0) {
					return;
				}
				detailBean = data.result;

				// Every value shown comes from the first healcar_order entry, and its level also
				// selects the coverage table requested here.
				loadExtendLevels(data.result.healcar_order.get(0).level);

				healcode_package_tv.setText(data.result.healcar_order.get(0).level + getResources().getString(R.string.a_healcar_package_str));
				// The period is shown as current/total on a second line, for example 2/6.
				repayment_number_peorid_tv.setText(getResources().getString(R.string.repayment_number_str) + "\n" + data.result.healcar_order.get(0).current_staging + "/" + data.result.healcar_order.get(0).total_staging);//期数
				repayment_date_tv.setText(getResources().getString(R.string.repayment_date_str) + "\n" + data.result.healcar_order.get(0).visibletime);//还款日
			}

			@Override
			public void onSubscribe(Disposable d) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An upload step returned: advance by one (step 4 leads to 5, the review panel), remember
		// it for the back result, redraw and reload the detail.
		if (requestCode == 0x107 && resultCode == RESULT_OK) {
			stepCompleted = true;
			currentStep = currentStep + 1;
			refreshContentView();
			loadServerDetail();
		}

		// The card list returns the chosen card, which goes straight to payment.
		if (requestCode == 0x111 && resultCode == RESULT_OK && data != null) {
			BankCardListBean.CardlistBean card = (BankCardListBean.CardlistBean) data.getSerializableExtra("CardlistBean");
			payByBankCard(card);
		}
		// Both a verified payment and a submitted claim end this screen and pass RESULT_OK back to
		// its caller.
		if (requestCode == 0x112 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		if (requestCode == 0x117 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
