/*
 * Lets a user enter a vehicle and sends it to the server for the logged-in user. initViews wires
 * the region picker, the agreement checkbox that gates the submit button, and uppercase display on
 * the three code fields. A submit click runs validateInputs, and only when it passes does
 * submitCar build the request map from the current widget text and the stored user id. On success
 * the activity returns RESULT_OK to its caller and closes.
 */
package com.d.evtarex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.AddCarBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.KeyboardHelper;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.UpperCaseTransformation;

import java.util.HashMap;
import java.util.Map;

public class AddCarActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.addcar_back_img)
    ImageView addcar_back_img;
    @BindView(R.id.addcar_address_tv)
    TextView addcar_address_tv;
    @BindView(R.id.addcar_license_plate_et)
    EditText addcar_license_plate_et;
    @BindView(R.id.addcar_rg)
    RadioGroup addcar_rg;
    @BindView(R.id.small_car_rb)
    RadioButton small_car_rb;
    @BindView(R.id.big_car_rb)
    RadioButton big_car_rb;
    @BindView(R.id.addcar_engine_number_et)
    EditText addcar_engine_number_et;
    @BindView(R.id.addcar_frame_number_et)
    EditText addcar_frame_number_et;
    @BindView(R.id.addcar_protocol_cb)
    CheckBox addcar_protocol_cb;
    @BindView(R.id.addcar_tv)
    Button addcar_tv;
    /**
     * The picker's selected text replaces the region prefix shown in addcar_address_tv. It is
     * created in initViews, so it is null before onCreate runs.
     */
    KeyboardHelper addressPicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcar_activity);
        initViews();
    }

    private void initViews() {
        addressPicker = new KeyboardHelper(this);
        addressPicker.setListener(new KeyboardHelper.KeyInputListener() {
            @Override
            public void onInput(String address) {
                addcar_address_tv.setText(address);
            }
        });
        addcar_back_img.setOnClickListener(this);
        addcar_address_tv.setOnClickListener(this);
        // Sets a default prefix before any pick, so submitCar has a prefix to prepend even if the
        // picker was never used.
        addcar_address_tv.setText(getResources().getString(R.string.shanghai_car_str));
        addcar_tv.setOnClickListener(this);
        addcar_protocol_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit button's enabled state follows the checkbox, so submit clicks are
                // ignored while the agreement is unchecked.
                if(isChecked){
                    addcar_tv.setEnabled(true);
                }else{
                    addcar_tv.setEnabled(false);
                }
            }
        });
        // One instance is shared by all three fields. A transformation changes only how text is
        // drawn, so submitCar uppercases the stored text again before sending.
        UpperCaseTransformation mTransformation = new UpperCaseTransformation();
        addcar_license_plate_et.setTransformationMethod(mTransformation);
        addcar_engine_number_et.setTransformationMethod(mTransformation);
        addcar_frame_number_et.setTransformationMethod(mTransformation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addcar_back_img:
                finish();
                AppUtils.exitActivityAnimation(this);
                break;
            case R.id.addcar_address_tv:
                // Hides the soft keyboard first so that it and the picker are not open at the same
                // time.
                AppUtils.hideSoftKeyboard(this);
                addressPicker.show();
                break;
            case R.id.addcar_tv:
                if(validateInputs()){
                    submitCar();
                }
                break;
        }
    }

    private boolean validateInputs() {

        // Checks run in field order, and only the first failing one shows a toast. The plate part
        // must be 6 or 7 characters long: "AB1234" (6) passes, while "AB123" (5) or "AB123456" (8)
        // fails.
        if(AppUtils.isTextNull(addcar_license_plate_et.getText().toString()) || addcar_license_plate_et.getText().toString().length() < 6 || addcar_license_plate_et.getText().toString().length() > 7){
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_license_number_str));
        }else if(AppUtils.isTextNull(addcar_engine_number_et.getText().toString())){
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_engine_number_str));
        }else if(AppUtils.isTextNull(addcar_frame_number_et.getText().toString()) || addcar_frame_number_et.getText().toString().length() != 17){
            // the frame number (VIN) must be exactly 17 characters
            ToastUtils.showToast(this, getResources().getString(R.string.please_input_frame_number_str));
        }else{
            // Reached only when all three checks pass. Every other path falls through to false.
            return true;
        }
        return false;
    }

    private void submitCar() {
        Map<String,String> map = new HashMap<>();
        map.put("userid", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        // The plate sent is the region prefix followed by the typed part, uppercased. For example,
        // a typed "ab1234" after prefix P becomes "PAB1234". The user id falls back to an empty
        // string when none is stored.
        map.put("licenseplate", addcar_address_tv.getText().toString() + addcar_license_plate_et.getText().toString().toUpperCase());
        map.put("cartype", getCarType());
        map.put("enginenumber", addcar_engine_number_et.getText().toString().toUpperCase());
        map.put("vin", addcar_frame_number_et.getText().toString().toUpperCase());
        ApiClient.getInstance().getService().addMyCar(map).compose(SchedulersTransformer.create()).subscribe(new HttpObserver<AddCarBean>() {

            @Override
            public void onSuccess(AddCarBean result) {
                ToastUtils.showToast(AddCarActivity.this, getResources().getString(R.string.add_success_str));
                // RESULT_OK tells the caller that a car was added.
                setResult(Activity.RESULT_OK);
                finish();
                AppUtils.exitActivityAnimation(AddCarActivity.this);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private String getCarType() {
        // Starts with the same value as the small_car_rb case. A group with nothing checked, or
        // with an unknown id, therefore reports that value.
        String cartype = "小型车";
        switch (addcar_rg.getCheckedRadioButtonId()){
            case R.id.small_car_rb:
                cartype = "小型车";
                break;
            case R.id.big_car_rb:
                cartype = "大型车";
                break;
        }
        return cartype;
    }
}
