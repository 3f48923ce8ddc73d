/*
 * Lists the logged-in user's cars, opens a car's detail on a row tap and uploads a new photo for a
 * car. The login flag is read from shared preferences in initView, in onResume and after the
 * screen started with request code 260 returns. The server list is stored in carList and shown
 * through a new adapter. A photo tap records selectedIndex and starts TakePhotoUtil, and
 * takeSuccess then uploads the matching file for that car and reloads. TakePhoto's lifecycle and
 * permission callbacks are forwarded from this fragment's own lifecycle methods.
 */
package com.d.evtarex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.MyCarListAdapter;
import com.d.evtarex.activity.AddCarActivity;
import com.d.evtarex.activity.MyCarDetailActivity;
import com.d.evtarex.activity.PhoneLoginActivity;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.MyCarListItemBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.StoragePath;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.TakePhotoUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyProvider;
import com.evtarex.view.MyScrollView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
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

public class MyCarFragment extends BaseBindingFragment implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.mycar_scroll)
    MyScrollView mycar_scroll;
    @BindView(R.id.mycar_add_tv)
    TextView mycar_add_tv;
    @BindView(R.id.mycar_list)
    MyListView mycar_list;

    /**
     * Cached login state, refreshed in initView, onActivityResult and onResume.
     */
    private boolean isLoggedIn = false;
    /**
     * Null until the first load succeeds. Row positions index it directly because the adapter is
     * built from this same list.
     */
    private List<MyCarListItemBean> carList;
    /**
     * Stays -1 until a photo is tapped, and takeSuccess returns while it is negative.
     */
    private int selectedIndex = -1;
    private TakePhoto takePhoto;
    /**
     * Kept while a permission request is pending, then handed back in onRequestPermissionsResult
     * so the paused call can go on.
     */
    private InvokeParam invokeParam;

    private TakePhotoUtil photoUtil;

    public static MyCarFragment instance;
    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static MyCarFragment getInstance(){
        if(instance==null){
            synchronized (MyCarFragment.class) {
                if(instance==null){
                    instance=new MyCarFragment();
                }
            }
        }
        return instance;
    }

    private MyCarListAdapter adapter;
    private void showCarList(List<MyCarListItemBean> carList) {
        // A null result returns early, leaving any earlier adapter and rows on screen; an empty one
        // clears the rows.
        if (carList == null)
            return;
        // Builds a new adapter on each load instead of updating the old one.
        adapter = new MyCarListAdapter(getContext(), carList);
        mycar_list.setAdapter(adapter);
        adapter.setOnPhotoClickListener(new MyCarListAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int index, ImageView imgview) {
                selectedIndex = index;
                // This base file name must match the name takeSuccess looks for when it picks the
                // file to upload.
                photoUtil.init("my_card_img_name",true );
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mycar_fragment;
    }

    @Override
    protected void initView() {
        if (photoUtil == null) {
            // takePhoto is already set here, because onCreate called getTakePhoto before the view
            // was created.
            photoUtil = new TakePhotoUtil(getActivity(), takePhoto);
            photoUtil.setScale(1.0);
        }
        mycar_scroll.setIsCanZoom(false);
        // Defaults to logged out when no flag has been stored.
        isLoggedIn = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getBoolean("sp_login_status", false);
        mycar_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Logged-in users go to AddCarActivity. Anyone else goes to PhoneLoginActivity
                // with extra type 1.
                if (isLoggedIn) {
                    intent = new Intent(getActivity(), AddCarActivity.class);
                } else {
                    intent = new Intent(getActivity(), PhoneLoginActivity.class);
                    intent.putExtra("type", 1);

                }
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under code 260.
                startActivityForResult(intent, 260);
                AppUtils.applyRightSlideAnimation(getActivity());

            }
        });
        if (isLoggedIn)
            loadCars();
        //设置列表item点击事件
        mycar_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(carList == null) return;
                Intent intent = new Intent(getContext(), MyCarDetailActivity.class);
                // The bean travels in the Intent as Serializable.
                intent.putExtra("myCarListItemBean", carList.get(position));
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getContext());
            }
        });


    }

    public void loadCars() {
        String userid = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_id", "");
        ApiClient.getInstance().getService().getMyCarList(userid)
                .compose(SchedulersTransformer.<HttpResult<List<MyCarListItemBean>>>create())
                .subscribe(new HttpObserver<List<MyCarListItemBean>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<MyCarListItemBean> carList) {
                        // Stored before showing, so row clicks and takeSuccess index the list that
                        // is on screen.
                        MyCarFragment.this.carList = carList;
                        showCarList(carList);
                    }
                });
    }


    @Override
    public void takeSuccess(TResult result) {
        DialogUtil.dismiss();
        // Scans every file in the app data directory and uploads only the one named
        // my_card_img_name, with any extension. The directory is created first if it is missing.
        File path = new File(StoragePath.APP_DATA_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                final File file = files[i];
                Uri tempUri = null;
                // From API 24 on, a content URI is built through the package's
                // ".view.fileprovider" authority. Only its path is used, to get the name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tempUri = MyProvider.getUriForFile(getContext(), getContext().getPackageName() + ".view.fileprovider", file);
                } else {
                    tempUri = Uri.fromFile(file);
                }
                String fileName = AppUtils.getFileNameWithoutExtension(tempUri.getPath());
                if (fileName.equals("my_card_img_name")) {
                    // Returning here ends the whole scan, not just this file.
                    if (carList == null)
                        return;
                    if (selectedIndex < 0)
                        return;
                    MediaType type = MediaType.parse("image/jpeg");
                    RequestBody action = RequestBody.create(type, "do_uploadimage_V2");
                    RequestBody userid = RequestBody.create(type, SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_id", ""));
                    RequestBody imgtype = RequestBody.create(type, "carimage");
                    // For example, if the third row's photo was tapped, selectedIndex is 2 and
                    // that car's mycarid is sent.
                    RequestBody carid = RequestBody.create(type, carList.get(selectedIndex).mycarid);
                    Map<String, RequestBody> params = new HashMap<>();
                    params.put("action", action);
                    params.put("userid", userid);
                    params.put("type", imgtype);
                    params.put("carid", carid);
                    RequestBody requestBody = RequestBody.create(type, file);
                    // The file goes in form field "upload" under its own name.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);

                    ApiClient.getInstance().getService().uploadImage(params, filePart)
                            .compose(SchedulersTransformer.<HttpResult<DataNullBean>>create())
                            .subscribe(new HttpObserver<DataNullBean>() {
                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onSuccess(DataNullBean dataNullBean) {
                                    // Reloads so the list shows the new image.
                                    loadCars();
                                }
                            });
                }

            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only a non-empty message is shown.
        if (!AppUtils.isTextNull(msg))
            ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void takeCancel() {

    }

    //裁剪图片后回调的接口
    @Override
    public void cropResult(String path) {
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapped so each TakePhoto call first passes through invoke for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in flight, so the parameter is kept for the result
        // callback.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 260 comes from the add button. Any other code belongs to TakePhoto's camera or
        // gallery request.
        if(requestCode == 260) {
            loadCars();
            isLoggedIn = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getBoolean("sp_login_status", false);
        }
        else getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super so takePhoto exists before the view and initView are created.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // View fields are unbound, so there is nothing to update.
        if(mycar_list == null)
            return;
        isLoggedIn=SpUtil.getInstance(getContext(),SpUtil.SP_NAME).getBoolean("sp_login_status",false);
        if(isLoggedIn){
            // Loads only when nothing has been loaded yet. After a logout the list is hidden, but
            // carList is kept.
            if(carList == null)
                loadCars();
            mycar_list.setVisibility(View.VISIBLE);
        }
        else{
            mycar_list.setVisibility(View.GONE);
        }
    }
}
