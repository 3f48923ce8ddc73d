/*
 * Shows groups from the server, each with a heading and child entries, in an expandable list with
 * every group open, beside a side list that has one row per group. Scrolling the expandable list
 * works out which group is on top and highlights it in the side list and the heading text. Tapping
 * a side row selects that group and jumps the expandable list to it. The shared selectedGroup,
 * itemClicked and userScrolling fields keep these two listeners in step. Tapping a child stores
 * its name in carTransferBean and opens ModelTwoGradeActivity for a result, which is handed on to
 * this activity's own caller.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ModelGradeExpandableAdapter;
import com.d.evtarex.adapter.ModelOneGradeAdapter;
import com.d.evtarex.bean.CarTransferBean;
import com.d.evtarex.bean.ModelOneGradeBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;

public class ModelOneGradeActivity extends BaseActivity {
    @BindView(R.id.model_one_back_img)
    ImageView model_one_back_img;
    @BindView(R.id.model_one_list)
    ExpandableListView model_one_list;
    @BindView(R.id.model_one_listview)
    ListView model_one_listview;
    @BindView(R.id.model_one_item_name_tv)
    TextView model_one_item_name_tv;
    /**
     * Index of the highlighted group in gradeList; both the scroll listener and the side-list
     * click listener write it.
     */
    private int selectedGroup = 0;
    /**
     * Running count of flattened rows while onScroll looks for the group on top; reset to 0 after
     * each use.
     */
    private int itemOffset = 0;
    private boolean pendingScroll = false;
    /**
     * Null until the first successful load; onScroll returns early while it is null.
     */
    private ArrayList<ModelOneGradeBean> gradeList;
    /**
     * Set by a side-list click so that the following scroll keeps the clicked group instead of
     * recomputing one from the scroll position.
     */
    private boolean itemClicked = false;
    /**
     * Set on any scroll state change, which makes the next onScroll recompute the group even if
     * itemClicked is still set.
     */
    private boolean userScrolling = false;
    private ModelOneGradeAdapter listAdapter;
    private CarTransferBean carTransferBean;

    /**
     * A failed request shows its error. For a non-zero status only the server's info text is shown.
     */
    private void loadGrades() {
        BaseApiClient.createWithBaseUrl("http://www.app-server.example/").getService().getBrands("").compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<ArrayList<ModelOneGradeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<ArrayList<ModelOneGradeBean>> data) {
                        if (data.status == 0) {
                            gradeList = data.result;
                            // The first group's heading is shown by default, so a successful load
                            // needs at least one group.
                            model_one_item_name_tv.setText(gradeList.get(0).first);//默认显示第一个分区
                            model_one_list.setAdapter(new ModelGradeExpandableAdapter(ModelOneGradeActivity.this, gradeList));
                            // Every group is expanded, so each group takes one header row plus one
                            // row per child in the flattened list; the row counting in onScroll
                            // depends on this.
                            for (int i = 0; i < gradeList.size(); i++) {
                                model_one_list.expandGroup(i);
                            }
                            listAdapter = new ModelOneGradeAdapter(ModelOneGradeActivity.this, gradeList);
                            model_one_listview.setAdapter(listAdapter);

                        } else {
                            if (!AppUtils.isTextNull(data.info)) {
                                ToastUtils.showToast(ModelOneGradeActivity.this, data.info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ModelOneGradeActivity.this, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_one_grade_activity);
        carTransferBean = new CarTransferBean();
        model_one_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ModelOneGradeActivity.this);
            }
        });
        loadGrades();
        // Consuming group clicks stops the user from collapsing a group, which would break that
        // row counting.
        model_one_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        model_one_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (carTransferBean != null) {
                    // Group and child positions index gradeList directly; the child's one_id goes
                    // to the next screen as the "pid" string extra.
                    carTransferBean.carBrand = gradeList.get(groupPosition).list.get(childPosition).name;
                }
                Intent it = new Intent(ModelOneGradeActivity.this, ModelTwoGradeActivity.class);
                it.putExtra("pid", "" + gradeList.get(groupPosition).list.get(childPosition).one_id);
                it.putExtra("carTransferBean", carTransferBean);
                startActivityForResult(it, 294);
                return false;
            }
        });

        // Keeps the side list in step with the group whose rows are at the top. With groups of 3,
        // 5 and 2 children, group 0 covers rows 0 to 3, so firstVisibleItem 3 still picks group 0.
        // For firstVisibleItem 7 the loop counts 4 and then 10; 10 is the first total above 7, so
        // group 1 is chosen.
        model_one_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            //list跟着group移动
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (gradeList == null) {
                    return;
                }
                // Recomputes unless the last event was a side-list click with no scroll state
                // change since. In that case the clicked group is applied once more and
                // itemClicked is cleared.
                if (!itemClicked || userScrolling) {
                    userScrolling = false;
                    if (firstVisibleItem <= gradeList.get(0).list.size()) {
                        selectedGroup = 0;
                        selectGroup(selectedGroup);
                    } else {
                        itemOffset = 0;
                        for (int i = 0; i < gradeList.size(); i++) {
                            itemOffset += gradeList.get(i).list.size() + 1;
                            if (itemOffset > firstVisibleItem) {
                                selectedGroup = i;
                                pendingScroll = true;
                                break;
                            }
                        }
                        //最后一个item位置时处理
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            selectedGroup = gradeList.size() - 1;
                            pendingScroll = true;
                        }
                        if (pendingScroll) {
                            selectGroup(selectedGroup);
                            pendingScroll = false;
                            itemOffset = 0;
                        }
                    }

                } else {
                    selectGroup(selectedGroup);
                    itemClicked = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //标识列表是由用户手动滑动的
                userScrolling = true;
            }
        });

        model_one_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The side-list position is used as the group index, because the side adapter is
                // built from the same gradeList.
                selectedGroup = position;
                // Set before the jump below, so the next onScroll keeps this group rather than
                // recomputing it.
                itemClicked = true;
                selectGroup(selectedGroup);
                model_one_list.setSelectedChild(selectedGroup, -1, true);//分隔条点击时列表中指定的项显示在窗口的顶部
            }
        });
    }


    /**
     * Updates the heading text and the side adapter's highlighted row; a successful load must
     * already have set both gradeList and listAdapter.
     */
    public synchronized void selectGroup(int groupPosition) {
        model_one_item_name_tv.setText(gradeList.get(groupPosition).first);
        listAdapter.setSelectedPosition(groupPosition);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 294 is passed up with its data, and it closes this screen
        // too; any other result leaves the user here.
        if (requestCode == 294 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            AppUtils.exitActivityAnimation(ModelOneGradeActivity.this);
        }
    }

}
