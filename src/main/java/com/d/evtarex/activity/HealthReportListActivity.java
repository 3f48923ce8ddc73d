/*
 * Shows the signed-in user's health reports in a list with three tabs: all, pending and completed.
 * onCreate binds the views and handlers, highlights tab 1, then calls requestReports. Its reply
 * goes to updateReports, which sorts the reports into three lists, writes a count on each tab and
 * fills the shown list for the current tab. The adapter keeps a reference to displayedReports, so
 * every refill clears and adds to that same list and then notifies the adapter. Tapping a row
 * builds a transfer bean and opens the detail screen.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.HealthReportListAdapter;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthReportListActivity extends BaseActivity{
	@BindView(R.id.health_report_back_img)
	ImageView health_report_back_img;
	@BindView(R.id.health_all_order_tv)
	TextView health_all_order_tv;
	@BindView(R.id.pend_detect_order_tv)
	TextView pend_detect_order_tv;
	@BindView(R.id.complete_order_tv)
	TextView complete_order_tv;
	@BindView(R.id.health_report_listview)
	ListView health_report_list;
	private HealthReportListAdapter adapter;
	/**
	 * Each list is refilled in updateReports from a single reply. displayedReports is the
	 * adapter's backing list, so it is changed in place and never replaced.
	 */
	private List<HealthReportBean> allReports,pendingReports,completedReports;
	private List<HealthReportBean> displayedReports;
	private SpUtil spUtils;
	/**
	 * currentTab is 1 for all, 2 for pending and 3 for completed. The same numbers are used by
	 * selectTab and by the selection in updateReports.
	 */
	private int currentTab = 1, pendingCount = 0, completedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_report_list_activity);
		setupViews();
		// The tab is set before the request so that updateReports knows which list to show when
		// the reply comes in.
		selectTab(1);
		requestReports();
	}

	/**
	 * Sets all three tab labels to the hint color, then gives only the chosen tab the title color.
	 * A value other than 1, 2 or 3 leaves all three grey.
	 */
	private void selectTab(int tab){
		currentTab = tab;
		health_all_order_tv.setTextColor(ContextCompat.getColor(this, R.color.et_hint_color));
		pend_detect_order_tv.setTextColor(ContextCompat.getColor(this, R.color.et_hint_color));
		complete_order_tv.setTextColor(ContextCompat.getColor(this, R.color.et_hint_color));

		switch(tab){
		case 1:
			health_all_order_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
			break;
		case 2:
			pend_detect_order_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
			break;
		case 3:
			complete_order_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
			break;
		}
	}

	/**
	 * Splits one reply into the three lists. The shown list is refilled with the selected tab's
	 * reports.
	 */
	private void updateReports(List<HealthReportBean> reportList){
		if(allReports.size()>0){
			allReports.clear();
		}
		if(pendingReports.size()>0){
			pendingReports.clear();
		}
		if(completedReports.size()>0){
			completedReports.clear();
		}
		if(displayedReports.size()>0){
			displayedReports.clear();
		}
		// The all-tab count is the size of the reply. The other two tabs show the running
		// counters.
		if(health_all_order_tv!=null)
			health_all_order_tv.setText(getResources().getString(R.string.all_order_str) + "(" + reportList.size() + ")");

		for(HealthReportBean bean : reportList){
			allReports.add(bean);
			// A report whose id fails AppUtils.isTextNull counts as pending, otherwise as
			// completed.
			if(AppUtils.isTextNull(bean.reportid)) {
				pendingCount++;
				pendingReports.add(bean);
			}else {
				completedCount++;
				completedReports.add(bean);
			}
		}

		pend_detect_order_tv.setText(getResources().getString(R.string.pending_detection_str) + "(" + pendingCount + ")");
		complete_order_tv.setText(getResources().getString(R.string.complated_str) + "(" + completedCount + ")");
		
		// Picks the list for the current tab. For example, with currentTab 3 only completedReports
		// is shown, and any other value than 2 or 3 shows allReports.
		displayedReports.addAll(currentTab == 2 ? pendingReports : currentTab == 3 ? completedReports : allReports);
		adapter.notifyDataSetChanged();
	}
	
	private void setupViews(){
		health_report_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				AppUtils.exitActivityAnimation(HealthReportListActivity.this);
			}
		});
		spUtils = SpUtil.getInstance(this, SpUtil.SP_NAME);
		allReports = new ArrayList<HealthReportBean>();
		pendingReports = new ArrayList<HealthReportBean>();
		completedReports = new ArrayList<HealthReportBean>();

		displayedReports = new ArrayList<HealthReportBean>();
		// The adapter keeps this list object, so the tab handlers below must clear it and add to
		// it rather than assign a new list.
		adapter = new HealthReportListAdapter(this, displayedReports);
		health_report_list.setAdapter(adapter);

		health_all_order_tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already selected does nothing.
				if(currentTab != 1){
					selectTab(1);
					if(displayedReports.size()>0){
						displayedReports.clear();
					}
					displayedReports.addAll(allReports);
					adapter.notifyDataSetChanged();
				}
			}
		});

		pend_detect_order_tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(currentTab != 2){
					selectTab(2);
					if(displayedReports.size()>0){
						displayedReports.clear();
					}
					displayedReports.addAll(pendingReports);
					adapter.notifyDataSetChanged();
				}
			}
		});

		complete_order_tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(currentTab != 3){
					selectTab(3);
					if(displayedReports.size()>0){
						displayedReports.clear();
					}
					displayedReports.addAll(completedReports);
					adapter.notifyDataSetChanged();
				}
			}
		});

		health_report_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(displayedReports == null) return;
				HealthDetailTransferBean transferBean = new HealthDetailTransferBean();
				// A login mark of "1" takes the first branch and also picks the first request
				// method in requestReports. Other users can open only rows that already have a
				// report id.
				if(SpUtil.getInstance(HealthReportListActivity.this,SpUtil.SP_NAME).getString("sp_login_user_mark","").equals("1")){
					// Type 0 opens as type 4 only when a report id exists. Otherwise a toast is
					// shown and nothing opens.
					if(displayedReports.get(position).type==0){
						if(!AppUtils.isTextNull(displayedReports.get(position).reportid)){
							transferBean.type=4;
						}else{
							ToastUtils.showToast(HealthReportListActivity.this, getResources().getString(R.string.detector_no_discover_str));
							return;
						}
					}else if(displayedReports.get(position).type==1&&!AppUtils.isTextNull(displayedReports.get(position).paystate)){
						if(displayedReports.get(position).paystate.equals("1")){
							transferBean.type=5;
							transferBean.price=displayedReports.get(position).price;
							transferBean.productname=displayedReports.get(position).productname;
						}else if(displayedReports.get(position).paystate.equals("2")){
								if(AppUtils.isTextNull(displayedReports.get(position).reportid)){
									transferBean.type=6;
								}else{
									transferBean.type=7;
									transferBean.is_exist = displayedReports.get(position).is_exist;
								}
						}
					}
				}else{
					if(AppUtils.isTextNull(displayedReports.get(position).reportid)){
						ToastUtils.showToast(HealthReportListActivity.this, getResources().getString(R.string.detector_no_discover_str));
						return;
					}
					transferBean.type=1;
				}

				// Order id and report id are copied for every branch that reaches this point.
				transferBean.orderid = displayedReports.get(position).orderid;
				transferBean.reportid = displayedReports.get(position).reportid;
				Intent mIntent = new Intent(HealthReportListActivity.this,HealthReportDetailActivity.class);
				mIntent.putExtra("HealthDetailTransferBean",  transferBean);
				startActivity(mIntent);
				AppUtils.applyRightSlideAnimation(HealthReportListActivity.this);
			}
		});
	}
	
	public void requestReports(){
		String methodName = null;
		// The login mark chooses the server method name. The user id comes from preferences, with
		// an empty string when it is missing.
		if(spUtils.getString("sp_login_user_mark","").equals("1")){
			methodName = "get_dealers_offlineapplication";
		}else{
			methodName = "get_offlineapplication";
		}
		// The reply is handed to updateReports; onFinish takes no action.
		ApiClient.getInstance().getService().getHealthReportList(methodName,spUtils.getString("sp_login_user_id",""))
		.compose(SchedulersTransformer.create())
		.subscribe(new HttpObserver<List<HealthReportBean>>() {
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(List<HealthReportBean> data) {
				updateReports(data);
			}
		});
	}
}
