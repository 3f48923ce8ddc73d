/*
 * Settings screen built from the login preferences: it shows nickname, phone and identity, and
 * links to identity application, phone change and feedback screens. For a user mark of "1" it
 * loads ches info asynchronously, then sets the identity label from the approval status in the
 * ches preferences. The identity screen is opened with request code 280, and a RESULT_OK from it
 * triggers the same identity refresh. Logout clears the stored login (and ches data for mark "1"),
 * then broadcasts "load_fragment" before closing. The cache size read at start is shown and
 * decides whether the clear-cache dialog opens.
 */
package com.d.evtarex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.CacheCleaner;
import com.d.evtarex.utils.account.ChesInfoManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setting_back_img)
    ImageView setting_back_img;
    @BindView(R.id.user_nick_name_tv)
    TextView user_nick_name_tv;
    @BindView(R.id.user_nick_name_right_img)
    ImageView user_nick_name_right_img;
    @BindView(R.id.user_identity_tv)
    TextView user_identity_tv;
    @BindView(R.id.setting_phone_number_tv)
    TextView setting_phone_number_tv;
    @BindView(R.id.setting_phone_number_right_img)
    ImageView setting_phone_number_right_img;
    @BindView(R.id.setting_weixin_tv)
    TextView setting_weixin_tv;
    @BindView(R.id.setting_weixin_right_img)
    ImageView setting_weixin_right_img;
    @BindView(R.id.setting_quit_login_tv)
    TextView setting_quit_login_tv;
    @BindView(R.id.feedback_right_img)
    ImageView feedback_right_img;
    @BindView(R.id.clear_cache_tv)
    TextView clear_cache_tv;
    @BindView(R.id.clean_cache_layout)
    RelativeLayout clean_cache_layout;

    /**
     * Points at the SP_CHES store read by updateUserIdentity; it is assigned at the start of
     * initViews, before any update callback can fire.
     */
    private SpUtil chesPrefs;
    SpUtil loginPrefs;
    /**
     * Read from CacheCleaner in initViews and set to 0.00 after clearing; the clear-cache row
     * opens its dialog only when this is above zero.
     */
    private Double cacheSize;

    /**
     * 初始页面信息
     */
    private void initViews(){
        //取车商信息存储
        chesPrefs = SpUtil.getInstance(SettingActivity.this, SpUtil.SP_CHES);

        setting_back_img.setOnClickListener(this);
        user_nick_name_right_img.setOnClickListener(this);
        user_identity_tv.setOnClickListener(this);
        setting_phone_number_right_img.setOnClickListener(this);
        setting_weixin_right_img.setOnClickListener(this);
        setting_quit_login_tv.setOnClickListener(this);
        clean_cache_layout.setOnClickListener(this);
        feedback_right_img.setOnClickListener(this);

        //取登录信息存储
        loginPrefs = SpUtil.getInstance(SettingActivity.this, SpUtil.SP_NAME);

        //设置用户昵称
        String nickName = loginPrefs.getString("sp_login_username", "");
        user_nick_name_tv.setText(nickName);

        //设置用户身份
        String userMark = loginPrefs.getString("sp_login_user_mark", "");
        // Mark "1" gets its identity text only after ches info loads successfully; any other mark
        // shows the plain user string at once.
        if(userMark.equals("1")){//加载车商信息后更新身份
            ChesInfoManager chesInfoManager = new ChesInfoManager(this);
            chesInfoManager.setUpdateListener(new ChesInfoManager.UpdateListener() {
                @Override
                public void onUpdated(boolean success) {
                    if(success){
                        updateUserIdentity();
                    }
                }
            });
            chesInfoManager.loadChesInfo();
        }else{
            user_identity_tv.setText(getResources().getString(R.string.user_str));
        }
        
        //设置用户手机号码
        String phoneNumber = loginPrefs.getString("sp_login_user_phone", "");
        setting_phone_number_tv.setText(phoneNumber);

        //获取缓存大小
        try {
            cacheSize = CacheCleaner.getCacheSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the size as read, followed by "MB".
        clear_cache_tv.setText(cacheSize + "MB");
    }

    /**
     * 更新用户身份信息
     */
    private void updateUserIdentity() {
        // The view binding's unbind sets this field to null, so an update that arrives after that
        // returns without touching the view.
        if(user_identity_tv == null){
            return;
        }

        // -1 is the default when nothing is stored, and it leaves the label unchanged; any status
        // outside -1 to 2 also leaves it unchanged.
        int approveStatus = chesPrefs.getInt("sp_ches_user_is_approve", -1);
        switch(approveStatus){
            case -1:
                //未认证，或者错误操作
                break;
            case 0:
                // Status 0 picks one string when either the licence image or the company is empty,
                // and another when both are present.
                if (AppUtils.isTextNull(chesPrefs.getString("sp_ches_user_license_img", "")) ||
                        AppUtils.isTextNull(chesPrefs.getString("sp_ches_user_company", ""))) {
                    user_identity_tv.setText(getResources().getString(R.string.not_certifi_ches_str));
                } else {
                    user_identity_tv.setText(getResources().getString(R.string.ches_certifi_vertifi_str));
                }
                break;
            case 1://车商用户
                user_identity_tv.setText(getResources().getString(R.string.ches_str));
                // Only status 1 adds drawables to the left and right of the label.
                user_identity_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.set_ches_img,
                        0, R.drawable.setting_more_img, 0);
                break;
            case 2://车商用户身份被拒
                user_identity_tv.setText(getResources().getString(R.string.ches_certifi_not_vertifi_please_again_str));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 280 matches the request code used when opening the identity application screen in
        // onClick.
        if (requestCode == 280 && resultCode == Activity.RESULT_OK) {//重新更新用户身份
            updateUserIdentity();
        }
    }

    
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.setting_back_img://返回键
                finish();
                AppUtils.exitActivityAnimation(SettingActivity.this);
                break;
            case R.id.user_identity_tv://设置用户身份
                String userMark = loginPrefs.getString("sp_login_user_mark", "");
                // Users with other marks can tap the identity row, but nothing happens.
                if(userMark.equals("1")){
                    intent = new Intent(SettingActivity.this, ApplyCertifiChesActivity.class);
                    startActivityForResult(intent, 280);
                    AppUtils.applyRightSlideAnimation(SettingActivity.this);
                }
                break;
            case R.id.setting_phone_number_right_img://修改用户手机号码
                intent = new Intent(SettingActivity.this, ChangeUserPhoneActivity.class);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(SettingActivity.this);
                break;
            case R.id.setting_quit_login_tv://退出登录
                // The mark must be read before clear, because clear removes it.
                String userMarkStr = loginPrefs.getString("sp_login_user_mark", "");
                loginPrefs.clear();//清除登陆信息
                if(userMarkStr.equals("1")){
                    SpUtil.getInstance(SettingActivity.this, SpUtil.SP_CHES).clearAll();//清除车商信息
                }
                // Receivers of the "load_fragment" action are told about the logout before this
                // screen closes.
                sendBroadcast(new Intent("load_fragment"));
                finish();
                AppUtils.exitActivityAnimation(SettingActivity.this);
                break;
            case R.id.clean_cache_layout:
                //清除缓存
                if(cacheSize > 0){//缓存大于零，则提示清除缓存
                    showClearCacheDialog();
                }
                break;
            case R.id.feedback_right_img:
                //设置我的反馈
                intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(SettingActivity.this);
                break;
        }
    }

    /**
     * 清除缓存的提示dialog
     */
    private void showClearCacheDialog() {
        final Dialog dialog = new Dialog(this, R.style.update_dialog_style);
        View v = LayoutInflater.from(SettingActivity.this).inflate(R.layout.clear_cache_dialog, null);
        ((TextView)v.findViewById(R.id.cache_number_tv)).setText(getResources().getString(R.string.is_clear_cache_str) + cacheSize + "MB");
        //取消
        v.findViewById(R.id.clear_cache_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        v.findViewById(R.id.clear_cache_ensure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheCleaner.clearCache(SettingActivity.this);
                // Resetting to 0.00 makes the label read "0.0MB", because String.valueOf gives
                // "0.0".
                cacheSize = 0.00;
                clear_cache_tv.setText(String.valueOf(cacheSize) + "MB");
                dialog.dismiss();
            }
        });
        // Any failure while setting up or showing the dialog is logged through LogUtil, and the
        // dialog is not shown.
        try{
            dialog.setContentView(v);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            // The dialog fills the screen width, is centred, and is as tall as its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            LogUtil.logException(DialogUtil.class, "showCancelView", e);
        }
    }
}
