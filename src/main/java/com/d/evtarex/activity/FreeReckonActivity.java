/*
 * Shows a free price quote for the car passed in by intent, plus a dialog listing the fee
 * breakdown. onCreate reads the car, its price and an optional description from the intent.
 * initViews fills the advantage texts from that description and wires the buttons, and
 * requestReckon asks the server for a quote for carPrice. On status 0, showReckonResult fills the
 * model, price, level and yearly total, and builds payTableList. showPayTable later hands that
 * list to an ExtendLevelAdapter inside a full-screen dialog.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ExtendLevelAdapter;
import com.d.evtarex.bean.CarTransferBean;
import com.d.evtarex.bean.ExtendLevelBean;
import com.d.evtarex.bean.ExtendReckonBean;
import com.d.evtarex.bean.FreeReckonBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * desc : 免费报价
 */
public class FreeReckonActivity extends BaseActivity{

    @BindView(R.id.free_reckon_back_img)
    ImageView free_reckon_back_img;//返回
    @BindView(R.id.car_model_tv)
    TextView car_model_tv;
    @BindView(R.id.car_price_tv)
    TextView car_price_tv;
    @BindView(R.id.car_model_level_tv)
    TextView car_model_level_tv;
    @BindView(R.id.pay_price_table_tv)
    TextView pay_price_table_tv;//看详细缴费表
    @BindView(R.id.package_price_tv)
    TextView package_price_tv;
    @BindView(R.id.extend_advantage_tv)
    TextView extend_advantage_tv;
    @BindView(R.id.extend_advantage_one_title_tv)
    TextView extend_advantage_one_title_tv;
    @BindView(R.id.extend_advantage_one_content_tv)
    TextView extend_advantage_one_content_tv;
    @BindView(R.id.extend_advantage_two_title_tv)
    TextView extend_advantage_two_title_tv;
    @BindView(R.id.extend_advantage_two_content_tv)
    TextView extend_advantage_two_content_tv;
    @BindView(R.id.extend_advantage_three_title_tv)
    TextView extend_advantage_three_title_tv;
    @BindView(R.id.extend_advantage_three_content_tv)
    TextView extend_advantage_three_content_tv;

    /**
     * The car chosen before this screen opened. Null, or an empty carResult, shows the not-chosen
     * text instead of a model name.
     */
    private CarTransferBean carTransferBean;
    /**
     * The price string from the intent, sent unchanged as the quote request and shown after the
     * guide price label.
     */
    private String carPrice;
    private ExtendReckonBean.DescribeBean describeBean;
    /**
     * Rows for the fee dialog, header first. It stays null until a successful response carries a
     * getcount list.
     */
    private List<ExtendLevelBean> payTableList;

    /**
     * 初始化控件
     */
    private void initViews() {
        free_reckon_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(FreeReckonActivity.this);
            }
        });

        pay_price_table_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayTable();
            }
        });

        // Without a description, the advantage texts keep what the layout gives them.
        if(describeBean!=null) {
            extend_advantage_tv.setText(describeBean.title_one);
            // The three title and content pairs are filled only when caseX has exactly three
            // entries. Any other count, or null, leaves all six views unchanged while the heading
            // is still set.
            if(describeBean.caseX != null && describeBean.caseX.size() == 3) {
                extend_advantage_one_title_tv.setText(describeBean.caseX.get(0).title_two);
                extend_advantage_one_content_tv.setText(describeBean.caseX.get(0).des);
                extend_advantage_two_title_tv.setText(describeBean.caseX.get(1).title_two);
                extend_advantage_two_content_tv.setText(describeBean.caseX.get(1).des);
                extend_advantage_three_title_tv.setText(describeBean.caseX.get(2).title_two);
                extend_advantage_three_content_tv.setText(describeBean.caseX.get(2).des);
            }
        }
    }

    /**
     * 免费报价
     */
    private void requestReckon() {
        BaseApiClient.create().getService().getFreeReckon(carPrice)
                .compose(SchedulersTransformer.<HttpResultData<FreeReckonBean>>create())
                .subscribe(new Observer<HttpResultData<FreeReckonBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<FreeReckonBean> data) {
                       handleResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(FreeReckonActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理返回数据
                     */
                    public void handleResult(HttpResultData<FreeReckonBean> result) {
                        if(result.status == 0) {//请求成功
                          showReckonResult(result.result);
                        }else {
                            // A failed status shows the server's info only when it is non-empty;
                            // nothing else on screen changes.
                            if(!AppUtils.isTextNull(result.info)) {
                                ToastUtils.showToast(FreeReckonActivity.this,result.info);
                            }
                        }
                    }
                });
    }

    /**
     * 显示报价结果
     * @param result
     */
    private void showReckonResult(FreeReckonBean result) {
        if(carTransferBean == null || AppUtils.isTextNull(carTransferBean.carResult)) {//没有车系车型
            car_model_tv.setText(getResources().getString(R.string.not_choose_car_model_str));
        }else {
            car_model_tv.setText(carTransferBean.carResult);
        }
        // For example, carPrice "150000" gives the guide price label followed by "150000元".
        car_price_tv.setText(getResources().getString(R.string.guide_price_str)+carPrice+"元");
        car_model_level_tv.setText(result.level);
        // The yearly total gets the currency symbol of the Chinese locale in front and "/年" after
        // it. For example, totalprice 3000 gives the symbol, then "3000/年".
        package_price_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol()+result.totalprice+"/年");

        // With no getcount list, the header row is not built and payTableList keeps its previous
        // value, null before any earlier success.
        if(result.getcount == null) {
            return;
        }
        // Row 0 is a header whose module, item and pay columns hold resource captions; its element
        // is left unset.
        ExtendLevelBean bean = new ExtendLevelBean();
        bean.module = getResources().getString(R.string.car_module_str);
        bean.item = getResources().getString(R.string.car_item_str);
        bean.pay = getResources().getString(R.string.car_pay_money_str);
        // Each result replaces the list rather than appending to it, so repeated responses do not
        // repeat rows.
        payTableList = new ArrayList<>();
        payTableList.add(0,bean);
        FreeReckonBean.GetcountBean getcountBean;
        ExtendLevelBean rowBean;
        // Each server row is copied field by field, and pay is turned into text by string
        // concatenation. With two getcount entries, the list ends with three rows: the header and
        // two data rows.
        for(int i = 0;i < result.getcount.size(); i++) {
            getcountBean = result.getcount.get(i);
            rowBean = new ExtendLevelBean();
            rowBean.element = getcountBean.element;
            rowBean.item = getcountBean.item;
            rowBean.module = getcountBean.module;
            rowBean.pay = getcountBean.pay+"";
            payTableList.add(rowBean);
        }
    }

    /**
     * 显示缴费清单
     */
    public void showPayTable() {
        // A new dialog is built on each tap, and the same style also serves as its window
        // animation.
        final Dialog dialog = new Dialog(this,R.style.update_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.free_reckon_dialog,null);
        ImageView free_reckon_delete_img = view.findViewById(R.id.free_reckon_delete_img);
        ListView free_reckon_pay_table_list = view.findViewById(R.id.free_reckon_pay_table_list);
        // The adapter gets whatever payTableList holds at the time of the tap, so the table
        // reflects the latest successful quote.
        free_reckon_pay_table_list.setAdapter(new ExtendLevelAdapter(FreeReckonActivity.this,payTableList));

        //关闭
        free_reckon_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any exception while setting up or showing the dialog is logged and not rethrown, so the
        // tap then shows nothing.
        try {
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //设置对话框布局
            window.setWindowAnimations(R.style.update_dialog_style);
            //设置居中
            params.gravity = Gravity.CENTER;
            // MATCH_PARENT in both directions makes the dialog fill the window. The close image or
            // the back key dismisses it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        }catch (Exception e) {
            LogUtil.logException(DialogUtil.class,"nameOrHeadDialog(Context context, int who)",e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_reckon_activity);
        // The extras are read before initViews and requestReckon, because initViews reads
        // describeBean and requestReckon sends carPrice.
        Intent intent = getIntent();
        carTransferBean = (CarTransferBean) intent.getSerializableExtra("CarTransferBean");
        carPrice = intent.getStringExtra("carPrice");
        describeBean = (ExtendReckonBean.DescribeBean) intent.getSerializableExtra("DescribeBean");
        initViews();
        requestReckon();
    }
}
