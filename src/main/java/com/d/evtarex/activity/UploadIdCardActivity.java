/*
 * Lets the user photograph the front and back of an identity card, preview and delete them, then
 * either upload them or pass them on for signing. Add buttons start TakePhotoUtil with a fixed
 * base name, and cropResult uses that name to fill the matching preview and record the path in
 * photoInfo. Confirm requires both paths. When payResult.toType is 5, submit() uploads through
 * PhotoUploader and closes after two success callbacks. Otherwise the paths ride inside payResult
 * to UserSignActivity. Camera, crop, saved state and permission results are all forwarded to one
 * lazily built TakePhoto.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.PayResultBean;
import com.d.evtarex.bean.PhotoInfoBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.PhotoUploader;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyScrollView;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class UploadIdCardActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.card_id_back_img)
    ImageView card_id_back_img;
    @BindView(R.id.upload_id_card_scroll)
    MyScrollView upload_id_card_scroll;
    @BindView(R.id.card_id_positive_img)
    ImageView card_id_positive_img;
    @BindView(R.id.card_id_positive_bt)
    ImageView card_id_positive_bt;
    @BindView(R.id.card_id_positive_delete_bt)
    ImageView card_id_positive_delete_bt;
    @BindView(R.id.card_id_negative_img)
    ImageView card_id_negative_img;
    @BindView(R.id.card_id_negative_bt)
    ImageView card_id_negative_bt;
    @BindView(R.id.card_id_nagative_delete_bt)
    ImageView card_id_nagative_delete_bt;
    @BindView(R.id.ensure_upload_tv)
    TextView ensure_upload_tv;
    /**
     * Built in initViews() from the takePhoto field, which getTakePhoto() in onCreate has already
     * set.
     */
    private TakePhotoUtil takePhotoUtil;
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission prompt is pending, for onRequestPermissionsResult to resume.
     */
    private InvokeParam invokeParam;
    /**
     * Paths of the two card sides. An empty string means that side has no photo.
     */
    private PhotoInfoBean photoInfo;
    /**
     * Number of upload successes reported for the current submit().
     */
    private int uploadCount=0;
    /**
     * Intent extra that carries the photos onward. Its toType chooses between uploading and
     * signing.
     */
    private PayResultBean payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so TakePhoto exists and restores its state before
        // initViews() uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        payResult= (PayResultBean) getIntent().getSerializableExtra("PayResultBean");
        setContentView(R.layout.upload_id_card_activity);
        initViews();
    }

    /**
     * Every step here dereferences the bound view fields, so they must be filled before this call.
     */
    private void initViews(){
        AppUtils.adjustImageHeight(this,card_id_positive_img);
        AppUtils.adjustImageHeight(this,card_id_negative_img);
        card_id_back_img.setOnClickListener(this);
        card_id_positive_bt.setOnClickListener(this);
        card_id_negative_bt.setOnClickListener(this);
        ensure_upload_tv.setOnClickListener(this);
        card_id_positive_delete_bt.setOnClickListener(this);
        card_id_nagative_delete_bt.setOnClickListener(this);
        upload_id_card_scroll.setIsCanZoom(false);
        takePhotoUtil=new TakePhotoUtil(this,takePhoto);
        photoInfo=new PhotoInfoBean();
        // Deletes any file already stored under either base name, in line with the fresh, empty
        // photoInfo.
        AppUtils.deleteFileByName("id_card_positive");
        AppUtils.deleteFileByName("id_card_negative");
    }

    /**
     * Uploads both sides and closes once two onSuccess calls have arrived. Example: after the
     * first call uploadCount is 1 and the page stays open. After the second it is 2, so the
     * success toast shows, RESULT_OK is set and the activity finishes.
     */
    public void submit(){
        // Reset so that each submit counts its own callbacks.
        uploadCount=0;
        // Attached before PhotoUploader is built, so the uploader reads these paths through
        // payResult.
        payResult.photoInfoBean=photoInfo;
        PhotoUploader uploader=new PhotoUploader(UploadIdCardActivity.this,payResult);
        uploader.uploadIdCards();
        uploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                uploadCount++;
                // Both sides have to be uploaded before the page closes
                if(uploadCount==2){
                    ToastUtils.showToast(UploadIdCardActivity.this,getResources().getString(R.string.upload_id_card_success_str));
                    setResult(RESULT_OK);
                    finish();
                    AppUtils.exitActivityAnimation(UploadIdCardActivity.this);
                }
            }
        });
    }

    /**
     * Builds TakePhoto once through TakePhotoInvocationHandler for this activity, so wrapped calls
     * consult invoke() first, and returns the same instance after that.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void cropResult(String photoResultPath) {
        // Dismisses the progress dialog whichever side the file belongs to.
        DialogUtil.dismiss();
        // The side is chosen by comparing the extension-free file name with the names passed in
        // onClick. Example: id_card_negative with any extension goes to the back preview and sets
        // id_card_negative. Any other name changes nothing but the dialog.
        if(AppUtils.getFileNameWithoutExtension(photoResultPath).equals("id_card_positive")){
            ImageLoader.loadImageNoCache(UploadIdCardActivity.this,photoResultPath,card_id_positive_img);
            card_id_positive_bt.setVisibility(View.GONE);
            card_id_positive_delete_bt.setVisibility(View.VISIBLE);
            photoInfo.id_card_positive=photoResultPath;
        }
        else if(AppUtils.getFileNameWithoutExtension(photoResultPath).equals("id_card_negative")){
            ImageLoader.loadImageNoCache(UploadIdCardActivity.this,photoResultPath,card_id_negative_img);
            card_id_negative_bt.setVisibility(View.GONE);
            card_id_nagative_delete_bt.setVisibility(View.VISIBLE);
            photoInfo.id_card_negative=photoResultPath;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the TakePhoto method about to run.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT a prompt is open, so the param is stored for when the user answers. Other types
        // are returned unchanged without storing it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures without a message are silent.
        if (!AppUtils.isTextNull(msg)) {
            ToastUtils.showToast(UploadIdCardActivity.this, msg);
        }
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.card_id_back_img:
                finish();
                AppUtils.exitActivityAnimation(UploadIdCardActivity.this);
                break;
            case R.id.card_id_positive_bt:
                // The name given here is the one cropResult matches to route the cropped file to
                // the front preview.
                takePhotoUtil.init("id_card_positive",false);
                break;
            case R.id.card_id_positive_delete_bt:
                // Puts the placeholder back and swaps the buttons. It also clears the path, so
                // confirm asks for this side again, and removes the stored file.
                card_id_positive_img.setImageResource(R.drawable.id_card_positive_img);
                card_id_positive_delete_bt.setVisibility(View.GONE);
                card_id_positive_bt.setVisibility(View.VISIBLE);
                photoInfo.id_card_positive="";
                AppUtils.deleteFileByName("id_card_positive");
                break;
            case R.id.card_id_negative_bt:
                // Uses the base name that cropResult maps to the back preview.
                takePhotoUtil.init("id_card_negative",false);
                break;
            case R.id.card_id_nagative_delete_bt:
                // Resets the back side in the same steps as the front.
                card_id_negative_img.setImageResource(R.drawable.id_card_negative_img);
                card_id_nagative_delete_bt.setVisibility(View.GONE);
                card_id_negative_bt.setVisibility(View.VISIBLE);
                photoInfo.id_card_negative="";
                AppUtils.deleteFileByName("id_card_negative");
                break;
            case R.id.ensure_upload_tv:
                // The front is validated before the back, so with neither photo only the front
                // message appears. Both checks return early without submitting.
                if(AppUtils.isTextNull(photoInfo.id_card_positive)){
                    ToastUtils.showToast(UploadIdCardActivity.this,getResources().getString(R.string.upload_id_card_positive_str));
                    return;
                }
                if(AppUtils.isTextNull(photoInfo.id_card_negative)){
                    ToastUtils.showToast(UploadIdCardActivity.this,getResources().getString(R.string.upload_id_card_negative_str));
                    return;
                }
                // toType 5 uploads from here. Any other value defers the upload and moves on to
                // signing.
                if(payResult.toType==5){
                    submit();
                }
                else{
                    Intent idCardSign=new Intent(UploadIdCardActivity.this,UserSignActivity.class);
                    // The photo paths travel to UserSignActivity inside payResult. This page is
                    // not finished, so going back returns here with the photos intact.
                    payResult.photoInfoBean=photoInfo;
                    idCardSign.putExtra("PayResultBean",payResult);
                    startActivity(idCardSign);
                    AppUtils.applyRightSlideAnimation(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can handle the camera or crop result it requested.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores TakePhoto's state in the same bundle that onCreate hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a permission type. PermissionManager then resumes or drops the
        // invokeParam stored in invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
