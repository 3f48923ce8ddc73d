/*
 * Shows a two-level list of groups fetched for the "pid" extra, with every group expanded, and
 * opens ModelThreeGradeActivity for a tapped child. onCreate reads the extras, wires the back
 * button, starts loadGrades and then sets the list listeners. A status-0 reply fills grades, and
 * the child handler indexes that list by group and child position. Before passing the shared
 * CarTransferBean on, the handler writes the chosen child's name into it. When the next screen
 * returns RESULT_OK under request code 293, this screen passes the returned Intent unchanged to
 * its own caller and closes, so a choice made further down travels back up through each level.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ModelTwoGradeExpandableAdapter;
import com.d.evtarex.bean.CarTransferBean;
import com.d.evtarex.bean.ModelTwoGradeBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;

public class ModelTwoGradeActivity extends BaseActivity {
    @BindView(R.id.model_two_back_img)
    ImageView model_two_back_img;
    @BindView(R.id.model_two_list)
    ExpandableListView model_two_list;
    /**
     * Comes from the caller's "carTransferBean" extra, is changed here and then passed to the next
     * screen. It is null when the extra is absent, which the child handler checks before writing
     * to it.
     */
    private CarTransferBean carTransfer;
    /**
     * Null until the first status-0 reply. Each such reply replaces the whole list instead of
     * merging into it.
     */
    private ArrayList<ModelTwoGradeBean> grades;
    /**
     * The "pid" extra, which is the only argument of the request.
     */
    private String parentId;

    /**
     * Loads the groups for parentId. Only status 0 replaces the list. Any other status shows
     * hr.info as a toast, unless AppUtils.isTextNull reports it as empty.
     */
    private void loadGrades() {
        BaseApiClient.createWithBaseUrl("http://www.app-server.example/")
                .getService()
                .getSecondGradeBrands(parentId)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<ArrayList<ModelTwoGradeBean>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<ArrayList<ModelTwoGradeBean>> hr) {
                        // Status 0 is the only success path. On success the list, the adapter and
                        // the expanded state are all rebuilt from hr.result.
                        if (hr.status == 0) {
                            grades = hr.result;
                            ModelTwoGradeExpandableAdapter adapter = new ModelTwoGradeExpandableAdapter(ModelTwoGradeActivity.this, grades);
                            model_two_list.setAdapter(adapter);
                            // Runs after setAdapter, because expandGroup acts on the adapter's
                            // groups. With three groups, expandGroup is called for 0, 1 and 2.
                            for (int i = 0; i < grades.size(); i++) {
                                model_two_list.expandGroup(i);
                            }
                        } else {
                            if (!AppUtils.isTextNull(hr.info)) {
                                ToastUtils.showToast(ModelTwoGradeActivity.this, hr.info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse failure the list keeps whatever adapter it had
                        // before.
                        ToastUtils.showError(ModelTwoGradeActivity.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the request code used by the child handler. Any other result gets only
        // the super call.
        if (requestCode == 293 && resultCode == RESULT_OK) {
            // Forwards data untouched, so this screen's caller receives the extras that
            // ModelThreeGradeActivity set.
            setResult(RESULT_OK, data);
            finish();
            AppUtils.exitActivityAnimation(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_two_grade_activity);
        Intent intent = getIntent();
        parentId = intent.getStringExtra("pid");
        carTransfer = (CarTransferBean) intent.getSerializableExtra("carTransferBean");
        model_two_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ModelTwoGradeActivity.this);
            }
        });
        loadGrades();
        model_two_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list never collapses or expands a group
                // on its own. Groups stay as loadGrades left them.
                return true;
            }
        });
        model_two_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (carTransfer != null) {
                    // For example, tapping child 1 of group 0 copies grades[0].data[1].name into
                    // carSeries.
                    carTransfer.carSeries = grades.get(groupPosition).data.get(childPosition).name;
                }
                Intent intent = new Intent(ModelTwoGradeActivity.this, ModelThreeGradeActivity.class);
                // Concatenating with "" turns three_id into a String. It is sent under the same
                // "pid" key that this screen reads its own parentId from.
                intent.putExtra("pid", "" + grades.get(groupPosition).data.get(childPosition).three_id);
                intent.putExtra("name", "" + grades.get(groupPosition).data.get(childPosition).name);
                intent.putExtra("carTransferBean", carTransfer);
                // Request code 293 must match the check in onActivityResult, otherwise the result
                // would not be forwarded.
                startActivityForResult(intent, 293);
                // Returning false leaves the click unconsumed, even though the next screen has
                // already been started.
                return false;
            }
        });
        model_two_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
