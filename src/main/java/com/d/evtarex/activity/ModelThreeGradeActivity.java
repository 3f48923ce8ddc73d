/*
 * Lists the models for the pid passed in the intent and lets the user pick one. The chosen model's
 * year and name are combined with the "name" extra and written, along with its price, into the
 * carTransferBean from the intent. That bean is then returned with RESULT_OK before the screen
 * closes.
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

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ModelThreeGradeAdapter;
import com.d.evtarex.bean.CarTransferBean;
import com.d.evtarex.bean.ModelThreeGradeBean;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;

public class ModelThreeGradeActivity extends BaseActivity {
    @BindView(R.id.model_three_back_img)
    ImageView model_three_back_img;
    @BindView(R.id.model_three_list)
    ListView model_three_list;
    /**
     * Read from the "pid" extra in onCreate, before loadGrades uses it in the request.
     */
    private String pid;
    /**
     * Used as the prefix of carResult and passed to the adapter; null when the "name" extra is
     * missing.
     */
    private String carName;
    /**
     * Null until a successful load; the list has no adapter before then, so item clicks cannot
     * index into it early.
     */
    private ArrayList<ModelThreeGradeBean> grades;
    private CarTransferBean carTransferBean;

    private void loadGrades() {
        BaseApiClient.createWithBaseUrl("http://www.app-server.example/").getService().getCarModels(pid)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<ArrayList<ModelThreeGradeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpResultData<ArrayList<ModelThreeGradeBean>> data) {
                        // A status of 0 means success. Any other status shows only the server's
                        // info text, and only when that text is not empty.
                        if (data.status == 0) {
                            grades = data.result;
                            model_three_list.setAdapter(new ModelThreeGradeAdapter(ModelThreeGradeActivity.this, grades, carName));
                        } else {
                            if (!AppUtils.isTextNull(data.info)) {
                                ToastUtils.showToast(ModelThreeGradeActivity.this, data.info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to a toast and the list stays empty.
                        ToastUtils.showError(ModelThreeGradeActivity.this, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_three_grade_activity);
        Intent it = getIntent();
        pid = it.getStringExtra("pid");
        carName = it.getStringExtra("name");
        carTransferBean = (CarTransferBean) it.getSerializableExtra("carTransferBean");
        model_three_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ModelThreeGradeActivity.this);
            }
        });
        loadGrades();
        model_three_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a bean in the intent nothing is recorded, yet RESULT_OK is still
                // returned with a null bean extra.
                if (carTransferBean != null) {
                    // With carName "A", year "B" and name "C", carResult becomes "A B款 C" and
                    // carModel becomes "B款 C".
                    carTransferBean.carResult = carName + " " + grades.get(position).year + "款 " + grades.get(position).name;
                    carTransferBean.carModel = grades.get(position).year + "款 " + grades.get(position).name;
                    carTransferBean.carPrice = grades.get(position).price;
                }
                Intent rt = new Intent();
                rt.putExtra("carTransferBean", carTransferBean);
                // The bean goes back to the activity that started this one for a result, under the
                // same "carTransferBean" key it arrived with.
                setResult(RESULT_OK, rt);
                finish();
                AppUtils.exitActivityAnimation(ModelThreeGradeActivity.this);
            }
        });
    }
}
