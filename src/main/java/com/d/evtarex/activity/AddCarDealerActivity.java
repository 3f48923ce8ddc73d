/*
 * Links the logged-in user to a dealer identified by phone number. The ensure button is shown only
 * while the phone field has text. A click on it checks the field again before bindDealer posts the
 * user id and phone to the server. A zero status stores the returned dealer id in the CHES
 * preferences and then asks ChesInfoManager to refresh the login. A non-zero status shows the
 * server's info message, and a transport error goes to ToastUtils.showError.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.AddCarDealerBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.d.evtarex.utils.account.ChesInfoManager;

public class AddCarDealerActivity extends BaseActivity {

    @BindView(R.id.addcar_dealer_back_img)
    ImageView addcar_dealer_back_img;
    @BindView(R.id.add_car_dealer_phone_number)
    EditText add_car_dealer_phone_number;
    @BindView(R.id.addcar_dealer_ensure_tv)
    Button addcar_dealer_ensure_tv;
    @BindView(R.id.customer_service_tv)
    TextView customer_service_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car_dealer_activity);
        // Closes the screen without setting a result, so the caller receives RESULT_CANCELED.
        addcar_dealer_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(AddCarDealerActivity.this);
            }
        });
        addcar_dealer_ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the request even though the watcher hides the button for empty text, so
                // an empty phone never reaches bindDealer.
                if(AppUtils.isTextNull(add_car_dealer_phone_number.getText().toString())){
                    ToastUtils.showToast(AddCarDealerActivity.this, getResources().getString(R.string.input_phone_number_str));
                    return;
                }
                bindDealer();
            }
        });
        add_car_dealer_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the text length on every edit: deleting the last character
                // hides the button, and typing one shows it again.
                if(s.length() == 0){
                    addcar_dealer_ensure_tv.setVisibility(View.GONE);
                }else{
                    addcar_dealer_ensure_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        customer_service_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number through AppUtils. Nothing here depends on the phone field.
                AppUtils.dialPhone(AddCarDealerActivity.this, "4000000000");
            }
        });
    }

    public void bindDealer() {
        // The user id falls back to an empty string when none is stored. Only onNext and onError
        // act on the response, and the disposable is not kept.
        BaseApiClient.create().getService().addDealer(SpUtil.getInstance(this,SpUtil.SP_NAME).getString("sp_login_user_id", ""), add_car_dealer_phone_number.getText().toString()).compose(SchedulersTransformer.<HttpResultData<AddCarDealerBean>>create()).subscribe(new Observer<HttpResultData<AddCarDealerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResultData<AddCarDealerBean> response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(AddCarDealerActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(HttpResultData<AddCarDealerBean> result){
                // Status 0 is the only success case. Any other value is shown to the user as
                // result.info, and nothing is stored.
                if(result.status == 0){
                    // The dealer id is stored before the refresh starts, so it stays saved even if
                    // the refresh later fails.
                    SpUtil.getInstance(AddCarDealerActivity.this, SpUtil.SP_CHES).putInt("sp_ches_user_dealer_id", Integer.valueOf(result.result.dealer_id));
                    ChesInfoManager chesInfoManager = new ChesInfoManager(AddCarDealerActivity.this);
                    // The screen closes only after the refresh succeeds. If the refresh fails, the
                    // activity stays open.
                    chesInfoManager.setUpdateListener(new ChesInfoManager.UpdateListener() {
                        @Override
                        public void onUpdated(boolean success) {
                            if(success){
                                // The broadcast goes out before setResult and finish, so receivers
                                // learn of the new dealer while the screen closes.
                                sendBroadcast(new Intent("load_fragment"));
                                setResult(RESULT_OK);
                                finish();
                                AppUtils.exitActivityAnimation(AddCarDealerActivity.this);
                            }
                        }
                    });
                    chesInfoManager.refreshLogin();
                }else{
                    ToastUtils.showToast(AddCarDealerActivity.this, result.info);
                }
            }
        });
    }
}
