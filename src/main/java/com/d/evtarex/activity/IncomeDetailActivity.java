/*
 * Lists the signed-in user's income details in an expandable list that a search box filters.
 * searchIncomes sends the user id and the current search text. An accepted reply replaces
 * incomeDetails, and refreshList then shows either the list or the no-data text. Only one search
 * is tracked at a time: a new subscription disposes the previous one, and onDestroy disposes the
 * last. Within each run of items from the same year, refreshList rewrites the month label of every
 * item after the first.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.IncomeDetailAdapter;
import com.d.evtarex.bean.IncomeDetailBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DateUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class IncomeDetailActivity extends BaseActivity{
	@BindView(R.id.income_detail_back_img)
	ImageView income_detail_back_img;
	@BindView(R.id.income_detail_searche_et)
	EditText income_detail_searche_et;
	@BindView(R.id.income_detail_search_delete)
	ImageView income_detail_search_delete;
	@BindView(R.id.income_detail_list)
	ExpandableListView income_detail_list;
	@BindView(R.id.income_detail_no_data_tv)
	TextView income_detail_no_data_tv;
	private IncomeDetailAdapter adapter;
	private ArrayList<IncomeDetailBean> incomeDetails;
	/** The search in flight; a newer search or leaving the screen cancels it. */
	private Disposable searchDisposable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_detail_activity);
		setupViews();
		searchIncomes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing here stops a late reply from reaching refreshList after the views are gone.
		if (searchDisposable != null) {
			searchDisposable.dispose();
		}
	}

	private void setupViews(){
		income_detail_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				AppUtils.exitActivityAnimation(IncomeDetailActivity.this);
			}
		});
		income_detail_searche_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change that leaves the text non-empty sends a new search. Emptying the box
				// only hides the delete icon, so the delete button runs the search itself.
				if(s.length() > 0){
					income_detail_search_delete.setVisibility(View.VISIBLE);
					searchIncomes();
				}else{
					income_detail_search_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
		income_detail_searche_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key only hides the keyboard, since typing already started the search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AppUtils.hideSoftKeyboard(IncomeDetailActivity.this);
					return true;
				}
				return false;
			}
		});
		income_detail_search_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") fires onTextChanged with empty text, which hides this icon.
				// searchIncomes then runs with an empty query.
				income_detail_searche_et.setText("");
				searchIncomes();
			}
		});
		income_detail_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the group click, so groups stay expanded as refreshList
				// left them.
				return true;
			}
		});
		incomeDetails = new ArrayList<IncomeDetailBean>();
	}
	
	private void refreshList(){
		if(incomeDetails.size() == 0){
			income_detail_list.setVisibility(View.GONE);
			income_detail_no_data_tv.setVisibility(View.VISIBLE);
		}else{
			income_detail_list.setVisibility(View.VISIBLE);
            income_detail_no_data_tv.setVisibility(View.GONE);

			// A parse failure stops the pass partway through. Rewrites already made stay in place
			// and the list is still shown.
			try{
                // 把重复的年份去掉
                int currentYear = 0;
                // Example: with item years 2023, 2023, 2023, 2022, 2022, items 1, 2 and 4 get
                // their month number followed by 月. Items 0 and 3 start a year and keep their full
                // value.
                for (int i = 0; i < incomeDetails.size(); i++) {
                    Date itemDate = DateUtil.parseYearMonth(incomeDetails.get(i).month);
                    if (i == 0) {
                        currentYear = Integer.valueOf(DateUtil.formatYear(itemDate));

                    } else {
                        int year = Integer.valueOf(DateUtil.formatYear(itemDate));
                        int month = Integer.valueOf(DateUtil.formatMonth(itemDate));

                        // Years are compared with the last year that started a run, not with an
                        // unchanged value, so each year change begins a new run.
                        if (currentYear == year) {
                            IncomeDetailBean beanMonth = incomeDetails.get(i);
                            beanMonth.month = month + "月";
                            incomeDetails.set(i, beanMonth);
                        } else {
                            currentYear = year;
                        }
                    }
                }
            }catch (Exception e){
				e.printStackTrace();

            }

			// A new adapter is built for every reply, because incomeDetails now points to the
			// reply's list.
			adapter = new IncomeDetailAdapter(IncomeDetailActivity.this, incomeDetails);
	        income_detail_list.setAdapter(adapter);
	        // Every group is expanded. Group clicks are consumed, so these groups cannot be
	        // collapsed.
	        for(int i=0; i<incomeDetails.size(); i++) {
	        	income_detail_list.expandGroup(i);
	        }
			adapter.notifyDataSetChanged();
		}
	}
	
	public void searchIncomes(){
		// The user id comes from preferences, with an empty string when it is missing. The query
		// is the search box text at call time.
		BaseApiClient.create().getService().getIncomeDetails(SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""), income_detail_searche_et.getText().toString())
		.compose(SchedulersTransformer.<HttpResultData<ArrayList<IncomeDetailBean>>>create())
		.subscribe( new Observer<HttpResultData<ArrayList<IncomeDetailBean>>>() {

			@Override
			public void onSubscribe(Disposable d) {
				// An older query's reply must not replace the list of this one.
				if (searchDisposable != null) {
					searchDisposable.dispose();
				}
				searchDisposable = d;
			}

			@Override
			public void onNext(HttpResultData<ArrayList<IncomeDetailBean>> t) {
				// Only status 0 replaces the list. Any other status shows the server's info text
				// and keeps the current list.
				if(t.status==0){
					if(incomeDetails.size()>0){
						incomeDetails.clear();
					}
					incomeDetails= t.result;

					refreshList();
				}else{
					ToastUtils.showToast(IncomeDetailActivity.this, t.info);
				}
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showError(IncomeDetailActivity.this, e);
			}

			@Override
			public void onComplete() {}
		});
	}
}
