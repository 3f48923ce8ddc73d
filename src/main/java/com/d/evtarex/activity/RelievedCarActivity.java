/*
 * Runs the vehicle appointment form: the user enters a VIN and an address, picks a time inside
 * working hours, and takes one photo of the car. The time picker listener, both text watchers,
 * photo crop results and photo deletion each call updateSubmitButton, which restyles the next
 * button from isInputValid(false). Pressing next runs isInputValid(true) and, if it passes,
 * submitOrder creates the order. confirmOrder then uploads the photo under the returned order id,
 * and a dialog confirms success and closes the screen. Photo capture goes through the TakePhoto
 * library, with its state saving, activity results and runtime permission handling forwarded from
 * this activity.
 */
package com.d.evtarex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.RelievedCarBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DateTimePicker;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;
import com.evtarex.view.UpperCaseTransformation;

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

/***
 * 车辆预约申请界面
 */
public class RelievedCarActivity extends BaseActivity implements View.OnClickListener
        ,TakePhoto.TakeResultListener,InvokeListener{
    @BindView(R.id.relieved_car_back_img)ImageView relieved_car_back_img;
    @BindView(R.id.reserve_time_tv)TextView reserve_time_tv;//预约时间
    @BindView(R.id.car_vin_code_et)EditText car_vin_code_et;//车架号
    @BindView(R.id.relieved_car_img) ImageView relieved_car_img;//车辆照片
    @BindView(R.id.relieved_car_delete_bt)ImageView relieved_car_delete_bt;//删除照片
    @BindView(R.id.relieved_car_tv)TextView relieved_car_tv;//提示
    @BindView(R.id.reserve_car_tv)TextView reserve_car_tv;//下一步
    @BindView(R.id.car_address_et)EditText car_address_et;//地址
    @BindView(R.id.relieved_car_scroll)MyScrollView relieved_car_scroll;
    private TakePhotoUtil takePhotoUtil;
    /**
     * Created lazily by getTakePhoto, which onCreate calls before anything else, so initView can
     * read the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while a permission request is outstanding, so
     * onRequestPermissionsResult can pass it back to the library.
     */
    private InvokeParam invokeParam;
    private DateTimePicker timePicker;//时间选择控件
    /**
     * Set only by cropResult and emptied by delete; isInputValid needs it filled before an order
     * can be sent.
     */
    private String photoPath;//拍照路径
    /**
     * Set only when a picked time passes the checks in the picker listener. A rejected pick
     * returns early and leaves both this flag and the previously shown time as they were.
     */
    private boolean timeSelected=false;//是否选择时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first: it restores the library's saved state and sets the takePhoto field
        // that initView passes to TakePhotoUtil.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relieved_car_activity);
        initView();
    }

    private void initView() {
        takePhotoUtil=new TakePhotoUtil(this,takePhoto);
        //适配图片的高度
        AppUtils.adjustImageHeight(this,relieved_car_img);
        //删除正面图片缓存
        AppUtils.deleteFileByName("relieved_positive");
        relieved_car_back_img.setOnClickListener(this);
        reserve_time_tv.setOnClickListener(this);
        relieved_car_tv.setOnClickListener(this);
        relieved_car_delete_bt.setOnClickListener(this);
        reserve_car_tv.setOnClickListener(this);
        //设置是否可以放大
        relieved_car_scroll.setIsCanZoom(false);
        //日期/时间选择
        timePicker = new DateTimePicker(RelievedCarActivity.this);
        timePicker.setOnTimeSelectListener(new DateTimePicker.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(String time) {
                //先给时间设置简单的有效性判断
                try {
                    Date date= DateUtil.parseChineseDateTime(time);
                    Calendar cal= Calendar.getInstance();
                    cal.setTime(date);
                    int year=cal.get(Calendar.YEAR);
                    int month=cal.get(Calendar.MONTH)+1;//月份从0-11
                    int day=cal.get(Calendar.DAY_OF_MONTH);
                    int hour=cal.get(Calendar.HOUR_OF_DAY);
                    int minute=cal.get(Calendar.MINUTE);
                    // Only hours 9 through 16 are accepted, in any minute; a pick at 17:00 or
                    // later, or before 9:00, is refused with a toast.
                    if(hour<9||hour>=17){
                        ToastUtils.showToast(RelievedCarActivity.this,
                                getResources().getString(R.string.please_choose_reserve_time_str));
                        return;
                    }
                    //计算与当前时间相差的天,时,分
                    Date curDate=DateUtil.parseChineseDateTime(DateUtil.getCurrentChineseDate());
                    // The difference is split into whole days, leftover hours and leftover
                    // minutes; for example, 1 day 2 h 15 min ahead gives days 1, hours 2, minutes
                    // 15.
                    long diffTime=date.getTime()-curDate.getTime();
                    Long days=diffTime/(1000 * 60 * 60 * 24);
                    Long hours=diffTime%(1000 * 60 * 60 * 24)/(1000* 60 * 60);
                    Long minutes=diffTime%(1000 * 60 * 60 * 24)%(1000* 60 * 60)/(1000* 60);
                    if(diffTime<=0){
                        ToastUtils.showToast(RelievedCarActivity.this,
                                getResources().getString(R.string.please_again_select_time));
                        return;
                    }else{
                        reserve_time_tv.setTextColor(ContextCompat.getColor(RelievedCarActivity.this, R.color.title_tv_color));
                        // A pick at least one hour ahead is accepted exactly as chosen.
                        if(days>0||hours>0){
                            timeSelected=true;
                            reserve_time_tv.setText(time);
                            updateSubmitButton();//更新下一步提交按钮
                        }else{
                            // Less than an hour ahead: if it is at most 30 minutes ahead, the
                            // shown time moves 30 minutes later. For example, a 14:10 pick with
                            // the clock at 13:50 is 20 minutes ahead, so it becomes 14:40, and
                            // 15:45 becomes 16:15. Picks 31 to 59 minutes ahead are kept
                            // unchanged.
                            if(minutes<=30){
                                int shiftedHour;
                                int shiftedMinute;
                                if(minute<30){
                                    shiftedHour=hour;
                                    shiftedMinute=minute+30;
                                }else{
                                    shiftedHour=hour+1;
                                    shiftedMinute=minute-30;
                                }
                                // A shift that reaches 17:00 leaves the hours and is rejected.
                                if(shiftedHour>=17){
                                    ToastUtils.showToast(RelievedCarActivity.this,
                                            getResources().getString(R.string.please_choose_reserve_time_str));
                                    return;
                                }
                                // Built without zero padding, so a shift from 14:35 to 15:05 shows
                                // as "15时5分". This text, not the picked one, is what submitOrder
                                // sends.
                                String times= year+"年"+month+"月"+day+"日"+shiftedHour+"时"+shiftedMinute+"分";
                                reserve_time_tv.setText(times);
                                ToastUtils.showToast(RelievedCarActivity.this, getResources().getString(R.string.please_again_select_time));
                            }else{
                                reserve_time_tv.setText(time);
                            }
                            // A shifted time still counts as selected, even though the toast asks
                            // the user to pick again.
                            timeSelected=true;
                            updateSubmitButton();//更新下一步提交按钮
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        //车架号输入框变成大写
        UpperCaseTransformation transformation = new UpperCaseTransformation();
        // The transformation changes only how the text is displayed, so submitOrder uppercases the
        // VIN itself before sending it.
        car_vin_code_et.setTransformationMethod(transformation);
        //car_vin_code_et监听事件
        car_vin_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers restyle the next button on every edit, so it reflects the current
                // field contents.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        car_address_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relieved_car_back_img://返回
                finish();
                AppUtils.exitActivityAnimation(RelievedCarActivity.this);
                break;
            case R.id.reserve_time_tv://预约时间
                AppUtils.hideSoftKeyboard(this);
                // The keyboard is hidden first so it doesn't cover the picker.
                timePicker.show(getResources().getString(R.string.choose_time_str),true);
                break;
            case R.id.relieved_car_tv://拍照
                // The name given here must match the one that cropResult checks and that the
                // delete branch removes.
                takePhotoUtil.init("relieved_positive",false);
                break;
            case R.id.relieved_car_delete_bt://删除照片键
                relieved_car_img.setImageResource(R.drawable.voucher_img);//默认图片
                relieved_car_delete_bt.setVisibility(View.GONE);
                relieved_car_tv.setVisibility(View.VISIBLE);
                //删除原先存储的照片
                photoPath="";
                AppUtils.deleteFileByName("relieved_positive");
                updateSubmitButton();
                break;

            case R.id.reserve_car_tv://下一步
                if(isInputValid(true)){
                    submitOrder();
                }
                break;
        }
    }

    /***
     * 创建订单
     */
    private void submitOrder(){
        Map<String,String> param=new HashMap<>();
        // The order request carries action, userid, the VIN, the time as shown and the address.
        // The photo goes in a second step keyed by the returned order_id.
        param.put("action","do_addofflineapplication_V2");
        param.put("userid",SpUtil.getInstance(this,SpUtil.SP_NAME).getString("sp_login_user_id",""));
        // The watcher only changes the display, so the VIN is uppercased here to send what the
        // user saw.
        param.put("vin",car_vin_code_et.getText().toString().toUpperCase());
        param.put("time",reserve_time_tv.getText().toString());
        param.put("address",car_address_et.getText().toString());
        ApiClient.getInstance().getService().getRelievedCar(param)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<RelievedCarBean>() {
                    @Override
                    public void onSuccess(RelievedCarBean bean) {
                        // The photo upload runs only after the order exists, because it needs the
                        // returned order_id.
                        confirmOrder(bean.order_id);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /***
     * 确认创建订单(上传照片)
     */
    private void confirmOrder(String orderId){
        PhotoUploader uploader=new PhotoUploader(this);
        uploader.uploadApplicationCar(orderId,photoPath);
        // The result dialog appears only through this callback, so a failed upload leaves the form
        // open.
        uploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                showResultDialog();
            }
        });
    }

    /***
     * 提交成功弹出的对话框
     */
    private void showResultDialog(){
        final Dialog dialog = new Dialog(RelievedCarActivity.this, R.style.update_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(RelievedCarActivity.this);
        View layout = inflater.inflate(R.layout.relieved_car_dialog, null);
        TextView relieved_car_know_tv=layout.findViewById(R.id.relieved_car_know_tv);
        //我知道了键监听事件
        relieved_car_know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                AppUtils.exitActivityAnimation(RelievedCarActivity.this);
            }
        });
        try {
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // 获取Dialog布局-设置Dialog宽高
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.logException(DialogUtil.class, "showCancelView", e);
        }
    }
    /***
     * 判断是否可以进行下一步按钮的颜色设定
     */
    private void updateSubmitButton(){
        // Only restyles the button and shows no toast; the same checks are repeated with toasts
        // when next is pressed.
        if(isInputValid(false)){
            reserve_car_tv.setTextColor(ContextCompat.getColor(this,R.color.title_tv_color));
            reserve_car_tv.setBackgroundResource(R.drawable.immide_bg_img);
        }else{
            reserve_car_tv.setTextColor(ContextCompat.getColor(this,R.color.white));
            reserve_car_tv.setBackgroundResource(R.drawable.become_ches_img);
        }
    }

    /**
     * 判断是否可以提交订单
     * @param showTip 数据不可用时是否需要提示
     * @return true,数据可用,可进行下一步;false,数据不可用
     */
    private boolean isInputValid(boolean showTip){
        // Checks run in a fixed order, VIN, time, address, then photo, and only the first missing
        // item is reported.
        if(AppUtils.isTextNull(car_vin_code_et.getText().toString())){
            if(showTip){
                ToastUtils.showToast(this, getResources().getString(R.string.please_input_car_vin_code_string));
            }
            return false;
        }else if(!timeSelected){
            if(showTip){
                ToastUtils.showToast(this, getResources().getString(R.string.please_choose_reserve_time_string));
            }
            return false;
        }else if(AppUtils.isTextNull(car_address_et.getText().toString())){
            if(showTip){
                ToastUtils.showToast(this, getResources().getString(R.string.please_input_car_address_string));
            }
            return false;
        }else if(AppUtils.isTextNull(photoPath)){
            if(showTip){
                ToastUtils.showToast(this,getResources().getString(R.string.please_take_car_photo_positive_str));
            }
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        if(!AppUtils.isTextNull(msg)){
            ToastUtils.showToast(this,msg);
        }
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void cropResult(String outputPath) {
        DialogUtil.dismiss();
        String fileName= AppUtils.getFileNameWithoutExtension(outputPath);
        // Only a crop saved under the name passed to takePhotoUtil.init fills the photo slot; any
        // other output is ignored.
        if(fileName.equals("relieved_positive")){//车正面
            ImageLoader.loadImageNoCache(this,outputPath,relieved_car_img);
            relieved_car_tv.setVisibility(View.GONE);
            relieved_car_delete_bt.setVisibility(View.VISIBLE);
            // The path is stored before updateSubmitButton runs, so the photo check can pass.
            photoPath=outputPath;
            updateSubmitButton();//更新按钮颜色
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the library save its pending capture state before the activity's own state is
        // saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and crop results so the library can finish the capture and call
        // cropResult or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

    }
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            // The library impl is wrapped in its invocation handler so that calls needing
            // permissions go through invoke first.
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the saved call back to the library, which resumes it if the permission was
        // granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a call that is waiting for permission is kept; granted or denied calls are not
        // stored.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
