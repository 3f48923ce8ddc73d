/*
 * Android screen where a user supplies a business-license photo, an account-opening-license photo,
 * a company name, a bank account and a bank name, ticks a protocol box and submits them. Photos
 * come from the TakePhoto library through TakePhotoUtil, and cropResult stores each cropped path
 * and shows its preview. Submission is a chain: submitApply uploads the license, its success posts
 * message 289 to the handler, which uploads or skips the second image, and message 290 then sends
 * the text fields through ChesInfoManager and closes with RESULT_OK. The stored integer
 * "sp_ches_user_is_approve" decides on create whether refreshUi fills and locks the form, and it
 * decides which uploads the submit chain runs.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.ChesInfoRequestBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.ToastUtils;
import com.d.evtarex.utils.account.ChesInfoManager;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Implements TakeResultListener and InvokeListener so the TakePhoto proxy can report results and
 * route permission checks back to this activity.
 */
public class ApplyCertifiChesActivity extends BaseActivity implements View.OnClickListener,TakePhoto.TakeResultListener,InvokeListener{

    @BindView(R.id.apply_certifi_back_img) ImageView apply_certifi_back_img;
    @BindView(R.id.apply_certifi_title_tv) TextView apply_certifi_title_tv;
    @BindView(R.id.business_license_img) ImageView business_license_img;
    @BindView(R.id.business_license_bt) TextView business_license_bt;
    @BindView(R.id.business_license_delete_bt) ImageView business_license_delete_bt;
    @BindView(R.id.apply_certifi_company_et) EditText apply_certifi_company_et;
    @BindView(R.id.apply_certifi_partner_id_tv) TextView apply_certifi_partner_id_tv;
    @BindView(R.id.apply_certifi_partner_id_value_tv) TextView apply_certifi_partner_id_value_tv;
    @BindView(R.id.apply_certifi_protocol_cb) CheckBox apply_certifi_protocol_cb;
    @BindView(R.id.apply_certifi_protocol_tv) TextView apply_certifi_protocol_tv;
    @BindView(R.id.apply_certifi_ches_tv) TextView apply_certifi_ches_tv;
    @BindView(R.id.voucher_img) ImageView voucher_img;
    @BindView(R.id.upload_open_license_tv) TextView upload_open_license_tv;
    @BindView(R.id.voucher_delete_bt) ImageView voucher_delete_bt;

    @BindView(R.id.bank_account_value_et) EditText bank_account_value_et;
    @BindView(R.id.bank_address_value_et) EditText bank_address_value_et;

    /**
     * Built in initViews with the TakePhoto instance that onCreate has already created.
     */
    private TakePhotoUtil photoUtil;
    /**
     * Local path of the cropped license photo, "" after deletion, or "2" once refreshUi has loaded
     * an existing record; the value "2" makes submission skip re-uploading the license.
     */
    private String licenseImg;
    /**
     * Same lifecycle as licenseImg, for the account-opening-license photo.
     */
    private String openLicenseImg;

    private SpUtil prefs;

    private TakePhoto takePhoto;
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can resume
     * that call.
     */
    private InvokeParam invokeParam;

    /**
     * Created during field initialisation on the main thread, so the upload callbacks' messages
     * and the ChesInfoManager call run on the UI thread.
     */
    private  Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Posted after the license upload succeeds, or straight from onClick when the
                // license is unchanged.
                case 289:
                        // With status 2 and openLicenseImg still "2" from refreshUi, the second
                        // upload is skipped; status 0 always uploads it; any other status ends the
                        // chain here.
                        if(prefs.getInt("sp_ches_user_is_approve",-1)  == 2){
                            if(openLicenseImg.equals("2")){
                                handler.sendEmptyMessage(290);
                            }else{
                               uploadOpenLicense();
                            }
                        }else if(prefs.getInt("sp_ches_user_is_approve",-1) == 0){
                            uploadOpenLicense();
                        }
                    break;
                case 290:
                    // 提交注册的资质信息
                    ChesInfoRequestBean chesInfoRequestBean = new ChesInfoRequestBean();
                    // Only the three text fields go in the request; both images were sent earlier
                    // by PhotoUploader.
                    chesInfoRequestBean.company = apply_certifi_company_et.getText().toString();
                    chesInfoRequestBean.cardno = bank_account_value_et.getText().toString();
                    chesInfoRequestBean.bankname = bank_address_value_et.getText().toString();
                    ChesInfoManager manager = new ChesInfoManager(ApplyCertifiChesActivity.this);
                    manager.setUpdateListener(new ChesInfoManager.UpdateListener() {
                        @Override
                        public void onUpdated(boolean success) {
                            // On failure the screen stays open with its input intact, so the user
                            // can press submit again.
                            if(success){
                                setResult(RESULT_OK);
                                finish();
                                AppUtils.exitActivityAnimation(ApplyCertifiChesActivity.this);
                            }
                        }
                    });
                    manager.updateChesInfo(chesInfoRequestBean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order and return at the first failure, so at most one toast appears.
     * Example: license chosen but second image missing gives false with the upload-open-license
     * message, and the company field is never checked. showToast false lets updateSubmitButton
     * re-run the checks silently.
     */
    private boolean validateInput(boolean showToast){
        boolean passed = true;
        if(AppUtils.isTextNull(licenseImg)){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_choose_img_ches_str));
            return passed;
        }
        if(AppUtils.isTextNull(openLicenseImg)){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_upload_open_license_str));
            return passed;
        }
        if(AppUtils.isTextNull(apply_certifi_company_et.getText().toString())){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_input_company_name_str));
            return passed;
        }
        if(AppUtils.isTextNull(bank_account_value_et.getText().toString())){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_input_company_account_str));
            return passed;
        }
        if(AppUtils.isTextNull(bank_address_value_et.getText().toString())){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_input_company_bank_address_str));
            return passed;
        }
        if(!apply_certifi_protocol_cb.isChecked()){
            passed = false;
            if (showToast)
                ToastUtils.showToast(ApplyCertifiChesActivity.this,getResources().getString(R.string.please_check_protocol_str));
            return passed;
        }
        return passed;
    }

    /**
     * 刷新页面
     */
    private void refreshUi(){
        // Each preview URL is a fixed base path followed by the stored file name.
        ImageLoader.loadImage(ApplyCertifiChesActivity.this,"http://img.example/dealerimage/"+prefs.getString("sp_ches_user_license_img",""),business_license_img);
        ImageLoader.loadImage(ApplyCertifiChesActivity.this,"http://img.example/dealerimage/"+prefs.getString("sp_ches_user_permission_img",""),voucher_img);
        // Hides every edit control first; only the status-2 branch shows them again.
        business_license_bt.setVisibility(View.GONE);
        business_license_delete_bt.setVisibility(View.GONE);
        upload_open_license_tv.setVisibility(View.GONE);
        voucher_delete_bt.setVisibility(View.GONE);
        apply_certifi_protocol_cb.setVisibility(View.GONE);
        apply_certifi_protocol_tv.setVisibility(View.GONE);
        apply_certifi_ches_tv.setVisibility(View.GONE);
        // Status 2: the form stays editable with delete buttons, protocol and submit visible, and
        // both image fields are set to "2" so validation passes without new photos.
        if(prefs.getInt("sp_ches_user_is_approve",-1) == 2){
            apply_certifi_title_tv.setText(getResources().getString(R.string.apply_certifi_ches_str));
            business_license_delete_bt.setVisibility(View.VISIBLE);
            voucher_delete_bt.setVisibility(View.VISIBLE);
            apply_certifi_company_et.setFocusable(true);
            apply_certifi_company_et.setEnabled(true);
            bank_account_value_et.setFocusable(true);
            bank_account_value_et.setEnabled(true);
            bank_address_value_et.setFocusable(true);
            bank_address_value_et.setEnabled(true);
            apply_certifi_protocol_cb.setVisibility(View.VISIBLE);
            apply_certifi_protocol_tv.setVisibility(View.VISIBLE);
            apply_certifi_ches_tv.setVisibility(View.VISIBLE);
            licenseImg = "2";
            openLicenseImg = "2";
        }else{
            // Status 1, or status 0 with a stored license image and company, falls through to the
            // read-only lock below; the title differs between the two.
            if(prefs.getInt("sp_ches_user_is_approve",-1) == 1){
                apply_certifi_title_tv.setText(getResources().getString(R.string.certifi_quali_str));
            }else if(prefs.getInt("sp_ches_user_is_approve",-1) == 0
                    && !AppUtils.isTextNull(prefs.getString("sp_ches_user_license_img",""))
                    && !AppUtils.isTextNull(prefs.getString("sp_ches_user_company",""))){
                apply_certifi_title_tv.setText(getResources().getString(R.string.ches_certifi_vertifi_str));
            }else{
                apply_certifi_company_et.setText(prefs.getString("sp_ches_user_company",""));
                bank_account_value_et.setText(prefs.getString("sp_ches_user_cardno",""));
                bank_address_value_et.setText(prefs.getString("sp_ches_user_bankname",""));
                return;
            }
            // Disabling both focus and input makes the shown data read-only.
            apply_certifi_company_et.setFocusable(false);
            apply_certifi_company_et.setEnabled(false);
            bank_account_value_et.setFocusable(false);
            bank_account_value_et.setEnabled(false);
            bank_address_value_et.setFocusable(false);
            bank_address_value_et.setEnabled(false);
        }
        // Shared by the editable status-2 branch and the locked branches.
        apply_certifi_company_et.setText(prefs.getString("sp_ches_user_company",""));
        bank_account_value_et.setText(prefs.getString("sp_ches_user_cardno",""));
        bank_address_value_et.setText(prefs.getString("sp_ches_user_bankname",""));
    }

    /**
     * initialize views
     */
    private void initViews(){
        // prefs must be set before anything else, because refreshUi, onClick and the handler all
        // read it.
        prefs = SpUtil.getInstance(ApplyCertifiChesActivity.this,SpUtil.SP_CHES);
        // 调整证照的高度
        AppUtils.adjustImageHeight(ApplyCertifiChesActivity.this,business_license_img);
        apply_certifi_back_img.setOnClickListener(this);
        business_license_bt.setOnClickListener(this);
        business_license_delete_bt.setOnClickListener(this);
        apply_certifi_protocol_tv.setOnClickListener(this);
        apply_certifi_ches_tv.setOnClickListener(this);
        upload_open_license_tv.setOnClickListener(this);
        voucher_delete_bt.setOnClickListener(this);
        photoUtil = new TakePhotoUtil(this,takePhoto);
        // Deletes leftover files with the fixed crop names, since cropResult identifies the slot
        // by these same names.
        AppUtils.deleteFileByName("license_img_name");
        AppUtils.adjustImageHeight(ApplyCertifiChesActivity.this,voucher_img);
        AppUtils.deleteFileByName("open_license_img_name");
        apply_certifi_partner_id_value_tv.setText(prefs.getString("sp_ches_user_partnerid",""));

        // Each text change, and the checkbox below, re-runs silent validation to restyle the
        // submit button.
        apply_certifi_company_et.addTextChangedListener(new TextWatcher() {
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
        bank_account_value_et.addTextChangedListener(new TextWatcher() {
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
        bank_address_value_et.addTextChangedListener(new TextWatcher() {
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
        apply_certifi_protocol_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton();
            }
        });
    }

    /**
     * 刷新注册按钮的背景色
     */
    private void updateSubmitButton(){
        // Styling only: the button stays clickable, and onClick validates again with toasts.
        if(validateInput(false)){
            apply_certifi_ches_tv.setTextColor(ContextCompat.getColor(ApplyCertifiChesActivity.this, R.color.title_tv_color));
            apply_certifi_ches_tv.setBackgroundResource(R.drawable.immide_bg_img);
        }else{
            apply_certifi_ches_tv.setTextColor(ContextCompat.getColor(ApplyCertifiChesActivity.this, R.color.white));
            apply_certifi_ches_tv.setBackgroundResource(R.drawable.become_ches_img);
        }
    }

    /**
     * 上传开户许可图片，成功后提交资质信息
     */
    private void uploadOpenLicense(){
        // Only onSuccess is handled, so a failed upload stops the chain and nothing is submitted.
        final PhotoUploader uploader = new PhotoUploader(ApplyCertifiChesActivity.this);
        uploader.uploadDealerPermission(openLicenseImg);
        uploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(290);
            }
        });
    }

    /**
     * 提交申请
     */
    public void submitApply(){
        // First step of the chain; its success posts 289, which leads to the second upload and
        // then to message 290.
        final PhotoUploader uploader = new PhotoUploader(ApplyCertifiChesActivity.this);
        uploader.uploadDealerLicense(licenseImg);
        uploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(289);
            }
        });
    }

    //利用TakePhoto获取对象
    public TakePhoto getTakePhoto(){
        // Created lazily, and wrapped by TakePhotoInvocationHandler so its calls pass through
        // invoke() for permission checks; the same instance receives every lifecycle callback.
        if (takePhoto==null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void cropResult(String path) {
        // The file name without extension tells which slot the crop belongs to; a path matching
        // neither name is ignored apart from closing the dialog.
        DialogUtil.dismiss();

        if(AppUtils.getFileNameWithoutExtension(path).equals("license_img_name")){
            ImageLoader.loadImageNoCache(ApplyCertifiChesActivity.this,path,business_license_img);
            business_license_bt.setVisibility(View.GONE);
            business_license_delete_bt.setVisibility(View.VISIBLE);
            licenseImg = path;
            // 刷新注册的按钮
            updateSubmitButton();
        }
        if(AppUtils.getFileNameWithoutExtension(path).equals("open_license_img_name")){
            ImageLoader.loadImageNoCache(ApplyCertifiChesActivity.this,path,voucher_img);
            upload_open_license_tv.setVisibility(View.GONE);
            voucher_delete_bt.setVisibility(View.VISIBLE);
            openLicenseImg  =  path;
            // 刷新注册的按钮
            updateSubmitButton();
        }
    }



    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in progress, so the call is parked in invokeParam
        // until the result arrives.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto so it can finish camera or gallery picks.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.apply_certifi_back_img:
                finish();
                AppUtils.exitActivityAnimation(ApplyCertifiChesActivity.this);
                break;
            case R.id.apply_certifi_ches_tv:
                if(!validateInput(true)){
                    break;
                }
                // Status 2 with an unchanged license ("2") skips the license upload and enters the
                // chain at 289; status 0 runs the full chain; any other status submits nothing.
                if(prefs.getInt("sp_ches_user_is_approve",-1) == 2){
                    if(licenseImg.equals("2")){
                        handler.sendEmptyMessage(289);
                    }else{
                        submitApply();
                    }
                }else if(prefs.getInt("sp_ches_user_is_approve",-1) == 0){
                    submitApply();
                }
                break;
            case R.id.business_license_bt:
                photoUtil.init("license_img_name",false);
                break;
            case R.id.business_license_delete_bt:
                // Resets the preview to the placeholder, clears the path and deletes the cropped
                // file, so validation fails until a new photo is chosen.
                business_license_img.setImageResource(R.drawable.voucher_img);
                business_license_delete_bt.setVisibility(View.GONE);
                business_license_bt.setVisibility(View.VISIBLE);
                licenseImg="";
                AppUtils.deleteFileByName("license_img_name");
                updateSubmitButton();
                break;
            case R.id.upload_open_license_tv:
                photoUtil.init("open_license_img_name",false);
                break;
            case R.id.voucher_delete_bt:
                voucher_img.setImageResource(R.drawable.voucher_img);
                voucher_delete_bt.setVisibility(View.GONE);
                upload_open_license_tv.setVisibility(View.VISIBLE);
                openLicenseImg="";
                AppUtils.deleteFileByName("open_license_img_name");
                updateSubmitButton();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before initViews, which passes it to
        // TakePhotoUtil.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_certifi_ches_activity);
        initViews();
        // refreshUi runs for status 1, status 0 with a stored license and company, or status 2;
        // otherwise the form keeps the layout's defaults.
        if( prefs.getInt("sp_ches_user_is_approve",-1) == 1 || (prefs.getInt("sp_ches_user_is_approve",-1) == 0
                && !AppUtils.isTextNull(prefs.getString("sp_ches_user_license_img",""))
                && !AppUtils.isTextNull(prefs.getString("sp_ches_user_company",""))))
        {
            refreshUi();
        }else if(prefs.getInt("sp_ches_user_is_approve",-1) == 2){
            refreshUi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes or drops the parked
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(ApplyCertifiChesActivity.this,type,invokeParam,this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state when the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only a non-empty failure message is shown; successful picks arrive through cropResult.
        if (!AppUtils.isTextNull(msg))
            ToastUtils.showToast(ApplyCertifiChesActivity.this,msg);
    }

    @Override
    public void takeCancel() {

    }
}
