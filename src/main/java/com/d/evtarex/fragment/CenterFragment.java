/*
 * Drives a profile screen whose content depends on a login flag and on certification fields kept
 * in two SpUtil preference stores. onResume reads the login flag and either fills the header from
 * stored user data through refreshUserInfo or resets it to defaults. When the stored mark is "1",
 * refreshUserInfo asks ChesInfoManager to reload and then redraws the hint banner through
 * refreshCertifiStatus. Clicks on most entries open a page when logged in; otherwise they open
 * PhoneLoginActivity with request code 256, and that result triggers refreshUserInfo. Avatar
 * changes go through TakePhoto: takeSuccess uploads the file named center_avatar_img_name, and on
 * success loadUserInfo refetches the user and rewrites the preferences.
 */
package com.d.evtarex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.activity.AboutOurActivity;
import com.d.evtarex.activity.AccountDetailActivity;
import com.d.evtarex.activity.ApplyCertifiChesActivity;
import com.d.evtarex.activity.ChooseBankCardActivity;
import com.d.evtarex.activity.FeedBackActivity;
import com.d.evtarex.activity.HealthReportActivity;
import com.d.evtarex.activity.HealthReportListActivity;
import com.d.evtarex.activity.MyAccountActivity;
import com.d.evtarex.activity.MyOrderListActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.d.evtarex.activity.RelievedCarActivity;
import com.d.evtarex.activity.SettingActivity;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.LoginBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.StoragePath;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.ToastUtils;
import com.d.evtarex.utils.account.ChesInfoManager;
import com.evtarex.view.CircleImageView;
import com.evtarex.view.MyProvider;
import com.evtarex.view.MyScrollView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 个人中心
 */

public class CenterFragment extends BaseBindingFragment implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Set by getInstance and never reset in this class, so every later getInstance call returns
     * this same fragment object.
     */
    public static CenterFragment instance;

    /**
     * The annotated view fields below are assigned by CenterFragment_ViewBinding from the layout
     * ids in their annotations, and are set back to null when the binding is released.
     */
    @BindView(R.id.center_scroll)
    MyScrollView center_scroll;
    @BindView(R.id.center_setting_img)
    ImageView center_setting_img;
    @BindView(R.id.center_version_tv)
    TextView center_version_tv;
    @BindView(R.id.avatar_img)
    CircleImageView avatar_img;
    @BindView(R.id.immidiate_log_tv)
    TextView immidiate_log_tv;
    @BindView(R.id.greet_ddj_tv)
    TextView greet_ddj_tv;
    @BindView(R.id.health_report_tv)
    TextView health_report_tv;
    @BindView(R.id.myorder_tv)
    TextView myorder_tv;
    @BindView(R.id.account_detail_tv)
    TextView account_detail_tv;
    @BindView(R.id.car_order_tv)
    TextView car_order_tv;
    @BindView(R.id.help_center_tv)
    TextView help_center_tv;
    @BindView(R.id.about_our_tv)
    TextView about_our_tv;
    @BindView(R.id.certifi_ches_tv)
    TextView certifi_ches_tv;
    @BindView(R.id.ches_hint_layout)
    RelativeLayout ches_hint_layout;
    @BindView(R.id.ignore_tv)
    TextView ignore_tv;
    @BindView(R.id.ches_hint_tv)
    TextView ches_hint_tv;
    @BindView(R.id.certifi_layout)
    LinearLayout certifi_layout;
    @BindView(R.id.my_account_tv)
    TextView my_account_tv;
    @BindView(R.id.my_card_pack_tv)
    TextView my_card_pack_tv;
    @BindView(R.id.about_our_replace_tv)
    TextView about_our_replace_tv;

    /**
     * Wraps takePhoto for the avatar picker; initView builds it once with scale 1.0.
     */
    private TakePhotoUtil takePhotoUtil;
    /**
     * Holds login data under SP_NAME: user id, phone, name, type, image, mark and the login flag.
     */
    private SpUtil userPrefs;
    /**
     * Holds the approval status and the two welfare counters under SP_CHES; refreshCertifiStatus
     * and the ches_hint_tv click read these values.
     */
    private SpUtil certifiPrefs;
    private TakePhoto takePhoto;
    /**
     * Kept only when invoke reports WAIT, so that onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Re-read from sp_login_status on each onResume; the click handlers branch on this cached
     * value and do not read the preferences again.
     */
    private boolean isLogin = false;

    /**
     * Lazily creates the shared fragment; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static CenterFragment getInstance() {
        if (instance == null) {
            synchronized (CenterFragment.class) {
                if (instance == null) {
                    instance = new CenterFragment();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.center_fragment;
    }

    @Override
    protected void initView() {
        // The null check keeps the helper from being rebuilt when initView runs again for a
        // recreated view.
        if (takePhotoUtil == null) {
            takePhotoUtil = new TakePhotoUtil(getContext(), takePhoto);
            takePhotoUtil.setScale(1.0);
        }

        center_scroll.setIsCanZoom(false);

        // Every clickable entry goes to onClick below, which switches on the view id.
        center_setting_img.setOnClickListener(this);
        avatar_img.setOnClickListener(this);
        immidiate_log_tv.setOnClickListener(this);
        health_report_tv.setOnClickListener(this);
        myorder_tv.setOnClickListener(this);
        account_detail_tv.setOnClickListener(this);
        car_order_tv.setOnClickListener(this);
        help_center_tv.setOnClickListener(this);
        about_our_tv.setOnClickListener(this);
        ignore_tv.setOnClickListener(this);
        ches_hint_tv.setOnClickListener(this);
        certifi_ches_tv.setOnClickListener(this);
        my_account_tv.setOnClickListener(this);
        my_card_pack_tv.setOnClickListener(this);

        userPrefs = SpUtil.getInstance(getActivity(), SpUtil.SP_NAME);
        certifiPrefs = SpUtil.getInstance(getContext(), SpUtil.SP_CHES);
        // The version name gets a V in front, so a version name of 2.1.0 shows as V2.1.0.
        center_version_tv.setText("V" + AppUtils.getVersionName(getContext()));
    }

    /**
     * Fetches the user by the stored id and phone. On a non-null result it clears userPrefs, saves
     * the bean, reloads certification data when usermark is "1", and redraws the header. The
     * ChesInfoManager created here has no listener; refreshUserInfo starts a second load, and that
     * one redraws the banner. takeSuccess calls this after an avatar upload.
     */
    public void loadUserInfo() {
        ApiClient.getInstance().getService().getUserInfo(userPrefs.getString("sp_login_user_id", ""),
                userPrefs.getString("sp_login_user_phone", ""))
                .compose(SchedulersTransformer.<HttpResult<LoginBean>>create())
                .subscribe(new HttpObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // A null bean leaves both the preferences and the screen as they were.
                        if (loginBean == null) {
                            return;
                        }
                        userPrefs.clear();
                        userPrefs.save(loginBean);
                        if (loginBean.usermark.equals("1"))
                            new ChesInfoManager(getContext()).loadChesInfo();
                        refreshUserInfo();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        immidiate_log_tv.setText(userPrefs.getString("sp_login_username", ""));
        greet_ddj_tv.setText(userPrefs.getString("sp_login_user_type", ""));
        // The avatar is loaded only when the stored image name passes isTextNull. Otherwise the
        // current image stays.
        if (!AppUtils.isTextNull(userPrefs.getString("sp_login_user_image", "")))
            ImageLoader.loadImage(getContext(), "http://img.example/userimage/" +
                    userPrefs.getString("sp_login_user_image", ""), avatar_img);
        // Reads the mark through a new SpUtil lookup on SP_NAME, the same preference name as
        // userPrefs. Only "1" counts as certified, and only then does the account entry show.
        boolean isCertified = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_mark", "").equals("1");
        if (isCertified) {
            ChesInfoManager manager = new ChesInfoManager(getContext());
            // The banner is redrawn only after ChesInfoManager reports a successful load, so it
            // shows refreshed certifiPrefs values; after a failed load it keeps its earlier state.
            manager.setUpdateListener(new ChesInfoManager.UpdateListener() {
                @Override
                public void onUpdated(boolean isSuccess) {
                    if (isSuccess)
                        refreshCertifiStatus();
                }
            });
            manager.loadChesInfo();
            // about_our_replace_tv is GONE while my_account_tv shows, and INVISIBLE otherwise, so
            // in that case it still keeps its space in the layout.
            my_account_tv.setVisibility(View.VISIBLE);
            about_our_replace_tv.setVisibility(View.GONE);
        } else {
            my_account_tv.setVisibility(View.GONE);
            about_our_replace_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The type goes to HealthReportActivity as the "type" extra.
     */
    private void openHealthReport(int type) {
        Intent intent = new Intent(getActivity(), HealthReportActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        AppUtils.applyRightSlideAnimation(getActivity());
    }

    /**
     * Each navigation in this class pairs startActivity with the right-slide transition from
     * AppUtils.
     */
    private void startPage(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
        AppUtils.applyRightSlideAnimation(getActivity());
    }

    /**
     * onActivityResult matches request code 256 to refresh the header after login; every caller in
     * this class passes type 1.
     */
    private void openPhoneLoginForResult(int type) {
        Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 256);
        AppUtils.applyRightSlideAnimation(getActivity());
    }

    /**
     * 刷新认证信息
     */
    private void refreshCertifiStatus() {
        // The banner is made visible first, and then each approval state styles it or hides it.
        // State 0 shows the certify prompt only when the license image or the company is empty.
        // State 1 shows the checked message only when welfareno equals welfarenum. State 2 shows
        // the rejected prompt. Any other value, including the -1 default, leaves the banner
        // visible with its earlier text and colours.
        ches_hint_layout.setVisibility(View.VISIBLE);
        if (certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 0) {
            if (AppUtils.isTextNull(certifiPrefs.getString("sp_ches_user_license_img", "")) ||
                    AppUtils.isTextNull(certifiPrefs.getString("sp_ches_user_company", ""))) {
                certifi_layout.setVisibility(View.VISIBLE);
                ches_hint_tv.setText(getResources().getString(R.string.you_not_certifi_realname_str));
                ches_hint_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ches_not_certifi_img, 0);
                ches_hint_tv.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 2));
                ches_hint_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.see_voice_color));
                ignore_tv.setVisibility(View.VISIBLE);
                ches_hint_layout.setBackgroundResource(R.color.ches_bg_color);
            } else {
                // In state 0 with both license image and company filled in, the banner and the
                // certify row are hidden.
                ches_hint_layout.setVisibility(View.GONE);
                certifi_layout.setVisibility(View.GONE);
            }

        } else if (certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 1) {
            certifi_layout.setVisibility(View.GONE);
            // For example, welfareno 3 and welfarenum 3 show the message, while 2 and 3 hide the
            // banner. Both keys default to -1, so when both are missing they also match.
            if (certifiPrefs.getInt("sp_ches_user_welfareno", -1) == certifiPrefs.getInt("sp_ches_user_welfarenum", -1)) {
                ches_hint_tv.setText(getResources().getString(R.string.already_certifi_realname_please_check_str));
                ches_hint_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ches_certifi_img, 0);
                ches_hint_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.title_tv_color));
                ignore_tv.setVisibility(View.GONE);
                ches_hint_layout.setBackgroundResource(R.color.my_car_add_tv_color);
            } else {
                ches_hint_layout.setVisibility(View.GONE);
            }
            // In state 1 the greeting is replaced whether or not the banner shows. A missing
            // welfareno counts as 0, and a stored 2 puts 2 into the text.
            greet_ddj_tv.setText("Hollo,您本月还有" + certifiPrefs.getInt("sp_ches_user_welfareno", 0) + "次福利没有使用");
        } else if (certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 2) {
            // State 2 always shows the certify row, unlike state 0, which shows it only when data
            // is missing.
            certifi_layout.setVisibility(View.VISIBLE);
            ches_hint_tv.setText(getResources().getString(R.string.certifi_realname_review_not_please_again_str));
            ches_hint_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ches_not_certifi_img, 0);
            ches_hint_tv.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 2));
            ches_hint_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.see_voice_color));
            ignore_tv.setVisibility(View.VISIBLE);
            ches_hint_layout.setBackgroundResource(R.color.ches_bg_color);
        }
    }

    /**
     * 卡片弹框
     */
    private void showCardDialog() {
        // Builds a centred, full-width dialog from the fuli layout. The close icon only dismisses
        // it; the other button dismisses it and then opens RelievedCarActivity.
        final Dialog dialog = new Dialog(getContext(), R.style.update_dialog_style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ches_fuli_dialog_layout, null);
        ImageView delete_img = view.findViewById(R.id.ches_delete_img);
        TextView ches_immidi_exprice_tv = view.findViewById(R.id.ches_immidi_exprice_tv);
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ches_immidi_exprice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //去解除拴车
                Intent intent = new Intent(getActivity(), RelievedCarActivity.class);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getContext());
            }
        });

        // An exception while setting up or showing the window is logged and not rethrown, so on
        // failure no dialog appears.
        try {
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.logException(DialogUtil.class, "showCancelView", e);
        }

    }

    /**
     * Crop results go unused here; the upload path is takeSuccess.
     */
    @Override
    public void cropResult(String cropImgPath) {

    }

    /**
     * Lazily wraps a TakePhotoImpl with TakePhotoInvocationHandler so that its calls pass through
     * invoke for a permission check. onCreate calls this first, so the instance exists for every
     * later lifecycle call passed on to it.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in progress, so the param is kept for
        // onRequestPermissionsResult; other results are returned without being stored.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 256 comes only from openPhoneLoginForResult, and the header is refreshed whatever
        // the result code is. Every other code goes to TakePhoto as a camera or gallery result.
        if (requestCode == 256) {
            refreshUserInfo();
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Most entries open their page when isLogin is set and the login screen otherwise.
        // about_our_tv and ignore_tv work without login. immidiate_log_tv acts only when logged
        // out. certifi_ches_tv does nothing when logged out. ches_hint_tv branches on the approval
        // state and not on login.
        switch (view.getId()) {
            case R.id.center_setting_img: // 设置
                if (isLogin) {
                    startPage(SettingActivity.class);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.avatar_img: // 更改头像
                if (isLogin) {
                    // takeSuccess looks for this name in the app data directory to pick the file
                    // to upload.
                    takePhotoUtil.init("center_avatar_img_name", true);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.immidiate_log_tv: // 立即登录
                if (!isLogin) {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.health_report_tv:
                if (isLogin) {
                    startPage(HealthReportListActivity.class);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.myorder_tv:
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
                    startActivity(intent);
                    AppUtils.applyRightSlideAnimation(getActivity());
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.account_detail_tv:// 账单明细
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
                    startActivity(intent);
                    AppUtils.applyRightSlideAnimation(getActivity());
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.car_order_tv:
                if (isLogin) {
                    openHealthReport(3);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.help_center_tv:
                if (isLogin) {
                    startPage(FeedBackActivity.class);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.about_our_tv:// 关于我们
                startPage(AboutOurActivity.class);
                break;
            case R.id.ignore_tv:// 忽略
                // Hides the banner only until the next refresh, because refreshCertifiStatus makes
                // it visible again.
                ches_hint_layout.setVisibility(View.GONE);
                break;
            case R.id.ches_hint_tv:// 认证车商、展示认证成功框、显示认证失败框
                // States 0 and 2 lead to the certification form, and state 1 shows the card
                // dialog; any other state, including the -1 default, does nothing.
                if (certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 0 || certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 2) {
                    startPage(ApplyCertifiChesActivity.class);
                } else if (certifiPrefs.getInt("sp_ches_user_is_approve", -1) == 1) {
                    //弹出卡券弹框
                    showCardDialog();
                }
                break;
            case R.id.certifi_ches_tv:// 认证车商
                if (isLogin) {
                    startPage(ApplyCertifiChesActivity.class);
                }
                break;
            case R.id.my_account_tv:// 我的账户
                if (isLogin) {
                    startPage(MyAccountActivity.class);
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
            case R.id.my_card_pack_tv:// 我的卡包
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), ChooseBankCardActivity.class);
                    // type 1 is sent as the "type" extra to ChooseBankCardActivity.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    AppUtils.applyRightSlideAnimation(getActivity());
                } else {
                    openPhoneLoginForResult(1);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved state before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library turns the raw grant arrays into a permission type, and then resumes or drops
        // the stored invokeParam call accordingly.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = userPrefs.getBoolean("sp_login_status", false);
        if (isLogin) {
            refreshUserInfo();
        } else {
            // Logged out: the header returns to its default avatar and texts, and every
            // certification-related view is hidden.
            avatar_img.setImageResource(R.drawable.avatar_normal_img);
            immidiate_log_tv.setText(getResources().getString(R.string.immidiately_log_str));
            greet_ddj_tv.setText(getResources().getString(R.string.greet_ddj_str));
            certifi_layout.setVisibility(View.GONE);
            ches_hint_layout.setVisibility(View.GONE);
            my_account_tv.setVisibility(View.GONE);
            about_our_replace_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state across recreation before the fragment
        // saves its own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows a toast only when the message passes isTextNull.
        if (!AppUtils.isTextNull(msg))
            ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The TResult is not used. Instead the method scans StoragePath.APP_DATA_DIR and uploads
        // each file whose name without extension is center_avatar_img_name; after a successful
        // upload, loadUserInfo refreshes the stored user and the header.
        DialogUtil.dismiss();
        // The directory is created when missing, so the isDirectory check below can pass on first
        // use.
        File dir = new File(StoragePath.APP_DATA_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                Uri dataUri;
                // From API 24 on, the Uri comes from the package's .view.fileprovider authority,
                // and before that it is a plain file Uri. Only its path is used, to get the base
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataUri = MyProvider.getUriForFile(getContext(), getContext().getPackageName() + ".view.fileprovider", file);
                } else {
                    dataUri = Uri.fromFile(file);
                }
                String fileName = AppUtils.getFileNameWithoutExtension(dataUri.getPath());
                if (fileName.equals("center_avatar_img_name")) {
                    // The three text fields are sent as image/jpeg parts, together with the file
                    // under the form name upload.
                    MediaType mediaType = MediaType.parse("image/jpeg");
                    RequestBody action = RequestBody.create(mediaType, "do_uploadimage_V2");
                    RequestBody userId = RequestBody.create(mediaType, userPrefs.getString("sp_login_user_id", ""));
                    RequestBody type = RequestBody.create(mediaType, "userimage");

                    // The map keys become the part names action, userid and type in the multipart
                    // request.
                    Map<String, RequestBody> bodyMap = new HashMap<>();
                    bodyMap.put("action", action);
                    bodyMap.put("userid", userId);
                    bodyMap.put("type", type);
                    RequestBody body = RequestBody.create(mediaType, file);
                    MultipartBody.Part partBody = MultipartBody.Part.createFormData("upload", file.getName(), body);
                    ApiClient.getInstance().getService().uploadImage(bodyMap, partBody)
                            .compose(SchedulersTransformer.<HttpResult<DataNullBean>>create())
                            .subscribe(new HttpObserver<DataNullBean>() {
                                @Override
                                public void onSuccess(DataNullBean dataNullBean) {
                                    loadUserInfo();
                                }

                                @Override
                                public void onFinish() {
                                }
                            });

                }
            }
        }
    }
}
