/*
 * Lets a user book an on-site check at a chosen time and address, then pay for it. onCreate
 * attaches the listeners and then fetches the report. The response fills reportBean, which drives
 * the image shown and later supplies the price. The time picker validates the chosen slot and sets
 * timeSelected, which checkInput reads before submitReserve posts the booking. The payment dialog
 * opens only after the booking succeeds and a report has already loaded, and it uses the report
 * price with the displayed time and address.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtarex.R;
import com.d.evtarex.bean.BuyReportBean;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.d.evtarex.pay.PaymentHelper;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DateTimePicker;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class BuyReportActivity extends BaseActivity {
    @BindView(R.id.buy_report_title_layout)
    RelativeLayout buy_report_title_layout;
    @BindView(R.id.buy_report_scroll)
    MyScrollView buy_report_scroll;
    @BindView(R.id.buy_report_back_img)
    ImageView buy_report_back_img;
    @BindView(R.id.buy_report_content_img)
    SubsamplingScaleImageView buy_report_content_img;
    @BindView(R.id.buy_report_detail_tv)
    TextView buy_report_detail_tv;
    @BindView(R.id.buy_report_cb)
    CheckBox buy_report_cb;
    @BindView(R.id.buy_report_time_tv)
    TextView buy_report_time_tv;
    @BindView(R.id.buy_report_address_et)
    EditText buy_report_address_et;
    @BindView(R.id.reserve_detection_tv)
    TextView reserve_detection_tv;
    @BindView(R.id.reffer_et)
    EditText reffer_et;

    /**
     * Set only by a successful loadReport and null until then; while it is null, submitReserve
     * skips the payment dialog.
     */
    private BuyReportBean reportBean;
    /**
     * Becomes true once the picker accepts a slot and is never reset, so a later rejected pick
     * keeps both the earlier accepted text and this flag.
     */
    private boolean timeSelected = false;

    DateTimePicker timePicker;
    private PaymentHelper orderHelper;

    /**
     * A null response is ignored; otherwise the report's image name is appended to a fixed host
     * prefix and loaded.
     */
    private void showReport(BuyReportBean reportBean) {
        if(reportBean == null){
            return;
        }
        loadImage("http://img.app.example/" + reportBean.image);
    }

    private void initViews() {
        buy_report_scroll.setIsCanZoom(false);
        buy_report_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(BuyReportActivity.this);
            }
        });

        reserve_detection_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from preferences on every tap, so a login made on the screen
                // opened below takes effect without recreating this one. When logged in, the terms
                // box and valid input are still required before submitting.
                SpUtil prefs = SpUtil.getInstance(BuyReportActivity.this,SpUtil.SP_NAME);
                boolean loginStatus = prefs.getBoolean("sp_login_status",false);
                if(loginStatus){
                    if(!buy_report_cb.isChecked()) {
                        ToastUtils.showToast(BuyReportActivity.this,getResources().getString(R.string.please_check_service_terms_str));
                        return;
                    }
                    if(checkInput()){
                        submitReserve();
                    }
                }else {
                    Intent loginIt = new Intent(BuyReportActivity.this, PhoneLoginActivity.class);
                    loginIt.putExtra("type", 1);
                    startActivity(loginIt);
                    AppUtils.applyRightSlideAnimation(BuyReportActivity.this);
                }
            }
        });

        //时间选择器
        timePicker = new DateTimePicker(this);
        // The result is a Chinese-formatted date-time string parsed by DateUtil; a parse failure
        // lands in the catch and leaves the previous selection untouched.
        timePicker.setOnTimeSelectListener(new DateTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String result) {
                try {

                    Date selDate = DateUtil.parseChineseDateTime(result);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selDate);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);

                    // Only start hours 9 through 16 are allowed, so any time from 17:00 on or
                    // before 9:00 is rejected before it is compared with now.
                    if(hour < 9 || hour >= 17){
                        ToastUtils.showToast(BuyReportActivity.this,getResources().getString(R.string.please_choose_reserve_time_str));
                        return;
                    }

                    // Now is formatted and reparsed through the same Chinese format, so both dates
                    // share its precision before they are subtracted.
                    String currentTime = DateUtil.getCurrentChineseDate();
                    Date currDate = DateUtil.parseChineseDateTime(currentTime);
                    // 获得两个时间的毫秒时间差异
                    long diff = selDate.getTime() - currDate.getTime();
                    // The difference is split into whole days, leftover hours and leftover
                    // minutes; e.g. a diff of 90,000,000 ms gives 1 day, 1 hour and 0 minutes.
                    Long mDay = diff / (1000 * 60 * 60 * 24);
                    Long mHour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    Long mMinute = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

                    // A time at or before now is rejected; this check uses the raw diff rather
                    // than the split parts.
                    if(diff <= 0 ){
                        ToastUtils.showToast(BuyReportActivity.this,getResources().getString(R.string.please_again_select_time));
                        return;
                    }

                    buy_report_time_tv.setTextColor(ContextCompat.getColor(BuyReportActivity.this, R.color.title_tv_color));
                    // Slots at least an hour ahead are accepted as picked. Slots under an hour
                    // ahead with at most 30 minutes of leeway are pushed 30 minutes later. Slots
                    // 31 to 59 minutes ahead fall to the last branch and are accepted unchanged.
                    if (mDay > 0 || mHour > 0) {
                        timeSelected = true;
                        buy_report_time_tv.setText(result);
                    } else if (mMinute <= 30) {
                        // Example: at 10:00, picking 10:20 gives 10:50, and picking 10:40 rolls
                        // over to 11:10. The text is built without zero padding, so 10:35 becomes
                        // 11时5分, and this text replaces the picked string that the submit reads.
                        if (minute < 30) {
                            buy_report_time_tv.setText(year + "年" + month + "月" + day + "日" + hour + "时" + (minute + 30) + "分");
                        } else if (hour + 1 >= 17) {
                            // The shift would reach 17:00, outside the hours.
                            ToastUtils.showToast(BuyReportActivity.this,getResources().getString(R.string.please_choose_reserve_time_str));
                            return;
                        } else {
                            buy_report_time_tv.setText(year + "年" + month + "月" + day + "日" + (hour + 1) + "时" + (minute - 30) + "分");
                        }
                        // The shifted time counts as chosen, and a toast with the same string as
                        // the past-time case is shown alongside it.
                        timeSelected = true;
                        ToastUtils.showToast(BuyReportActivity.this,getResources().getString(R.string.please_again_select_time));
                    } else {
                        timeSelected = true;
                        buy_report_time_tv.setText(result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        buy_report_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftKeyboard(BuyReportActivity.this);
                timePicker.show(getResources().getString(R.string.choose_time_str), true);
            }
        });

        orderHelper = new PaymentHelper(this);

        buy_report_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report detail screen with type 2 and a fixed order id, regardless of
                // the loaded report.
                HealthDetailTransferBean orderEntity = new HealthDetailTransferBean();
                orderEntity.type = 2;
                orderEntity.orderid = "170152178784468117";
                Intent reportDetailIt = new Intent(BuyReportActivity.this, HealthReportDetailActivity.class);
                reportDetailIt.putExtra("HealthDetailTransferBean", orderEntity);
                startActivity(reportDetailIt);
                AppUtils.applyRightSlideAnimation(BuyReportActivity.this);
            }
        });

        // The address is prefilled, so checkInput's empty check passes unless the user clears it.
        buy_report_address_et.setText(getResources().getString(R.string.detect_default_str));
    }

    private void loadReport() {
        SpUtil prefs = SpUtil.getInstance(this, SpUtil.SP_NAME);

        // Requests the report for the stored user id, or an empty id when none is saved, with a
        // fixed second argument "1".
        ApiClient.getInstance().getService().getBuyReport(
                prefs.getString("sp_login_user_id", ""), "1"
        ).compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<BuyReportBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(BuyReportBean response) {
                        // The bean is stored before display so that a later booking success can
                        // read its price.
                        reportBean = response;
                        showReport(reportBean);
                    }
                });
    }

    public void loadImage(String imagePath) {
        // Zoom is turned off before the download. Glide then fetches the raw file, and the view is
        // given that local file's URI.
        buy_report_content_img.setZoomEnabled(false);
        Glide.with(this).load(imagePath).downloadOnly(new SimpleTarget<File>() {

            @Override
            public void onResourceReady(File resource, Transition<? super File> glideAnimation) {

                // The initial view state is fixed at scale 1, center point (0,0) and orientation
                // 0.
                buy_report_content_img.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1F, new PointF(0, 0), 0));
            }
        });
    }

    /**
     * The time is checked first and then the address, and only the first failing message is shown.
     * The reserve listener calls this only after its login and terms checks.
     */
    public boolean checkInput() {
        if (!timeSelected) {
            ToastUtils.showToast(this, getResources().getString(R.string.choose_fit_time_str));
            return false;
        }
        if (AppUtils.isTextNull(buy_report_address_et.getText().toString())) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_address_str));
            return false;
        }

        return true;
    }

    public void submitReserve() {
        SpUtil prefs = SpUtil.getInstance(this, SpUtil.SP_NAME);

        // Sends the time exactly as displayed, including any shifted value, with the address and
        // the referrer text, which may be empty.
        ApiClient.getInstance().getService().addOfflineApplication(
                prefs.getString("sp_login_user_id", ""), buy_report_time_tv.getText().toString(),
                buy_report_address_et.getText().toString(), reffer_et.getText().toString()
        ).compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<DataNullBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(DataNullBean response) {
                        // Payment needs the report price; if loadReport has not succeeded yet, the
                        // booking still succeeds but no dialog opens.
                        if(reportBean == null){
                            return;
                        }
                        orderHelper.showPaymentDialog("", reportBean.price,
                                buy_report_time_tv.getText().toString(), buy_report_address_et.getText().toString());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_report_activity);
        // initViews runs before loadReport, so the image view and listeners are ready when the
        // response arrives.
        initViews();
        loadReport();
    }
}
