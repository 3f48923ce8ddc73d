/*
 * Lets the user photograph both sides of a driving licence, preview them and upload them with the
 * payment data passed in. A tap on an add button starts TakePhotoUtil under a fixed file name. The
 * cropped file comes back through cropResult, which matches that name to fill the right preview
 * and record the path in photoInfo, and the delete buttons undo this. The confirm button needs
 * both paths, then submit() sends photoInfo inside payResult through PhotoUploader and closes with
 * RESULT_OK after two success callbacks. Camera, crop, state and permission events are forwarded
 * to the shared TakePhoto instance.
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

public class UploadDrivingActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.driving_back_img)
    ImageView driving_back_img;
    @BindView(R.id.driving_scroll)
    MyScrollView driving_scroll;
    @BindView(R.id.driving_positive_img)
    ImageView driving_positive_img;
    @BindView(R.id.driving_positive_bt)
    ImageView driving_positive_bt;
    @BindView(R.id.driving_positive_delete_bt)
    ImageView driving_positive_delete_bt;
    @BindView(R.id.driving_negative_img)
    ImageView driving_negative_img;
    @BindView(R.id.driving_negative_bt)
    ImageView driving_negative_bt;
    @BindView(R.id.driving_negative_delete_bt)
    ImageView driving_negative_delete_bt;
    @BindView(R.id.ensure_upload_tv)
    TextView ensure_upload_tv;
    /**
     * Built in initViews() around the takePhoto field, so that field must already be set when
     * initViews() runs.
     */
    private TakePhotoUtil takePhotoUtil;
    private TakePhoto takePhoto;
    /**
     * The request held while a permission prompt is open, so that onRequestPermissionsResult can
     * resume it.
     */
    private InvokeParam invokeParam;
    /**
     * Holds the two image paths. An empty string marks a side that has no photo.
     */
    private PhotoInfoBean photoInfo;
    /**
     * Taken from the intent extra. It carries the photos to the uploader, and its toType decides
     * whether confirm submits.
     */
    private PayResultBean payResult;
    /**
     * Counts the success callbacks for the current submit(). submit() resets it each time.
     */
    private int uploadCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the lazily built TakePhoto exists and gets its saved state
        // back before initViews() hands it to TakePhotoUtil.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        payResult= (PayResultBean) getIntent().getSerializableExtra("PayResultBean");
        setContentView(R.layout.upload_driving_activity);
        initViews();
    }

    /**
     * Every step here uses the bound view fields, so they must be set before this runs.
     */
    private void initViews(){
        AppUtils.adjustImageHeight(this,driving_positive_img);
        AppUtils.adjustImageHeight(this,driving_negative_img);
        driving_back_img.setOnClickListener(this);
        driving_positive_bt.setOnClickListener(this);
        driving_negative_bt.setOnClickListener(this);
        ensure_upload_tv.setOnClickListener(this);
        driving_positive_delete_bt.setOnClickListener(this);
        driving_negative_delete_bt.setOnClickListener(this);
        driving_scroll.setIsCanZoom(false);
        takePhotoUtil=new TakePhotoUtil(this,takePhoto);
        photoInfo=new PhotoInfoBean();
        // Removes any file left under either name, matching the empty photoInfo created just
        // above.
        AppUtils.deleteFileByName("driving_positive");
        AppUtils.deleteFileByName("driving_negative");
    }

    /**
     * Sends both sides and counts the success callbacks, closing only at 2. Example: the first
     * success sets uploadCount to 1 and nothing else happens. The second sets it to 2, shows the
     * toast, returns RESULT_OK and finishes. Fewer than two successes leave the page open.
     */
    public void submit(){
        // Reset so that a repeated submit counts from zero again.
        uploadCount=0;
        // Attached before the uploader is built, so the uploader gets the current paths through
        // payResult.
        payResult.photoInfoBean=photoInfo;
        PhotoUploader uploader=new PhotoUploader(UploadDrivingActivity.this,payResult);
        uploader.uploadDrivingLicenses();
        uploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                uploadCount++;
                // Both sides have to be uploaded before the page closes
                if(uploadCount==2){
                    ToastUtils.showToast(UploadDrivingActivity.this,getResources().getString(R.string.upload_driving_success_str));
                    setResult(RESULT_OK);
                    finish();
                    AppUtils.exitActivityAnimation(UploadDrivingActivity.this);
                }
            }
        });
    }

    /**
     * Creates the TakePhoto once and reuses it. The instance is wrapped by
     * TakePhotoInvocationHandler for this activity, which as the InvokeListener is asked through
     * invoke() before the wrapped calls go ahead.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void cropResult(String photoResultPath) {
        // Closes the progress dialog first, whichever file arrives.
        DialogUtil.dismiss();
        // The side is found from the base name given in onClick, so a file named driving_positive
        // with any extension fills the front preview and records its path. A name that matches
        // neither side only dismisses the dialog.
        if(AppUtils.getFileNameWithoutExtension(photoResultPath).equals("driving_positive")){
            ImageLoader.loadImageNoCache(UploadDrivingActivity.this,photoResultPath,driving_positive_img);
            driving_positive_bt.setVisibility(View.GONE);
            driving_positive_delete_bt.setVisibility(View.VISIBLE);
            photoInfo.driving_positive=photoResultPath;
        }
        else if(AppUtils.getFileNameWithoutExtension(photoResultPath).equals("driving_negative")){
            ImageLoader.loadImageNoCache(UploadDrivingActivity.this,photoResultPath,driving_negative_img);
            driving_negative_bt.setVisibility(View.GONE);
            driving_negative_delete_bt.setVisibility(View.VISIBLE);
            photoInfo.driving_negative=photoResultPath;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the requested TakePhoto method needs.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a prompt is being shown, so the param is kept for onRequestPermissionsResult.
        // Any other outcome is returned without keeping it.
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
        // Shows the failure message only when it has text.
        if (!AppUtils.isTextNull(msg)) {
            ToastUtils.showToast(UploadDrivingActivity.this, msg);
        }
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.driving_back_img:
                finish();
                AppUtils.exitActivityAnimation(UploadDrivingActivity.this);
                break;
            case R.id.driving_positive_bt:
                // This base name is the one cropResult later compares against to pick the front
                // side.
                takePhotoUtil.init("driving_positive",false);
                break;
            case R.id.driving_positive_delete_bt:
                // Restores the placeholder and swaps the buttons back. It also empties the path,
                // so the confirm check treats the front as missing again, and deletes the file.
                driving_positive_img.setImageResource(R.drawable.driving_positive_img);
                driving_positive_delete_bt.setVisibility(View.GONE);
                driving_positive_bt.setVisibility(View.VISIBLE);
                photoInfo.driving_positive="";
                AppUtils.deleteFileByName("driving_positive");
                break;
            case R.id.driving_negative_bt:
                // Same as the front side, but with the name cropResult maps to the back preview.
                takePhotoUtil.init("driving_negative",false);
                break;
            case R.id.driving_negative_delete_bt:
                // Resets the back side the same way the front is reset above.
                driving_negative_img.setImageResource(R.drawable.driving_negative_img);
                driving_negative_delete_bt.setVisibility(View.GONE);
                driving_negative_bt.setVisibility(View.VISIBLE);
                photoInfo.driving_negative="";
                AppUtils.deleteFileByName("driving_negative");
                break;
            case R.id.ensure_upload_tv:
                // The front is checked first, so with both sides missing only the front message
                // shows. Either gap returns without uploading.
                if(AppUtils.isTextNull(photoInfo.driving_positive)){
                    ToastUtils.showToast(UploadDrivingActivity.this,getResources().getString(R.string.upload_driving_positive_str));
                    return;
                }
                if(AppUtils.isTextNull(photoInfo.driving_negative)){
                    ToastUtils.showToast(UploadDrivingActivity.this,getResources().getString(R.string.upload_driving_negative_str));
                    return;
                }
                // Only toType 5 leads to submit() from this screen.
                if(payResult.toType==5){
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so TakePhoto can finish a camera or crop result that it started.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state into the bundle that onCreate passes back to it on restore.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results into a permission type. PermissionManager then acts on it
        // using the invokeParam saved in invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
