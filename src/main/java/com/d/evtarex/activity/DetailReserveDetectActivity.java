/*
 * Lets the user choose an offline appointment time and enter a car address for the order passed in
 * by the launching intent, then submits the order and opens the payment screen. initViews wires
 * the controls and the date-time picker. The picker callback checks the chosen time, writes it to
 * reserve_time_tv and sets timeSelected. checkInput reads timeSelected and the address field.
 * updateNextButton runs it silently after each time pick or address edit to restyle the next
 * button, which runs it with toasts before submitOrder sends the shown time text and the address.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.R;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DateTimePicker;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import java.util.Calendar;
import java.util.Date;

/**
 * 详细预约
 */

public class DetailReserveDetectActivity extends BaseActivity {

    @BindView(R.id.reserve_detect_back_img)
    ImageView reserve_detect_back_img;

    @BindView(R.id.reserve_detect_scroll)
    MyScrollView reserve_detect_scroll;

    @BindView(R.id.reserve_time_tv)
    TextView reserve_time_tv;

    @BindView(R.id.car_address_et)
    EditText car_address_et;

    @BindView(R.id.reserve_detect_next_tv)
    TextView reserve_detect_next_tv;

    // 传递过来的项目信息
    private HealthDetailTransferBean healthDetail ;

    private void initViews(){


        reserve_detect_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(DetailReserveDetectActivity.this);
            }
        });

        reserve_detect_scroll.setIsCanZoom(false);

        reserve_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the picker opens. timePicker is read only at click
                // time, by which point initViews has assigned it further down.
                AppUtils.hideSoftKeyboard(DetailReserveDetectActivity.this);
                timePicker.show(getResources().getString(R.string.choose_time_str), true);
            }
        });

        reserve_detect_next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A press always reaches checkInput, even when the button looks inactive; the
                // toast names the first missing item.
                if (!checkInput(true)){
                    return;
                }

                submitOrder();
            }
        });

        car_address_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Restyles the button on each edit, so clearing the address turns it back to its
                // inactive look.
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        timePicker = new DateTimePicker(this);
        timePicker.setOnTimeSelectListener(new DateTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final String time) {
                try {
                    // The picker hands back a formatted date-time string, which is parsed into a
                    // Date so its fields can be read. Calendar.MONTH counts from 0, hence the +1.
                    Date picked = DateUtil.parseChineseDateTime(time);
                    Calendar c = Calendar.getInstance();
                    c.setTime(picked);
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DATE);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);

                    // 只能预约 9 点到 17 点之间
                    if (hour < 9 || hour >= 17) {
                        ToastUtils.showToast(DetailReserveDetectActivity.this, getResources().getString(R.string.please_choose_reserve_time_str));
                        return;
                    }

                    // now is built by formatting the current time and parsing it with the same
                    // parser as picked, so both values pass through the same conversion before
                    // they are compared.
                    Date now = DateUtil.parseChineseDateTime(DateUtil.getCurrentChineseDate());
                    long diff = picked.getTime() - now.getTime();
                    // Splits the gap diff, in milliseconds, into whole days, hours and leftover
                    // minutes. For example, diff = 5,400,000 gives 0 days, 1 hour and 30 minutes.
                    Long days = diff / (1000 * 60 * 60 * 24);
                    Long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    Long minutes = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);

                    // A time at or before now is refused. The days, hours and minutes above are
                    // not used on this path.
                    if (diff <= 0) {
                        ToastUtils.showToast(DetailReserveDetectActivity.this, getResources().getString(R.string.please_again_select_time));
                        return;
                    }

                    reserve_time_tv.setTextColor(ContextCompat.getColor(DetailReserveDetectActivity.this, R.color.title_tv_color));
                    // At least one whole hour ahead keeps the picked text unchanged. For example,
                    // picking 11:00 at 9:45 gives a diff of 75 minutes, so hours is 1 and the time
                    // is accepted.
                    if (days > 0 || hours > 0) {
                        timeSelected = true;
                        reserve_time_tv.setText(time);
                        updateNextButton();
                        return;
                    } else if (minutes <= 30) {
                        // 距现在不足 30 分钟时，顺延 30 分钟
                        int newMinute;
                        if (minute < 30) {
                            newMinute = minute + 30;
                        } else {
                            newMinute = minute - 30;
                            hour++;
                        }
                        // A shift that reaches 17:00 leaves the hours and is refused.
                        if (hour >= 17) {
                            ToastUtils.showToast(DetailReserveDetectActivity.this, getResources().getString(R.string.please_choose_reserve_time_str));
                            return;
                        }
                        // The shifted time is written without zero padding, so 11:05 shows as
                        // 11时5分. submitOrder later sends this text exactly as shown.
                        reserve_time_tv.setText(year + "年" + month + "月" + day + "日" + hour + "时" + newMinute + "分");
                        // After the shift a toast asks for another choice, yet the flow still
                        // marks the time as selected below.
                        ToastUtils.showToast(DetailReserveDetectActivity.this, getResources().getString(R.string.please_again_select_time));
                    } else {
                        // A time between 31 and 59 minutes ahead is kept unchanged.
                        reserve_time_tv.setText(time);
                    }

                    timeSelected = true;
                    updateNextButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private DateTimePicker timePicker ;

    /**
     * Set only by the picker callback after an accepted or shifted time. Nothing resets it, so a
     * later refused pick keeps the earlier choice.
     */
    private boolean timeSelected = false;

    /**
     * showToast true shows a toast for the first missing item. false checks silently, for the button
     * style.
     */
    private boolean checkInput(boolean showToast){
        // The time is checked before the address, so when both are missing only the time toast
        // appears.
        if (!timeSelected){
            if (showToast) {
                ToastUtils.showToast(this, getResources().getString(R.string.please_choose_reserve_time_string));
            }
            return false;
        }

        if (AppUtils.isTextNull(car_address_et.getText().toString())){
            if (showToast) {
                ToastUtils.showToast(this, getResources().getString(R.string.please_input_car_address_string));
            }
            return false;
        }
        return true;
    }

    private void updateNextButton(){
        // The button is never disabled; only its text color and background change between ready
        // and not ready.
        if (checkInput(false)){
            reserve_detect_next_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
            reserve_detect_next_tv.setBackgroundResource(R.drawable.immide_bg_img);
        }else{
            reserve_detect_next_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            reserve_detect_next_tv.setBackgroundResource(R.drawable.become_ches_img);
        }
    }

    private void submitOrder(){
        ApiClient.getInstance()
            .getService()
                .submitOrderOfflineSubscribe(healthDetail.orderid,
                        reserve_time_tv.getText().toString(),
                            car_address_et.getText().toString())
                    .compose(SchedulersTransformer.<HttpResultData<DataNullBean>>create())
                        .subscribe(new Observer<HttpResultData<DataNullBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(HttpResultData<DataNullBean> response) {
                                handleResult(response);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showError(DetailReserveDetectActivity.this, e);
                            }

                            @Override
                            public void onComplete() {
                            }

                            private void handleResult(HttpResultData<DataNullBean> data){
                                if (data.status == 0){
                                    // On success this screen stays open under the payment screen,
                                    // so pressing back returns here.
                                    if (healthDetail != null){
                                        PayResultBean bean = new PayResultBean();
                                        bean.payPrice = healthDetail.price;
                                        bean.orderid = healthDetail.orderid;
                                        bean.productname = healthDetail.productname;
                                        bean.reportid = healthDetail.reportid;
                                        bean.toType = 7;
                                        Intent intent = new Intent(DetailReserveDetectActivity.this, PayOrderActivity.class);
                                        intent.putExtra("PayResultBean", bean);
                                        startActivity(intent);
                                        AppUtils.applyRightSlideAnimation(DetailReserveDetectActivity.this);
                                    }

                                }else{
                                    ToastUtils.showToast(DetailReserveDetectActivity.this, data.info);
                                }
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_reserve_detect_activity);
        // The extra is read before initViews so the submit path can use it. A missing extra leaves
        // healthDetail null.
        healthDetail = (HealthDetailTransferBean)getIntent().getSerializableExtra("HealthDetailTransferBean");
        initViews();
    }
}
