/*
 * Lists service agents in a grid and sends a tapped item either to its licence form or to login.
 * The list is fetched once in onCreate and kept in agentList. loggedIn is re-read from preferences
 * on every resume, and the click handler combines both.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.CarAgentAdapter;
import com.d.evtarex.bean.CarAgentListBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.view.MyGridView;

public class CarAgentListActivity extends BaseActivity {
    @BindView(R.id.car_agent_list_back_img)
    ImageView car_agent_list_back_img;
    @BindView(R.id.car_agent_list_gridview)
    MyGridView car_agent_list_gridview;

    /**
     * Refreshed in onResume, so it reflects a login made on the screen this activity opened.
     */
    private boolean loggedIn = false;
    private CarAgentListBean agentList;

    private void bindAgentList(CarAgentListBean agentList) {
        // A new adapter is built from the whole bean for each response.
        car_agent_list_gridview.setAdapter(new CarAgentAdapter(this, agentList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_agent_list_activity);

        car_agent_list_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(CarAgentListActivity.this);
            }
        });

        ApiClient.getInstance().getService().getServerList().
                compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<CarAgentListBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CarAgentListBean response) {
                        agentList = response;
                        bindAgentList(response);
                    }
                });

        car_agent_list_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent nextIntent;
                // Four conditions must all hold: logged in, bean loaded, list present, and a
                // non-empty type on the tapped item. Otherwise, including taps before the response
                // arrives, the login screen opens with type 1. position indexes agentList.list
                // directly because the adapter was built from the same bean.
                if(loggedIn && agentList!=null && agentList.list != null && !AppUtils.isTextNull(agentList.list.get(position).type)){
                    nextIntent = new Intent(CarAgentListActivity.this,ProxyFieldLicenseActivity.class);
                    // The item's server name becomes the next screen's title, and its type is
                    // passed on.
                    nextIntent.putExtra("title",agentList.list.get(position).servername);
                    nextIntent.putExtra("type",agentList.list.get(position).type);
                }else{
                    nextIntent = new Intent(CarAgentListActivity.this,PhoneLoginActivity.class);
                    nextIntent.putExtra("type",1);
                }

                startActivity(nextIntent);
                AppUtils.applyRightSlideAnimation(CarAgentListActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpUtil prefs = SpUtil.getInstance(this, SpUtil.SP_NAME);
        loggedIn = prefs.getBoolean("sp_login_status",false);
    }
}
