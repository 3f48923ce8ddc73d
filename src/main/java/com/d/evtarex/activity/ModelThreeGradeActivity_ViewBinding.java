/*
 * Assigns ModelThreeGradeActivity's back button and model list from the source view when
 * constructed, and sets both back to null in unbind. Each lookup throws if the id is missing or
 * the view has another type. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ModelThreeGradeActivity_ViewBinding implements Unbinder {
    private ModelThreeGradeActivity target;

    public ModelThreeGradeActivity_ViewBinding(ModelThreeGradeActivity target, View source) {
        this.target = target;

        target.model_three_back_img = Utils.findRequiredViewAsType(source, R.id.model_three_back_img, "field 'model_three_back_img'", ImageView.class);
        target.model_three_list = Utils.findRequiredViewAsType(source, R.id.model_three_list, "field 'model_three_list'", ListView.class);
    }

    @Override
    public void unbind() {
        ModelThreeGradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.model_three_back_img = null;
        target.model_three_list = null;

    }
}
