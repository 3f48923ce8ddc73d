/*
 * Drives a car-price estimate form. On creation it attaches the form listeners and requests page
 * content, which fillData later spreads over the carousel, the header image and four guide rows. A
 * car model comes from a picker screen (request code 295) whose result prefills the guide-price
 * field, or the user types the price, and a text watcher keeps a unit suffix attached and tidies
 * the number. The estimate button turns the price into a plain amount string and passes it, the
 * chosen car and the loaded description to FreeReckonActivity. Between onResume and onPause a
 * Handler raises a displayed counter every five seconds.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtarex.R;
import com.d.evtarex.adapter.ReckonProductAdapter;
import com.d.evtarex.bean.CarTransferBean;
import com.d.evtarex.bean.ExtendReckonBean;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.BaseApiClient;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.MarqueeView;

import java.math.BigDecimal;

public class ExtendReckonActivity extends BaseActivity {

    @BindView(R.id.extend_reckon_back_img)
    ImageView extend_reckon_back_img;
    @BindView(R.id.reckon_people_count_tv)
    TextView reckon_people_count_tv;
    @BindView(R.id.reckon_car_model_et)
    TextView reckon_car_model_et;
    @BindView(R.id.car_model_delete_img)
    ImageView car_model_delete_img;
    @BindView(R.id.car_guide_price_delete_img)
    ImageView car_guide_price_delete_img;
    @BindView(R.id.reckon_car_guide_price_et)
    EditText reckon_car_guide_price_et;
    @BindView(R.id.immidite_reckon_tv)
    TextView immidite_reckon_tv;
    @BindView(R.id.reckon_carousel_layout)
    MarqueeView reckon_carousel_layout;
    @BindView(R.id.online_inqury_tv)
    TextView online_inqury_tv;
    @BindView(R.id.real_time_online_tv)
    TextView real_time_online_tv;
    @BindView(R.id.free_reckon_tv)
    TextView free_reckon_tv;
    @BindView(R.id.complete_free_price_tv)
    TextView complete_free_price_tv;
    @BindView(R.id.one_car_price_tv)
    TextView one_car_price_tv;
    @BindView(R.id.one_conrespond_package_tv)
    TextView one_conrespond_package_tv;
    @BindView(R.id.easy_to_view_tv)
    TextView easy_to_view_tv;
    @BindView(R.id.convenient_tv)
    TextView convenient_tv;
    @BindView(R.id.extend_reckon_head_bg_img)
    ImageView extend_reckon_head_bg_img;

    /**
     * Counter shown in reckon_people_count_tv. It is reseeded on each onResume to a value from
     * 100000 to 999999 and incremented by the handler loop.
     */
    private int peopleCount;

    /**
     * Car returned by the model picker. The model delete button clears it to null, and it is
     * passed as-is, possibly null, to the next screen.
     */
    private CarTransferBean selectedCar;
    /**
     * Set by fillData from the API response. It stays null if the load failed or has not finished
     * when the estimate button is pressed.
     */
    private ExtendReckonBean.DescribeBean describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extend_reckon_activity);
        initListeners();
        // Loading is asynchronous, so the form is already usable before fillData runs.
        loadData();
    }

    /**
     * Stores the description for the estimate button, then fills the views. Guide entries past
     * index 3 are ignored.
     */
    private void fillData(ExtendReckonBean extendRecommendBean) {
        describe = extendRecommendBean.describe;
        // The carousel spans the full width at a fixed 18dp height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 18.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        reckon_carousel_layout.setLayoutParams(layoutParams);
        reckon_carousel_layout.setAdapter(new ReckonProductAdapter(this, extendRecommendBean.cases));

        // Only the first banner entry is used, and only when its image name is non-empty. The name
        // is appended to a fixed base path.
        if (extendRecommendBean.banner != null && extendRecommendBean.banner.size() > 0
                && !AppUtils.isTextNull(extendRecommendBean.banner.get(0).image)) {
            ImageLoader.getInstance().loadImage(this, "http://img.example/" + extendRecommendBean.banner.get(0).image, extend_reckon_head_bg_img);
        }

        // A size above 3 means at least four entries, so indexes 0 to 3 below are valid. With
        // fewer entries all four rows keep their layout defaults, and each row is also skipped on
        // its own when its image name is empty.
        if (extendRecommendBean.guide != null && extendRecommendBean.guide.size() > 3) {
            if (!AppUtils.isTextNull(extendRecommendBean.guide.get(0).image)) {
                loadGuideItem(online_inqury_tv, "http://img.example/" + extendRecommendBean.guide.get(0).image, extendRecommendBean.guide.get(0).name);
                real_time_online_tv.setText(extendRecommendBean.guide.get(0).introduce);
            }
            if (!AppUtils.isTextNull(extendRecommendBean.guide.get(1).image)) {
                loadGuideItem(free_reckon_tv, "http://img.example/" + extendRecommendBean.guide.get(1).image, extendRecommendBean.guide.get(1).name);
                complete_free_price_tv.setText(extendRecommendBean.guide.get(1).introduce);
            }
            if (!AppUtils.isTextNull(extendRecommendBean.guide.get(2).image)) {
                loadGuideItem(one_car_price_tv, "http://img.example/" + extendRecommendBean.guide.get(2).image, extendRecommendBean.guide.get(2).name);
                one_conrespond_package_tv.setText(extendRecommendBean.guide.get(2).introduce);
            }
            if (!AppUtils.isTextNull(extendRecommendBean.guide.get(3).image)) {
                loadGuideItem(easy_to_view_tv, "http://img.example/" + extendRecommendBean.guide.get(3).image, extendRecommendBean.guide.get(3).name);
                convenient_tv.setText(extendRecommendBean.guide.get(3).introduce);
            }
        }
    }

    /**
     * Posts the first message from a background thread. The handler was created on the main thread
     * while the activity was constructed, so handleMessage and its view updates run there.
     */
    private void startPeopleCountTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                peopleCountHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Math.random() lies in [0,1), so the factor lies in [1,10) and the cast yields 100000 to
        // 999999. For example, 0.5 gives 5.5 * 100000 = 550000.
        this.peopleCount = (int) ((Math.random() * 9 + 1) * 100000);

        startPeopleCountTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (peopleCountHandler != null) {
            // Removing pending what-0 messages breaks the self-rescheduling chain in
            // handleMessage, and the next onResume starts a new chain.
            peopleCountHandler.removeMessages(0);
        }
    }

    /**
     * Each message adds one to the counter, shows it and schedules the next message 5000 ms later,
     * so the count rises every five seconds while the chain lives.
     */
    private Handler peopleCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The chain also stops once the view binding's unbind has set the text view to null.
            if (peopleCount > 0 && reckon_people_count_tv != null) {
                ExtendReckonActivity.this.peopleCount++;

                reckon_people_count_tv.setText(ExtendReckonActivity.this.peopleCount + "");
                peopleCountHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };

    private void initListeners() {

        extend_reckon_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ExtendReckonActivity.this);
            }
        });

        // Opens the model picker with request code 295. onActivityResult reacts only to that code
        // together with RESULT_OK.
        reckon_car_model_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendReckonActivity.this, ModelOneGradeActivity.class);
                startActivityForResult(intent, 295);
                AppUtils.applyRightSlideAnimation(ExtendReckonActivity.this);
            }
        });

        // Clears the model text and the selected car, but any guide price the pick filled in
        // stays.
        car_model_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reckon_car_model_et.setText("");
                selectedCar = null;
                car_model_delete_img.setVisibility(View.INVISIBLE);
            }
        });

        car_guide_price_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reckon_car_guide_price_et.setText("");
                car_guide_price_delete_img.setVisibility(View.INVISIBLE);
            }
        });

        // Every setText below re-enters onTextChanged with the new text. The nested call
        // normalises it again before the outer call continues with its own older local copy.
        reckon_car_guide_price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int startNum, int beforeNum, int count) {
                if (charSequence.length() > 0) {
                    if (car_guide_price_delete_img.getVisibility() == View.INVISIBLE || car_guide_price_delete_img.getVisibility() == View.GONE) {
                        car_guide_price_delete_img.setVisibility(View.VISIBLE);
                    }

                    // Text lacking the full suffix meets one of two outcomes. Bare digits get the
                    // suffix appended, so typing 5 into an empty field gives 5(万元) with the cursor
                    // before the bracket. Text holding a damaged piece of the suffix, as after one
                    // suffix character is deleted, empties the field.
                    if (!charSequence.toString().contains("(万元)")) {
                        if (!charSequence.toString().contains("万元)") && !charSequence.toString().contains("(万元")
                                && !charSequence.toString().contains("(元)") && !charSequence.toString().contains("(万)")) {
                            charSequence = charSequence + "(万元)";
                            reckon_car_guide_price_et.setText(charSequence);
                            reckon_car_guide_price_et.setSelection(charSequence.toString().indexOf("("));
                        } else {
                            // The cleared field has been handled by the nested call; the text
                            // here is stale.
                            reckon_car_guide_price_et.setText("");
                            return;
                        }
                    }

                    // The suffix is four characters, so length minus 4 counts the characters
                    // before it. A leading zero is dropped when at least two characters precede
                    // the suffix and the second is not a dot: 05(万元) becomes 5(万元), while 0(万元)
                    // and 0.5(万元) stay.
                    if (charSequence.toString().startsWith("0") && (charSequence.toString().trim().length() - 4) > 1
                            && !charSequence.toString().substring(1, 2).equals(".")) {
                        charSequence = charSequence.toString().substring(1, charSequence.length());
                        reckon_car_guide_price_et.setText(charSequence);
                        reckon_car_guide_price_et.setSelection(charSequence.toString().indexOf("("));
                    }

                    if (charSequence.toString().contains(".")) {
                        // A leading dot becomes 0. — typing a dot into an empty field yields
                        // .(万元), which the nested call rewrites as 0.(万元).
                        if (charSequence.toString().startsWith(".")) {
                            charSequence = "0.(万元)";
                            reckon_car_guide_price_et.setText("0.(万元)");
                            reckon_car_guide_price_et.setSelection("0.(万元)".indexOf("("));
                        }

                        // The decimal part is the text between the dot and the bracket. The local
                        // text holds the full suffix here, because the other paths above returned.
                        String decimalStr = charSequence.toString().substring(charSequence.toString().indexOf(".") + 1, charSequence.toString().indexOf("("));

                        // With more than four decimal digits the text is cut to the dot plus three
                        // characters and the suffix is re-added. For example, 1.23456(万元) becomes
                        // 1.234(万元), with the cursor after those digits.
                        if (decimalStr.length() > 4) {
                            CharSequence finalNum = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 4);
                            reckon_car_guide_price_et.setText(finalNum + "(万元)");
                            reckon_car_guide_price_et.setSelection(finalNum.toString().indexOf(".") + 4);
                        }
                    }
                } else {
                    // An emptied field only hides the clear button, and no suffix is added.
                    car_guide_price_delete_img.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        immidite_reckon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that came through the watcher or the picker carries the suffix, so text
                // lacking it is rejected below with a rule message.
                String carGuidePriceStr = reckon_car_guide_price_et.getText().toString();

                if (AppUtils.isTextNull(carGuidePriceStr)) {
                    ToastUtils.showToast(ExtendReckonActivity.this, ExtendReckonActivity.this.getResources().getString(R.string.please_input_car_guide_price_str));
                    return;
                }

                if (carGuidePriceStr.contains("(万元)")) {
                    String carPriceStr = carGuidePriceStr.substring(0, carGuidePriceStr.indexOf("("));
                    // Only the suffix is left when every digit was deleted.
                    if (AppUtils.isTextNull(carPriceStr)) {
                        ToastUtils.showToast(ExtendReckonActivity.this, ExtendReckonActivity.this.getResources().getString(R.string.please_input_car_guide_price_str));
                        return;
                    }

                    // Multiplying by 10000 converts from the suffix unit to a plain amount.
                    // BigDecimal keeps the typed scale, so 12.5 gives 125000.0.
                    BigDecimal carPriceDecimal = new BigDecimal(carPriceStr);
                    carPriceStr = carPriceDecimal.multiply(new BigDecimal("10000")).toString();

                    // Trailing zeros are stripped only when a dot is present, so 125000.0 becomes
                    // 125000 while an integer result such as 120000 keeps its zeros.
                    if (carPriceStr.contains(".")) {
                        while (carPriceStr.endsWith("0")) {
                            carPriceStr = carPriceStr.substring(0, carPriceStr.length() - 1);
                        }

                        if (carPriceStr.endsWith(".")) {
                            carPriceStr = carPriceStr.substring(0, carPriceStr.length() - 1);
                        }
                    }

                    Intent intent = new Intent(ExtendReckonActivity.this, FreeReckonActivity.class);
                    // selectedCar may be null, and describe is null if the content load has not
                    // succeeded.
                    intent.putExtra("CarTransferBean", selectedCar);
                    intent.putExtra("carPrice", carPriceStr);
                    intent.putExtra("DescribeBean", describe);
                    startActivity(intent);
                    AppUtils.applyRightSlideAnimation(ExtendReckonActivity.this);
                } else {
                    ToastUtils.showToast(ExtendReckonActivity.this, ExtendReckonActivity.this.getResources().getString(R.string.not_car_price_rule_again_input_str));
                }
            }
        });
    }

    public void loadData() {
        BaseApiClient.create().getService().getExtendReckon()
                .compose(SchedulersTransformer.<HttpResultData<ExtendReckonBean>>create())
                .subscribe(new Observer<HttpResultData<ExtendReckonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResultData<ExtendReckonBean> result) {
                        handleResult(result);
                    }

                    private void handleResult(HttpResultData<ExtendReckonBean> result) {
                        // Status 0 counts as success. Any other status shows the server's info
                        // message and leaves the views untouched.
                        if (result.status == 0) {
                            fillData(result.result);
                        } else {
                            ToastUtils.showToast(ExtendReckonActivity.this, result.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops the carousel's flipping, if it is running, as the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (reckon_carousel_layout != null) {
            if (reckon_carousel_layout.isFlipping())
                reckon_carousel_layout.stopFlipping();
        }
    }

    /**
     * Sets the text at once, while the image loads asynchronously and is placed above the text
     * when ready. Bounds are set to the drawable's minimum size because setCompoundDrawables draws
     * with the bounds it is given.
     */
    public void loadGuideItem(final TextView textView, String imageUrl, String content) {
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(ExtendReckonActivity.this.getResources(), bitmap);
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());

                textView.setCompoundDrawables(null, bitmapDrawable, null, null);
            }
        });
        textView.setText(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 295 && resultCode == RESULT_OK) {
            selectedCar = (CarTransferBean) data.getSerializableExtra("carTransferBean");
            String carGuidePrice = "";

            if (selectedCar != null) {
                reckon_car_model_et.setText(selectedCar.carResult);
                car_model_delete_img.setVisibility(View.VISIBLE);

                // A missing or non-positive price leaves the price field unchanged, though the
                // model name is still shown.
                if (!AppUtils.isTextNull(selectedCar.carPrice)) {
                    double carPriceValue = Double.valueOf(selectedCar.carPrice);
                    if (carPriceValue <= 0) {
                        return;
                    }

                    // 车的价格大于10000的计算规则
                    if (carPriceValue > 10000) {
                        // Inserting a dot before the last four digits divides by 10000 as text.
                        // For example, 125000 gives 12.5000, trimmed to 12.5, and 120000 gives
                        // 12.0000, trimmed to 12.
                        carGuidePrice = selectedCar.carPrice.substring(0, selectedCar.carPrice.length() - 4) + "."
                                + selectedCar.carPrice.substring(selectedCar.carPrice.length() - 4, selectedCar.carPrice.length());

                        while (carGuidePrice.endsWith("0")) {
                            carGuidePrice = carGuidePrice.substring(0, carGuidePrice.length() - 1);
                        }

                        if (carGuidePrice.endsWith(".")) {
                            carGuidePrice = carGuidePrice.substring(0, carGuidePrice.length() - 1);
                        }
                    } else {
                        // 车的价格小于等于10000的计算规则
                        BigDecimal carPriceDecimal = new BigDecimal(selectedCar.carPrice);
                        // Exact BigDecimal division, so 5000 gives 0.5 and 10000 gives 1.
                        carGuidePrice = carPriceDecimal.divide(new BigDecimal("10000")).toString();
                    }

                    carGuidePrice = carGuidePrice + "(万元)";

                    // This setText passes through the text watcher, which finds the full suffix
                    // already present and leaves it.
                    reckon_car_guide_price_et.setText(carGuidePrice);
                    reckon_car_guide_price_et.setSelection(carGuidePrice.indexOf("("));
                    car_guide_price_delete_img.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
