/*
 * Shows and submits a repair description for a service order passed in as a serialized
 * ExtendServerDetailBean. onCreate reads the bean and wires the buttons. loadDescription then
 * fills the four fields from the first problem_des entry and decides whether they stay editable.
 * Submitting validates the fields and posts them with the order id and insertFlag. On success it
 * opens SeeVoiceActivity, and when that returns RESULT_OK, this screen passes RESULT_OK on and
 * closes.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.ExtendServerDetailBean;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import java.util.HashMap;
import java.util.Map;

public class ProblemDescriptionActivity extends BaseActivity {
    @BindView(R.id.problem_back_img)
    ImageView problem_back_img;
    @BindView(R.id.problem_customer_img)
    ImageView problem_customer_img;
    @BindView(R.id.problem_scroll)
    MyScrollView problem_scroll;
    @BindView(R.id.problem_description_et)
    EditText problem_description_et;
    @BindView(R.id.detector_suggest_et)
    EditText detector_suggest_et;
    @BindView(R.id.phone_where_et)
    EditText phone_where_et;
    @BindView(R.id.where_address_et)
    EditText where_address_et;
    @BindView(R.id.submit_description_tv)
    TextView submit_description_tv;

    private ExtendServerDetailBean serverDetail;

    /**
     * Sent as isinsert. Stays "1" unless the first stored description has result "0", which
     * switches it to "0".
     */
    private String insertFlag = "1";

    /**
     * With no bean or no description entry, the fields stay empty and the submit button keeps its
     * layout state.
     */
    private void loadDescription(){
        if(serverDetail==null){
            return;
        }
        if(serverDetail.problem_des==null){
            return;
        }
        if(serverDetail.problem_des.size() == 0){
            return;
        }

        // Result "0" keeps the entry editable and shows submit. Result "1" locks all four fields,
        // hides the keyboard and hides submit. Any other value changes neither, but the stored
        // text is still filled in below.
        if(serverDetail.problem_des.get(0).result.equals("0")){
            insertFlag = "0";
            submit_description_tv.setVisibility(View.VISIBLE);
        }else if(serverDetail.problem_des.get(0).result.equals("1")){
            problem_description_et.setFocusable(false);
            detector_suggest_et.setFocusable(false);
            phone_where_et.setFocusable(false);
            where_address_et.setFocusable(false);
            AppUtils.hideSoftKeyboard(this);

            submit_description_tv.setVisibility(View.GONE);
        }

        problem_description_et.setText(serverDetail.problem_des.get(0).describe);
        detector_suggest_et.setText(serverDetail.problem_des.get(0).advice);
        phone_where_et.setText(serverDetail.problem_des.get(0).phone);
        where_address_et.setText(serverDetail.problem_des.get(0).address);
    }

    private void bindListeners() {
        // Zoom on the custom scroll view is turned off for this screen.
        problem_scroll.setIsCanZoom(false);

        problem_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ProblemDescriptionActivity.this);
            }
        });

        submit_description_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after every field passes validateInput.
                if (validateInput()) {
                    submit();
                }
            }
        });

        problem_customer_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(ProblemDescriptionActivity.this,"4001234567");
            }
        });
    }

    /**
     * Does nothing without a bean. The order id comes from the first healcar_order entry. The user
     * id comes from stored preferences, falling back to an empty string when none is saved.
     */
    public void submit(){
        if(serverDetail==null){
            return;
        }

        Map<String, String> params = new HashMap<>(1);
        params.put("action", "do_repair");
        params.put("userid", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        params.put("orderid", serverDetail.healcar_order.get(0).order_id);
        params.put("describe", problem_description_et.getText().toString());
        params.put("advice", detector_suggest_et.getText().toString());
        params.put("phone", phone_where_et.getText().toString());
        params.put("address", where_address_et.getText().toString());
        params.put("isinsert", insertFlag);


        // Results arrive on the scheduler chosen by SchedulersTransformer. onNext hands each one
        // to the observer's own onSuccess, and errors only show a toast.
        RetrofitClient.getInstance().getApi().getClientData(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResultData<DataNullBean> dataNullBeanHttpResultData) {
                        onSuccess(dataNullBeanHttpResultData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ProblemDescriptionActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }

                        public void onSuccess(HttpResultData<DataNullBean> dataNullBeanHttpResultData) {
                            // Status 0 is success; request code 272 ties the opened
                            // SeeVoiceActivity to onActivityResult below. Other statuses show the
                            // server's info text.
                            if (dataNullBeanHttpResultData.status == 0) {
                                ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.upload_problem_description_success_str));
                                Intent intent = new Intent(ProblemDescriptionActivity.this, SeeVoiceActivity.class);
                                startActivityForResult(intent, 272);
                                AppUtils.applyRightSlideAnimation(ProblemDescriptionActivity.this);
                            } else {
                                ToastUtils.showToast(ProblemDescriptionActivity.this, dataNullBeanHttpResultData.info);
                            }
                        }
                });
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, each with its own toast.
     * Description and suggestion must be non-empty and at most 135 characters, so a 135-character
     * description passes and a 136-character one is rejected. Phone and address only need to be
     * non-empty.
     */
    public boolean validateInput() {
        if (AppUtils.isTextNull(problem_description_et.getText().toString())) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.please_input_problem_des_str));
            return false;
        } else if (!AppUtils.isTextNull(problem_description_et.getText().toString()) && problem_description_et.getText().toString().length() > 135) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.input_problem_des_beyond_str));
            return false;
        } else if (AppUtils.isTextNull(detector_suggest_et.getText().toString())) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.please_input_detector_suggest_str));
            return false;
        } else if (!AppUtils.isTextNull(detector_suggest_et.getText().toString()) && detector_suggest_et.getText().toString().length() > 135) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.input_detector_suggest_beyond_str));
            return false;
        } else if (AppUtils.isTextNull(phone_where_et.getText().toString())) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.please_input_4s_phone_str));
            return false;
        } else if (AppUtils.isTextNull(where_address_et.getText().toString())) {
            ToastUtils.showToast(ProblemDescriptionActivity.this, getResources().getString(R.string.please_input_4s_address_str));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the screen opened after a successful submit closes this one, which
        // then reports RESULT_OK to its own caller. Any other result leaves it open.
        if (requestCode == 272) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                AppUtils.exitActivityAnimation(ProblemDescriptionActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_description_activity);
        // Null when the extra is absent; loadDescription and submit both return early in that
        // case.
        serverDetail = (ExtendServerDetailBean)getIntent().getSerializableExtra("ExtendServerDetailBean");
        bindListeners();
        loadDescription();
    }
}
