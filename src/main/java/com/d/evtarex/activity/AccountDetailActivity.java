/*
 * Loads the logged-in user's bill entries once, in onCreate, and shows them in a list. The user id
 * comes from the login preferences file, and the request runs through the shared scheduler
 * transformer. The list gets its adapter only when the response arrives, so it stays empty until
 * then.
 */
package com.d.evtarex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evtarex.R;
import com.d.evtarex.adapter.AccountDetailAdapter;
import com.d.evtarex.bean.AccountDetailBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单明细
 */
public class AccountDetailActivity extends BaseActivity {

    private ListView account_detail_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_activity);
        account_detail_list = findViewById(R.id.account_detail_list);
        findViewById(R.id.account_detail_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(AccountDetailActivity.this);
            }
        });
        loadAccountDetails();
    }

    private void loadAccountDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_accountdetails");
        // Falls back to an empty user id when no login has been saved, and the request is still
        // sent with that value.
        params.put("userid", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        ApiClient.getInstance().getService().getAccountDetails(params)
                .compose(SchedulersTransformer.<HttpResult<List<AccountDetailBean>>>create())
                .subscribe(new HttpObserver<List<AccountDetailBean>>() {
                    @Override
                    public void onSuccess(List<AccountDetailBean> details) {
                        // A null result leaves the list without an adapter, so nothing is shown;
                        // an empty list gets an adapter with no rows.
                        if (details != null) {
                            account_detail_list.setAdapter(new AccountDetailAdapter(details, AccountDetailActivity.this));
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
