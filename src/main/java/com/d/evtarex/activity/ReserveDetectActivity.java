/*
 * Books an inspection appointment: the user picks a time, may pick a check point address, and
 * takes a photo of the car front before submitting. A picked time is accepted only if it falls
 * between 9:00 and 16:59 and is later than now. timeSelected and photoPath together decide both
 * the look of the submit button (refreshSubmitButton) and whether submitting is allowed
 * (isReserveReady). Submitting first posts user id, time text and address text to the server, then
 * uploads the photo under the returned order id, and closes the screen when that upload succeeds.
 * The TakePhoto library is driven from the lifecycle, result and permission callbacks below.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.DetectDataBean;
import com.d.evtarex.bean.UploadReserveBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.DateTimePicker;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.MyScrollView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class ReserveDetectActivity extends BaseActivity implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto; onCreate calls that before initViews, so TakePhotoUtil gets
     * a non-null instance.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check returns WAIT, then handed back to PermissionManager in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    @BindView(R.id.reserve_detect_back_img)
    ImageView reserve_detect_back_img;
    @BindView(R.id.reserve_detect_scroll)
    MyScrollView reserve_detect_scroll;
    @BindView(R.id.reserve_time_tv)
    TextView reserve_time_tv;
    /**
     * 选择检测地点
     */
    @BindView(R.id.choose_check_point_tv)
    TextView choose_check_point_tv;
    @BindView(R.id.choose_check_point_value_tv)
    TextView choose_check_point_value_tv;
    @BindView(R.id.reserve_detect_img)
    ImageView reserve_detect_img;
    @BindView(R.id.reserve_detect_take_img)
    TextView reserve_detect_take_img;
    @BindView(R.id.reserve_detect_delete_bt)
    ImageView reserve_detect_delete_bt;
    @BindView(R.id.reserve_detect_tv)
    TextView reserve_detect_tv;

    /**
     * 时间选择器
     */
    private DateTimePicker timePicker;


    /**
     * Set only by cropResult for the "reserve_positive" file and reset to "" by the delete button;
     * isReserveReady treats an empty value as no photo.
     */
    private String photoPath;
    /**
     * Set to true once a picked time passes the checks in the picker listener; nothing in this
     * class sets it back to false.
     */
    private boolean timeSelected = false;
    private TakePhotoUtil takePhotoUtil;
    /**
     * Stays null until loadAddressList gets a non-null list; while null, tapping the check point
     * row reloads instead of opening the picker.
     */
    private String[] checkPointAddresses;

    private void initViews(){
        // Needs takePhoto to exist already, which onCreate ensures by calling getTakePhoto first.
        takePhotoUtil = new TakePhotoUtil(ReserveDetectActivity.this, takePhoto);//图片选择工具类
        AppUtils.adjustImageHeight(ReserveDetectActivity.this, reserve_detect_img);

        //删除检测图片
        AppUtils.deleteFileByName("reserve_positive");

        reserve_detect_back_img.setOnClickListener(this);
        reserve_detect_scroll.setIsCanZoom(false);
        reserve_time_tv.setOnClickListener(this);
        choose_check_point_tv.setOnClickListener(this);
        reserve_detect_take_img.setOnClickListener(this);
        reserve_detect_delete_bt.setOnClickListener(this);
        reserve_detect_tv.setOnClickListener(this);

        timePicker = new DateTimePicker(this);
        // Validates the picked time in a fixed order: working hours first, then that it lies in
        // the future, then how far ahead it is.
        timePicker.setOnTimeSelectListener(new DateTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                try{
                    //分别获取年、月、日、时、分
                    Date date = DateUtil.parseChineseDateTime(time);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Accepts hours 9 through 16 only, so 16:59 passes while 17:00 and 8:59 are
                    // rejected.
                    if(hour < 9 || hour >= 17){//判断小时时间段是否正确
                        ToastUtils.showToast(ReserveDetectActivity.this, getResources().getString(R.string.please_choose_reserve_time_str));
                        return;
                    }

                    //获取当前时间
                    String currentTime = DateUtil.getCurrentChineseDate();
                    Date startDate = DateUtil.parseChineseDateTime(currentTime);
                    //算出相差天数、小时、分钟
                    long diff = date.getTime() - startDate.getTime();
                    Long days = diff / (1000 * 60 * 60 * 24);
                    Long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    Long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                            * (1000 * 60 * 60))
                            / (1000 * 60);

                    // A time now or in the past is rejected here, after the split; a negative gap
                    // would give negative parts that the later checks are not meant to handle.
                    if(diff <= 0){//判断时间
                        ToastUtils.showToast(ReserveDetectActivity.this,
                                getResources().getString(R.string.please_again_select_time));
                        return;
                    }

                    reserve_time_tv.setTextColor(ContextCompat.getColor(ReserveDetectActivity.this, R.color.title_tv_color));
                    // One hour or more ahead, the picked text is kept exactly as the picker
                    // returned it.
                    if(days > 0 || hours > 0){
                        //相差一小时以上，直接显示所选时间
                        timeSelected = true;
                        reserve_time_tv.setText(time);
                        refreshSubmitButton();
                        return;
                    }

                    // Less than an hour ahead: if it is 30 minutes or less away, the shown time is
                    // shifted 30 minutes later. For example, 14:45 picked at 14:25 is shown as
                    // 15:15, and 14:10 is shown as 14:40. The user is still prompted to pick
                    // again. A shift that reaches 17:00 leaves the hours and is rejected.
                    if(minutes <= 30){//判断时间
                        if(minute < 30){//预约的分钟，如果少于30，则加30.否则减30并且小时+1
                            minute += 30;
                        }else{
                            minute -= 30;
                            hour++;
                        }
                        if(hour >= 17){
                            ToastUtils.showToast(ReserveDetectActivity.this, getResources().getString(R.string.please_choose_reserve_time_str));
                            return;
                        }

                        // This text is what submitReserve sends as the time, because it reads the
                        // label rather than the picked value.
                        reserve_time_tv.setText(year + "年" + month + "月" + day
                                + "日" + hour + "时" + minute + "分");
                        ToastUtils.showToast(ReserveDetectActivity.this,
                                getResources().getString(R.string.please_again_select_time));
                    }else{
                        // A gap of 31 to 59 minutes keeps the picked time unchanged.
                        reserve_time_tv.setText(time);
                    }
                    // Also reached after the 30-minute shift, so the shifted time counts as
                    // selected and can be submitted.
                    timeSelected = true;
                    refreshSubmitButton();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Shows a default until the user picks an address; submitReserve sends whatever text is
        // shown, so this default is sent if no choice is made.
        choose_check_point_value_tv.setText(getResources().getString(R.string.detect_default_str));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so TakePhoto can restore its saved state and exists before
        // initViews uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_detect_activity);

        initViews();
        loadAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reserve_detect_back_img:
                finish();
                AppUtils.exitActivityAnimation(ReserveDetectActivity.this);
                break;
            case R.id.reserve_time_tv:
                //点击时间选择器
                AppUtils.hideSoftKeyboard(ReserveDetectActivity.this);
                timePicker.show(getResources().getString(R.string.choose_time_str), true);
                break;
            case R.id.choose_check_point_tv:
                //选择检测地点
                AppUtils.hideSoftKeyboard(ReserveDetectActivity.this);
                // An empty array makes the tap do nothing; a null array starts a reload, and the
                // user must tap again once it finishes.
                if(checkPointAddresses != null){
                    if(checkPointAddresses.length > 0){
                        showCheckPointPicker(getResources().getString(R.string.choose_check_point_str), checkPointAddresses);
                    }
                }else{//重新加载
                    loadAddressList();
                }
                break;
            case R.id.reserve_detect_take_img:
                //立即抓拍
                takePhotoUtil.init("reserve_positive", false);
                break;
            case R.id.reserve_detect_delete_bt:
                //刪除已選擇的圖片
                reserve_detect_img.setImageResource(R.drawable.voucher_img);
                reserve_detect_delete_bt.setVisibility(View.GONE);
                reserve_detect_take_img.setVisibility(View.VISIBLE);
                // Clearing the path makes isReserveReady fail again, which the refresh below shows
                // on the button.
                photoPath = "";

                //刪除存儲卡的本地圖片
                AppUtils.deleteFileByName("reserve_positive");
                refreshSubmitButton();
                break;
            case R.id.reserve_detect_tv:
                //立即预约
                if(isReserveReady(true)){
                    submitReserve();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交预约图片
     * @param orderId 预约id
     */
    private void uploadPhotoForOrder(String orderId) {
        PhotoUploader photoUploader = new PhotoUploader(this);
        // Uploads under the order id created by submitReserve; on success it shows a toast and
        // closes the screen.
        photoUploader.uploadApplicationCar(orderId, photoPath);
        photoUploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(ReserveDetectActivity.this,
                        getResources().getString(R.string.reser_detect_success_please_str));
                finish();
                AppUtils.exitActivityAnimation(ReserveDetectActivity.this);
            }
        });
    }

    /**
     * 显示选择检测地点
     */
    private void showCheckPointPicker(String title, String[] addresses){
        // Reuses the picker class as an option list. The string passed to onTimeSelect is the chosen
        // address, not a time.
        DateTimePicker optionPicker = new DateTimePicker(this);
        optionPicker.setOnTimeSelectListener(new DateTimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String address) {
                choose_check_point_value_tv.setText(address);
            }
        });
        optionPicker.showOptions(title, addresses);
    }

    /**
     * 判断是否可以提交预约
     * @param showMsg 是否显示提示语
     */
    private boolean isReserveReady(boolean showMsg) {
        if(!timeSelected){
            if(showMsg){
                ToastUtils.showToast(ReserveDetectActivity.this, getResources().getString(R.string.please_choose_reserve_time_string));
            }
            return false;
        }
        if(AppUtils.isTextNull(photoPath)){//如果为空,则提示拍摄照片
            if(showMsg){//如果要显示提示语，既弹出提示语
                ToastUtils.showToast(ReserveDetectActivity.this, getResources().getString(R.string.please_take_car_photo_positive_str));
            }
            return false;
        }
        return true;
    }

    /**
     * 提交预约
     */
    private void submitReserve(){
        Map<String, String> map = new HashMap<>();
        // The user id comes from the login preferences and is an empty string if none is stored.
        map.put("userid", SpUtil.getInstance(ReserveDetectActivity.this,
                SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        map.put("time", reserve_time_tv.getText().toString());
        map.put("address", choose_check_point_value_tv.getText().toString());
        ApiClient.getInstance().getService().uploadReserve(map)
                .compose(SchedulersTransformer.<HttpResult<UploadReserveBean>>create())
                .subscribe(new HttpObserver<UploadReserveBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(UploadReserveBean bean) {//成功后上传照片
                        // The photo is uploaded only after the reservation exists, because the
                        // upload needs the returned order id.
                        uploadPhotoForOrder(bean.order_id);
                    }
                });
    }

    /**
     * 加载预约检测点地址
     */
    private void loadAddressList(){
        ApiClient.getInstance().getService().getStaffTesterAndServerAddress()
                .compose(SchedulersTransformer.<HttpResult<DetectDataBean>>create())
                .subscribe(new HttpObserver<DetectDataBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(DetectDataBean bean) {
                        if(bean != null){
                            if(bean.addresslist != null){
                                // Copies addresses in list order; an empty list gives a
                                // zero-length array, which disables the picker rather than
                                // triggering a reload.
                                checkPointAddresses = new String[bean.addresslist.size()];
                                for(int i = 0; i < bean.addresslist.size(); i++){
                                    checkPointAddresses[i] = bean.addresslist.get(i).address;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 更新确认预约底部按钮颜色值与背景
     */
    private void refreshSubmitButton() {
        // Applies one text colour and background when both time and photo are present, and the
        // other pair otherwise.
        if(isReserveReady(false)){
            reserve_detect_tv.setTextColor(ContextCompat.getColor(ReserveDetectActivity.this, R.color.title_tv_color));
            reserve_detect_tv.setBackgroundResource(R.drawable.immide_bg_img);
        }else{
            reserve_detect_tv.setTextColor(ContextCompat.getColor(ReserveDetectActivity.this, R.color.white));
            reserve_detect_tv.setBackgroundResource(R.drawable.become_ches_img);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state before the activity's own state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Bound through TakePhotoInvocationHandler so that permission checks for TakePhoto
            // calls are routed to invoke below.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Left empty because the photo is handled in cropResult.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if(!AppUtils.isTextNull(msg)){
            ToastUtils.showToast(ReserveDetectActivity.this, msg);
        }
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void cropResult(String path) {
        // Routes by file base name; files with any other name are ignored after the wait dialog
        // closes.
        DialogUtil.dismiss();//关闭等待对话框
        switch (AppUtils.getFileNameWithoutExtension(path)) {
            case "reserve_positive"://预约检测&环车正面照
                ImageLoader.loadImageNoCache(ReserveDetectActivity.this, path, reserve_detect_img);
                reserve_detect_take_img.setVisibility(View.GONE);
                reserve_detect_delete_bt.setVisibility(View.VISIBLE);
                photoPath = path;
                refreshSubmitButton();
                break;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        // WAIT means a permission request is still pending, so the call is saved and retried once
        // the result arrives.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // Gives the permission outcome and the saved call back to TakePhoto.
        PermissionManager.handlePermissionsResult(this, type, invokeParam,
                this);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets TakePhoto handle camera and gallery results after the base class.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
