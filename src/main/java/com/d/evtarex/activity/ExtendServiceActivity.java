/*
 * Presents the extended-warranty offer for a health report: a fee image, a long contract image, a
 * contract link and a consent checkbox that gates the sign button. onCreate reads the report
 * detail and report id from the intent, wires the listeners and then loads both images from paths
 * in the detail. Signing opens the ID-card upload screen with a PayResultBean carrying the detail,
 * the report id and toType 6, while the order detail screen opens the same upload screen with
 * toType 5.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.MyScrollView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ExtendServiceActivity extends BaseActivity {

	@BindView(R.id.extend_service_back_img)
	ImageView extend_service_back_img;
	@BindView(R.id.extend_scroll)
	MyScrollView extend_scroll;
	@BindView(R.id.extend_note_img)
	ImageView extend_note_img;
	@BindView(R.id.extend_content_img)
	SubsamplingScaleImageView extend_content_img;
	@BindView(R.id.customer_img)
	ImageView customer_img;
	@BindView(R.id.extend_cb)
	CheckBox extend_cb;
	@BindView(R.id.immidite_sign_tv)
	TextView immidite_sign_tv;
	@BindView(R.id.extend_contract_tv)
	TextView extend_contract_tv;

	/**接收上一个界面过来的对象**/
	private HealthReportDetailBean healthDetailBean;
	/**
	 * Passed on unchanged to the upload screen; it is null if the intent lacks it.
	 */
	private String reportId;//报告Id




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();//上级界面传过来的接口信息
		healthDetailBean = (HealthReportDetailBean) intent.getSerializableExtra("HealthReportDetailBean");
		reportId = intent.getStringExtra("reportid");
		setContentView(R.layout.extend_service_activity);
		bindListeners();
		loadContractImages();
	}

	private void loadContractImages() {
		// Without the report detail there is no image path, so both image views stay empty; each
		// path is appended to a fixed image host.
		if (healthDetailBean == null) {
			return;
		}
		//加载图片费用详解图片
		ImageLoader.loadImage(this, "http://img.carservice.example/"+healthDetailBean.healcar.extendwarrantyprice, extend_note_img);
		//加载图片合同内容
		Glide.with(this).load("http://img.carservice.example/"+healthDetailBean.healcar.extendwarrantyrange).downloadOnly(new SimpleTarget<File>() {

			@Override
			public void onResourceReady(File file, Transition<? super File> glideAnimation) {
				extend_content_img.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(1, new PointF(0, 0), 0));
			}
		});
	}

	private void bindListeners() {
		extend_scroll.setIsCanZoom(false);
		//返回
		extend_service_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				AppUtils.exitActivityAnimation(ExtendServiceActivity.this);
			}
		});
		//客服电话
		customer_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.dialPhone(ExtendServiceActivity.this, "4000000000");
			}
		});

		// Zoom is off on both the scroll container and the contract image, so the contract can
		// only be scrolled.
		extend_content_img.setZoomEnabled(false);

		immidite_sign_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Signing is blocked until the box is ticked, either by the user or by opening the
				// contract.
				if (!extend_cb.isChecked()) {
					ToastUtils.showToast(ExtendServiceActivity.this, getResources().getString(R.string.please_read_service_contract_str));
					return;
				}
				Intent intent = new Intent(ExtendServiceActivity.this, UploadIdCardActivity.class);//身份证
				PayResultBean resultBean = new PayResultBean();
				resultBean.healthBean = healthDetailBean;
				resultBean.reportid = reportId;
				resultBean.toType = 6;
				intent.putExtra("PayResultBean", resultBean);
				startActivity(intent);
				AppUtils.applyRightSlideAnimation(ExtendServiceActivity.this);
			}
		});

		extend_contract_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (healthDetailBean == null) {
					return;
				}
				// Opening the contract ticks the box and makes it unclickable, so it cannot be
				// unticked afterwards; without the detail the link does nothing.
				extend_cb.setChecked(true);
				extend_cb.setClickable(false);
				Intent intent = new Intent(ExtendServiceActivity.this, H5Activity.class);
				intent.putExtra("title", getResources().getString(R.string.evtarex_server_contract_str));//服务合同
				intent.putExtra("imgUrl", healthDetailBean.healcar.contracturl);
				startActivity(intent);
				AppUtils.applyRightSlideAnimation(ExtendServiceActivity.this);
			}
		});
	}


}
