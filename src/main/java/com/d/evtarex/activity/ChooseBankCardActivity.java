/*
 * Shows the logged-in user's bank cards and returns the tapped card to the caller, unless the
 * launching intent set type to 1. onCreate reads type, wires the click handlers and starts
 * loadBankCards. A successful response is stored in bankCardData and drawn by showBankCards, which
 * either fills the list or shows the add-card layout. Both add-card controls open
 * AddBankCardActivity for a result, and an OK result reloads the list. Item clicks read the same
 * bankCardData, so they always see the latest successful load.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.evtarex.adapter.BankCardAdapter;
import com.d.evtarex.bean.BankCardListBean;
import com.evtarex.R;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

/**
 * 银行卡列表
 */

public class ChooseBankCardActivity extends BaseActivity{

    @BindView(R.id.choose_bank_back_img)
    ImageView choose_bank_back_img;

    // 添加银行卡的按钮
    @BindView(R.id.add_bank_card_img)
    ImageView add_bank_card_img;

    @BindView(R.id.add_bank_card_tv)
    TextView add_bank_card_tv;

    @BindView(R.id.add_bank_layouot)
    RelativeLayout add_bank_layouot;

    @BindView(R.id.bank_card_list)
    ListView bank_card_list;

    /**
     * Holds the last list received with status 0. It is null until the first successful load and
     * is replaced on each reload.
     */
    private BankCardListBean bankCardData ;

    // 1 时列表项不可选择
    private int type = 0;

    /**
     * 获取银行卡列表
     */
    private void loadBankCards(){
        // The user ID comes from shared preferences under sp_login_user_id, with an empty string
        // when none is stored.
        RetrofitClient.getInstance()
            .getApi()
                .getBankCardList(SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""))
                    .compose(SchedulersTransformer.<HttpResultData<BankCardListBean>>create())
                        .subscribe(new Observer<HttpResultData<BankCardListBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(HttpResultData<BankCardListBean> bankCardListBeanHttpResultData) {
                                handleResult(bankCardListBeanHttpResultData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showError(ChooseBankCardActivity.this, e);
                            }

                            @Override
                            public void onComplete() {

                            }

                            private void handleResult(HttpResultData<BankCardListBean> data){
                                // Only status 0 updates the list. Other statuses leave the screen
                                // as it was, with no message; onError shows the failure.
                                if (data.status== 0){
                                    bankCardData =  data.result;
                                    showBankCards();
                                }
                            }
                        });
    }

    private void showBankCards(){
        // Before any successful load nothing is drawn, so both views keep whatever visibility they
        // already had.
        if (bankCardData == null){
            return;
        }

        // A null card list and an empty one are handled alike: the add-card layout takes the place
        // of the list.
        if (bankCardData.cardlist == null){
            add_bank_layouot.setVisibility(View.VISIBLE);
            bank_card_list.setVisibility(View.GONE);
            return;
        }

        if (bankCardData.cardlist.size() == 0){
            add_bank_layouot.setVisibility(View.VISIBLE);
            bank_card_list.setVisibility(View.GONE);
            return;
        }

        add_bank_layouot.setVisibility(View.GONE);
        bank_card_list.setVisibility(View.VISIBLE);

        // A new adapter is set on every call, so a reload after adding a card rebuilds the rows
        // from the new list.
        bank_card_list.setAdapter(new BankCardAdapter(this, bankCardData.cardlist));
    }

    /**
     * Dereferences every bound view, so it must run after the view fields have been set, as it
     * does in onCreate.
     */
    private void bindListeners(){
        choose_bank_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(ChooseBankCardActivity.this);
            }
        });

        add_bank_card_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddBankCard();
            }
        });

        add_bank_card_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddBankCard();
            }
        });

        bank_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When the caller passed type 1, taps do nothing. The null checks after it guard a
                // tap made before any list has been stored.
                if (type == 1){
                    return;
                }

                if (bankCardData == null){
                    return;
                }

                if (bankCardData.cardlist == null){
                    return;
                }

                Intent intent = new Intent();
                // The position indexes cardlist directly, which relies on the list showing cards in
                // cardlist order with no header rows.
                intent.putExtra("CardlistBean", bankCardData.cardlist.get(position));
                // The card goes back under the key CardlistBean, so the caller must read that key
                // from the result intent.
                setResult(RESULT_OK, intent);
                finish();
                AppUtils.exitActivityAnimation(ChooseBankCardActivity.this);
            }
        });
    }

    public void openAddBankCard(){
        Intent intent = new Intent(this, AddBankCardActivity.class);
        // Request code 262 must match the check in onActivityResult. With a different value,
        // adding a card would not trigger a reload.
        startActivityForResult(intent, 262);
        AppUtils.applyRightSlideAnimation(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads. A cancelled add leaves the current list on screen.
        if (requestCode == 262){
            if (resultCode == RESULT_OK){
                loadBankCards();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_bank_activity);
        // A missing type extra defaults to 0, which keeps the cards selectable.
        type = getIntent().getIntExtra("type", 0);
        bindListeners();
        loadBankCards();
    }
}
