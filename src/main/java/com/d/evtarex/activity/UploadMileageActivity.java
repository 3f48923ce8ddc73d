/*
 * Lets the user photograph a mileage reading and upload it for the order passed in the intent. A
 * tap on the photo button starts TakePhotoUtil under the file name mileage_photo_name. cropResult
 * then shows the image and stores its path in photoInfo. The confirm button attaches photoInfo to
 * payResult and uploads it through PhotoUploader, returning RESULT_OK on success. The TakePhoto
 * instance must exist before initViews; lifecycle, activity-result and permission calls are
 * forwarded to it, and invoke() keeps the pending call while a permission is awaited.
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

/**
 * 上传里程数照片
 */
public class UploadMileageActivity extends BaseActivity implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.ensure_upload_tv)
    TextView ensure_upload_tv;
    @BindView(R.id.upload_mileage_back_img)
    ImageView upload_mileage_back_img;
    @BindView(R.id.upload_mileage_scroll)
    MyScrollView upload_mileage_scroll;
    @BindView(R.id.mileage_img)
    ImageView mileage_img;
    @BindView(R.id.mileage_bt)
    ImageView mileage_bt;
    @BindView(R.id.mileage_delete_bt)
    ImageView mileage_delete_bt;
    private TakePhotoUtil takePhotoUtil;
    private PhotoInfoBean photoInfo;// 保存上传的图片信息
    private TakePhoto takePhoto;
    /**
     * Set only when invoke() returns WAIT, and handed back to PermissionManager once the
     * permission result arrives.
     */
    private InvokeParam invokeParam;// 调用权限管理类
    private PayResultBean payResult;// 订单信息

    private void initViews() {
        AppUtils.adjustImageHeight(this, mileage_img);
        upload_mileage_back_img.setOnClickListener(this);
        mileage_bt.setOnClickListener(this);
        ensure_upload_tv.setOnClickListener(this);
        upload_mileage_scroll.setIsCanZoom(false);
        mileage_delete_bt.setOnClickListener(this);
        // 初始化拍照工具和保存上传的图片信息
        takePhotoUtil = new TakePhotoUtil(this, takePhoto);
        photoInfo = new PhotoInfoBean();
    }

    /**
     * 上传里程数照片
     */
    public void uploadMileage() {
        // The photo path reaches the upload through the order object, which PhotoUploader receives
        // whole.
        payResult.photoInfoBean = photoInfo;
        PhotoUploader photoUploader = new PhotoUploader(this, payResult);
        photoUploader.uploadMileage();
        photoUploader.setCallback(new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(UploadMileageActivity.this, getResources().getString(R.string.upload_mileage_success_str));
                setResult(RESULT_OK);
                finish();
                AppUtils.exitActivityAnimation(UploadMileageActivity.this);
            }
        });
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and proxied through TakePhotoInvocationHandler with this activity as
            // the InvokeListener, so its calls are checked by invoke().
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    public void cropResult(String path) {
        // The dialog is dismissed for any path. The view changes only for a file whose base name
        // is mileage_photo_name, the name passed in onClick.
        DialogUtil.dismiss();
        if (AppUtils.getFileNameWithoutExtension(path).equals("mileage_photo_name")) {
            ImageLoader.loadImageNoCache(this, path, mileage_img);
            mileage_bt.setVisibility(View.GONE);
            mileage_delete_bt.setVisibility(View.VISIBLE);
            photoInfo.mileage_path = path;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ensure_upload_tv:
                // Without a stored path the user is prompted. With one, the upload starts only
                // when the order's toType is 5; for any other type the tap does nothing.
                if (AppUtils.isTextNull(photoInfo.mileage_path)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.please_upload_mileage_str));
                } else {
                    if (payResult.toType == 5) {
                        uploadMileage();
                    }
                }
                break;
            case R.id.mileage_bt:
                takePhotoUtil.init("mileage_photo_name", false);
                break;
            case R.id.mileage_delete_bt:
                // Restores the placeholder, swaps the buttons back, clears the stored path and
                // removes the saved file so a later photo starts fresh.
                mileage_img.setImageResource(R.drawable.mileage_bg_img);
                mileage_delete_bt.setVisibility(View.GONE);
                mileage_bt.setVisibility(View.VISIBLE);
                photoInfo.mileage_path = "";
                AppUtils.deleteFileByName("mileage_photo_name");
                break;

            case R.id.upload_mileage_back_img:
                finish();
                AppUtils.exitActivityAnimation(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the TakePhoto instance exists and restores its state
        // before views are bound and initViews hands it to TakePhotoUtil.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        payResult = (PayResultBean) getIntent().getSerializableExtra("PayResultBean");
        setContentView(R.layout.upload_mileage_activity);
        initViews();
        // Removes a file left under the same name by an earlier visit, so an earlier photo is not
        // reused.
        AppUtils.deleteFileByName("mileage_photo_name"); // 删除残留图片
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only a non-empty failure message is shown.
        if (!AppUtils.isTextNull(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * The taken image is not used here; it is shown and stored only through cropResult.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

}
