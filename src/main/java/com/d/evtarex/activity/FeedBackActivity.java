/*
 * Shows a feedback form with a question box, a contact box and a submit button, and sends the
 * entry to the server. onCreate sets the layout, then initViews wires the listeners. Typing
 * updates a remaining-character count and the button's look. Tapping submit checks that the
 * question is not empty before submitFeedback posts it. A server status of 0 closes the screen
 * with its exit animation; any other status, or a failed call, only shows a toast.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.DataNullBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import java.util.ArrayList;

/**
 * desc : 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feedback_back_img)
    ImageView feedback_back_img;//返回
    @BindView(R.id.feedback_scroll)
    MyScrollView feedback_scroll;
    @BindView(R.id.feedback_question_et)
    EditText feedback_question_et;//问题和意见
    @BindView(R.id.feedback_question_tv)
    TextView feedback_question_tv;//字数
    @BindView(R.id.feedback_contact_et)
    EditText feedback_contact_et;//联系方式
    @BindView(R.id.feedback_commit_tv)
    TextView feedback_commit_tv;//提交

    /**
     * 初始化控件
     */
    private void initViews() {
        feedback_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(FeedBackActivity.this);
            }
        });
        feedback_scroll.setIsCanZoom(false);

        feedback_question_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text gives the submit button the title color on the input background
                // and shows 135 minus the length. For example, 20 characters give "115个字".
                if(s.length()>0) {
                    feedback_question_tv.setText((135-s.length())+"个字");
                    feedback_commit_tv.setTextColor(ContextCompat.getColor(FeedBackActivity.this,R.color.title_tv_color));
                    feedback_commit_tv.setBackgroundResource(R.drawable.feedback_input_bg_shape);
                }else {
                    feedback_question_tv.setText("135个字");
                    feedback_commit_tv.setBackgroundResource(R.drawable.feedback_normal_bg_shape);
                    feedback_commit_tv.setTextColor(ContextCompat.getColor(FeedBackActivity.this,R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        feedback_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the tap, not through the button's look, so the button can be
                // tapped even while it shows the empty style; an empty question only shows a
                // toast.
                if(AppUtils.isTextNull(feedback_question_et.getText().toString())) {
                    ToastUtils.showToast(FeedBackActivity.this,getResources().getString(R.string.please_input_question_and_opinion_str));
                    return;
                }
                submitFeedback();
            }
        });
    }

    /**
     * 意见反馈
     */
    public void submitFeedback() {
        // Sends three values: the user id stored under "sp_login_user_id" (an empty string if none
        // is stored), the question text and the contact text. The contact text may be empty.
        BaseApiClient.create().getService().submitDealerAdvice(SpUtil.getInstance(this,SpUtil.SP_NAME).getString("sp_login_user_id",""),feedback_question_et.getText().toString(),feedback_contact_et.getText().toString())
                .compose(SchedulersTransformer.<HttpResultData<ArrayList<DataNullBean>>>create())
                .subscribe(new Observer<HttpResultData<ArrayList<DataNullBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<ArrayList<DataNullBean>> data) {
                       handleResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call only shows the error. The form stays open with
                        // its text, so the user can submit again.
                        ToastUtils.showError(FeedBackActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理返回数据
                     */
                    public void handleResult(HttpResultData<ArrayList<DataNullBean>> result) {
                        // Status 0 means success: the server's info message is shown and the
                        // screen closes. Any other status shows info and keeps the form open for
                        // another try.
                        if(result.status==0) {//请求成功
                            ToastUtils.showToast(FeedBackActivity.this,result.info);
                            finish();
                            AppUtils.exitActivityAnimation(FeedBackActivity.this);
                        }else {
                            ToastUtils.showToast(FeedBackActivity.this,result.info);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews, because initViews uses the views that live in it.
        setContentView(R.layout.feed_back_activity);
        initViews();
    }
}
