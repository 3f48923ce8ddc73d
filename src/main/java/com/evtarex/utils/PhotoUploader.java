/*
 * Sends photos for the logged-in user to the server's do_uploadimage_V2 action, each with a type
 * string telling what the picture shows. Every request carries the action, the user id stored in
 * SpUtil under "sp_login_user_id" and a type; the payInfo-based uploads add reportid and orderid
 * from payInfo, uploadApplicationCar adds a caller-given orderid, and the dealer uploads add
 * neither. The id card, driving license, signature and mileage uploads read their file paths from
 * payInfo and so need the two-argument constructor, while the dealer and application car uploads
 * take the path as an argument. All requests share the one callback field, so each successful
 * upload, including each side of a two-sided pair, calls the same onSuccess.
 */
package com.evtarex.utils;

import android.content.Context;

import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.PayResultBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds and sends multipart image uploads. Every upload goes through uploadImage with a text part
 * map and one file part named "upload". Each request reports only its own result:
 * callback.onSuccess() on status 0, or a toast of the server's info text or of the failure otherwise.
 */
public class PhotoUploader {
    /**
     * Used to read the stored user id and to show toasts for failed uploads.
     */
    private Context context;
    /**
     * Read when each response arrives, not when the request starts, so whatever callback is set at
     * that moment receives the result; null leaves successes silent.
     */
    public UploadCallback callback;
    /**
     * Null after the one-argument constructor; otherwise supplies the report id, payment number
     * and stored photo paths.
     */
    private PayResultBean payInfo;

    /**
     * Leaves payInfo null, so only uploadDealerLicense, uploadDealerPermission and
     * uploadApplicationCar can run on such an instance.
     */
    public PhotoUploader(Context context) {
        this.context = context;
    }

    /**
     * Required by every upload that reads paths or ids from payInfo.
     */
    public PhotoUploader(Context context, PayResultBean payInfo) {
        this.context = context;
        this.payInfo = payInfo;
    }

    // 上传身份证
    public void uploadIdCards() {
        // Sides whose path is empty or "null" are skipped; each remaining side starts its own
        // request, so a full pair can call onSuccess twice, in either order.
        if (!AppUtils.isTextNull(payInfo.photoInfoBean.id_card_positive)) {
            uploadIdCard(1);
        }
        if (!AppUtils.isTextNull(payInfo.photoInfoBean.id_card_negative)) {
            uploadIdCard(2);
        }
    }

    // 上传行驶证
    public void uploadDrivingLicenses() {
        // Same pairing as uploadIdCards, so two sides can also mean two onSuccess calls.
        if (!AppUtils.isTextNull(payInfo.photoInfoBean.driving_positive)) {
            uploadDrivingLicense(1);
        }
        if (!AppUtils.isTextNull(payInfo.photoInfoBean.driving_negative)) {
            uploadDrivingLicense(2);
        }
    }

    /**
     * position 1 sends id_card_positive typed healcar_idcard_front; any other value sends
     * id_card_negative typed healcar_idcard_obverse. Unlike uploadIdCards, it does not check that
     * the path is set.
     */
    public void uploadIdCard(int position) {
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        // With no stored user id an empty string is sent.
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type;
        File file;
        if (position == 1) {
            type = RequestBody.create(MEDIA_TYPE, "healcar_idcard_front");
            file = new File(payInfo.photoInfoBean.id_card_positive);
        } else {
            type = RequestBody.create(MEDIA_TYPE, "healcar_idcard_obverse");
            file = new File(payInfo.photoInfoBean.id_card_negative);
        }

        RequestBody reportId = RequestBody.create(MEDIA_TYPE, payInfo.reportid);
        // The orderid part carries payInfo.payNumbering.
        RequestBody payNo = RequestBody.create(MEDIA_TYPE, payInfo.payNumbering);
        // Each key becomes the name of one text part in the multipart form.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        params.put("reportid", reportId);
        params.put("orderid", payNo);

        // The file is read from disk when the request body is written, so it must still exist
        // then.
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        // "upload" is the form field name and the file's own name goes out as its filename.
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        if (result.status == 0) {
                            // A null callback makes a successful upload silent; the DataNullBean
                            // payload is not read.
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    // A failed request shows its error and skips the callback.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reached only through uploadDrivingLicenses, which checks the path first: position 1 sends
     * driving_positive typed healcar_driver_front, any other value sends driving_negative typed
     * healcar_driver_obv.
     */
    private void uploadDrivingLicense(int position) {
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type;
        File file;
        if (position == 1) {
            type = RequestBody.create(MEDIA_TYPE, "healcar_driver_front");
            file = new File(payInfo.photoInfoBean.driving_positive);
        } else {
            type = RequestBody.create(MEDIA_TYPE, "healcar_driver_obv");
            file = new File(payInfo.photoInfoBean.driving_negative);
        }

        // Report and order ids come from payInfo exactly as in uploadIdCard.
        RequestBody reportId = RequestBody.create(MEDIA_TYPE, payInfo.reportid);
        RequestBody payNo = RequestBody.create(MEDIA_TYPE, payInfo.payNumbering);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        params.put("reportid", reportId);
        params.put("orderid", payNo);

        // The file part is built the same way as in uploadIdCard, read from disk when the body is
        // written.
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // Success handling matches uploadIdCard, so each side that succeeds calls
                        // onSuccess once.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces the single shared callback, which also affects uploads already in flight that have
     * not answered yet.
     */
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Carries no data, so a listener cannot tell which upload finished.
     */
    public interface UploadCallback {
        void onSuccess();
    }

    // 上传经销商执照
    public void uploadDealerLicense(String filePath) {
        // Sends the file at filePath typed dealerlicense with no reportid or orderid, so it works
        // without payInfo.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type = RequestBody.create(MEDIA_TYPE, "dealerlicense");
        // filePath is not checked before use.
        File file = new File(filePath);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        // The file is read from disk when the body is written, not now.
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // Status 0 with a null callback leaves no visible result.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //上传applictioncar类型的图片，附带订单号
    public void uploadApplicationCar(String orderid, String filePath) {
        // orderid is the caller's order number, sent under the same "orderid" key that the payInfo
        // uploads fill from payNumbering.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type = RequestBody.create(MEDIA_TYPE, "applictioncar");
        File file = new File(filePath);

        // Sent as one more text part beside action, userid and type; there is no reportid in this
        // upload.
        RequestBody orderId = RequestBody.create(MEDIA_TYPE, orderid);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        params.put("orderid", orderId);

        // File and part are built as in the other uploads, under the field name "upload".
        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // Only status 0 reaches the callback; other statuses show the server's
                        // message.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //上传电子签名
    public void uploadSignature() {
        // Sends the signature image at payInfo.photoInfoBean.sign_str typed healcar_singer, with
        // the same report and payment ids as the card uploads.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type = RequestBody.create(MEDIA_TYPE, "healcar_singer");
        // No emptiness check happens here, unlike uploadIdCards, so callers must make sure
        // sign_str holds a path.
        File file = new File(payInfo.photoInfoBean.sign_str);

        RequestBody reportId = RequestBody.create(MEDIA_TYPE, payInfo.reportid);
        RequestBody payNo = RequestBody.create(MEDIA_TYPE, payInfo.payNumbering);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        params.put("reportid", reportId);
        // orderid again carries payNumbering rather than a separate order number.
        params.put("orderid", payNo);

        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // A successful signature upload calls the same shared callback as every
                        // other upload.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //上传经销商许可证
    public void uploadDealerPermission(String filePath) {
        // Same request as uploadDealerLicense except for the type dealerpermission; no payInfo is
        // read.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type = RequestBody.create(MEDIA_TYPE, "dealerpermission");
        // filePath is used unchecked, as in uploadDealerLicense.
        File file = new File(filePath);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);

        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // Same result handling as the other uploads: only status 0 calls
                        // onSuccess.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //上传里程数图片
    public void uploadMileage() {
        // Sends payInfo.photoInfoBean.mileage_path typed healcar_mileage, with reportid and
        // orderid from payInfo.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg"); //上传的图片类型
        RequestBody action = RequestBody.create(MEDIA_TYPE, "do_uploadimage_V2");
        RequestBody userid = RequestBody.create(MEDIA_TYPE, SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RequestBody type = RequestBody.create(MEDIA_TYPE, "healcar_mileage");
        // The path is not checked for emptiness before the file is built.
        File file = new File(payInfo.photoInfoBean.mileage_path);

        RequestBody reportId = RequestBody.create(MEDIA_TYPE, payInfo.reportid);
        RequestBody payNo = RequestBody.create(MEDIA_TYPE, payInfo.payNumbering);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("action", action);
        params.put("userid", userid);
        params.put("type", type);
        params.put("reportid", reportId);
        // orderid comes from payNumbering, as in the other payInfo-based uploads.
        params.put("orderid", payNo);

        RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        ApiClient.getInstance().getService()
                .uploadImage(params, partFile)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> result) {
                        // Success and failure are handled as in every other upload, through the
                        // shared callback or a toast.
                        if (result.status == 0) {
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            ToastUtils.showToast(context, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
