/*
 * Loads the list of common questions and shows it, with a state that each tap toggles per
 * question. onCreate wires the back and feedback buttons, then loadQuestions fetches the list. On
 * status 0 it stores the result in questionList and initAdapter builds an adapter over it;
 * otherwise the server's info text appears as a toast. Tapping a question flips that item's
 * isClick flag and redraws the list.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.d.evtarex.adapter.QuestionAdapter;
import com.d.evtarex.bean.CommonQuestionBean;
import com.evtarex.R;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 常见问题列表
 */

public class CommonQuestionActivity extends BaseActivity {

    // 返回按钮
    @BindView(R.id.question_back_img)
    ImageView question_back_img;

    // 常见问题列表
    @BindView(R.id.question_list)
    ListView question_list;

    // 现在反馈
    @BindView(R.id.now_feedback_tv)
    TextView now_feedback_tv;

    /**
     * Built anew by initAdapter on each successful load. The click handler calls back into it to
     * redraw.
     */
    QuestionAdapter adapter;
    /**
     * Holds the last successful result. The click handler indexes it by the adapter position, so
     * it must be the list the adapter shows.
     */
    private ArrayList<CommonQuestionBean> questionList ;

    private void bindListeners(){
        question_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(CommonQuestionActivity.this);
            }
        });

        now_feedback_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the feedback screen without finishing this one, so pressing back returns
                // to the question list.
                Intent intent = new Intent(CommonQuestionActivity.this, FeedBackActivity.class);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(CommonQuestionActivity.this);
            }
        });

    }

    private void initAdapter(){
        adapter = new QuestionAdapter(this, questionList);
        // The handler toggles isClick on the object stored in questionList, then asks the adapter
        // to redraw. For example, an item with isClick false becomes true on the first tap and
        // false again on the second.
        adapter.setOnQuestionClickListener(new QuestionAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(int position) {
                CommonQuestionBean bean = questionList.get(position);
                bean.isClick = !bean.isClick;
                questionList.set(position, bean);
                adapter.notifyDataSetChanged();
            }
        });
        question_list.setAdapter(adapter);
    }

    /**
     * 获取常见问题列表
     */
    public void loadQuestions(){

        // The request takes no arguments from this screen.
        BaseApiClient.create()
            .getService()
                .getDealerQuestions()
                    .compose(SchedulersTransformer.<HttpResultData<ArrayList<CommonQuestionBean>>>create())
                        .subscribe(new Observer<HttpResultData<ArrayList<CommonQuestionBean>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(HttpResultData<ArrayList<CommonQuestionBean>> arrayListHttpResultData) {

                                handleResult(arrayListHttpResultData);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            private void handleResult(HttpResultData<ArrayList<CommonQuestionBean>> data){
                                // Any status other than 0 leaves the current list as it is and
                                // shows info as a toast.
                                if (data.status== 0){
                                    questionList = data.result;
                                    initAdapter();
                                }else{
                                    ToastUtils.showToast(CommonQuestionActivity.this, data.info);
                                }
                            }
                        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_question_activity);
        // Listeners are wired before the request starts, so the buttons work while the list is
        // still loading.
        bindListeners();
        loadQuestions();
    }
}
