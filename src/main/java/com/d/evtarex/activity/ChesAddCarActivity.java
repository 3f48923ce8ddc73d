/*
 * Lets the user add a car from a licence plate and VIN passed in the starting intent. onCreate
 * reads both extras and sets up the screen only when the VIN is non-empty. initViews splits the
 * plate into a one-character prefix, which is shown in addcar_address_tv and chosen through
 * KeyboardHelper, and the remaining characters. On submit, checkInput validates the plate body and
 * the engine number, then submitAddCar posts them with the VIN; a zero status broadcasts a reload,
 * opens the main screen and closes this one.
 */
package com.d.evtarex.activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.AddCarBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.KeyboardHelper;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.UpperCaseTransformation;

import java.util.HashMap;
import java.util.Map;

public class ChesAddCarActivity extends BaseActivity {
    @BindView(R.id.ches_addcar_back_img)
    ImageView ches_addcar_back_img;
    @BindView(R.id.addcar_address_tv)
    TextView addcar_address_tv;
    @BindView(R.id.addcar_license_plate_et)
    EditText addcar_license_plate_et;
    @BindView(R.id.addcar_frame_number_et)
    TextView addcar_frame_number_et;
    @BindView(R.id.addcar_engine_number_et)
    EditText addcar_engine_number_et;
    @BindView(R.id.ches_addcar_tv)
    Button ches_addcar_tv;

    /**
     * Its input callback writes the chosen prefix into addcar_address_tv, which submitAddCar later
     * prepends to the plate.
     */
    KeyboardHelper addressPicker;

    /**
     * Both come from the intent extras: vin is shown in the frame number view and sent as is,
     * while licensePlate only seeds the inputs.
     */
    private String licensePlate,vin;

    private void initViews() {
        addressPicker = new KeyboardHelper(this);

        addressPicker.setListener(new KeyboardHelper.KeyInputListener() {
            @Override
            public void onInput(String result) {
                addcar_address_tv.setText(result);
            }
        });

        ches_addcar_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ChesAddCarActivity.this);
            }
        });

        // Plates of two or more characters are split. For example, a seven-character plate puts
        // its first character in the prefix view and the other six in the edit text, while a
        // one-character or empty plate leaves both inputs unset. licensePlate is dereferenced
        // here, so the license extra must be present.
        if(licensePlate.length() > 1){
            addcar_address_tv.setText(licensePlate.substring(0,1));
            addcar_license_plate_et.setText(licensePlate.substring(1,licensePlate.length()));
        }

        addcar_frame_number_et.setText(vin);

        ches_addcar_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()){
                    submitAddCar();
                }
            }
        });

        // A transformation method changes only how the text is displayed, and the stored text
        // keeps its case, which is why submitAddCar uppercases explicitly. One instance is shared
        // by both fields.
        UpperCaseTransformation transformation = new UpperCaseTransformation();
        addcar_license_plate_et.setTransformationMethod(transformation);
        addcar_engine_number_et.setTransformationMethod(transformation);

        addcar_address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so that it does not sit over the prefix
                // picker.
                AppUtils.hideSoftKeyboard(ChesAddCarActivity.this);
                addressPicker.show();
            }
        });

    }

    /**
     * The plate body, without the prefix, must be 6 or 7 characters, so the full plate sent is 7
     * or 8 characters; e.g. a body of 5 or 8 characters fails. The frame number is not checked
     * because it comes from vin.
     */
    private boolean checkInput() {
        if (AppUtils.isTextNull(addcar_license_plate_et.getText().toString())
                || addcar_license_plate_et.getText().toString().length() < 6
                || addcar_license_plate_et.getText().toString().length() > 7) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_license_number_str));
            return false;
        }

        if (AppUtils.isTextNull(addcar_engine_number_et.getText().toString())) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_engine_number_str));
            return false;
        }
        return true;
    }

    private void submitAddCar() {
        Map<String, String> params = new HashMap<>();
        SpUtil prefs = SpUtil.getInstance(this, SpUtil.SP_NAME);
        params.put("userid", prefs.getString("sp_login_user_id", ""));
        // The prefix text is concatenated as shown, so an empty prefix view yields a plate made of
        // the body alone.
        params.put("licenseplate", addcar_address_tv.getText().toString() + addcar_license_plate_et.getText().toString().toUpperCase());
        params.put("enginenumber", addcar_engine_number_et.getText().toString().toUpperCase());
        params.put("vin", vin);
        // The raw HttpResult is observed, so status and info are read in onNext, and request
        // errors go to onError.
        ApiClient.getInstance().getService().addMyCar(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResult<AddCarBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<AddCarBean> response) {
                        // Status 0 tells the main screen to reload, opens it with toType 1 and
                        // closes this one. Any other status shows the server's info text.
                        if (response.status == 0) {
                            sendBroadcast(new Intent("load_fragment"));
                            Intent intent = new Intent(ChesAddCarActivity.this, MainActivity.class);
                            intent.putExtra("toType", 1);
                            startActivity(intent);
                            finish();
                            AppUtils.exitActivityAnimation(ChesAddCarActivity.this);
                        } else {
                            ToastUtils.showToast(ChesAddCarActivity.this, response.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request are reported through ToastUtils.showError with
                        // the throwable.
                        ToastUtils.showError(ChesAddCarActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ches_add_car_activity);
        Intent intent = getIntent();
        licensePlate = intent.getStringExtra("license");
        vin = intent.getStringExtra("vin");
        // With an empty or missing VIN, initViews is skipped: no listeners are attached, including
        // the back button's, and the inputs stay empty.
        if(!AppUtils.isTextNull(vin)){
            initViews();
        }
    }
}
