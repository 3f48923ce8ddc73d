/*
 * Assigns ModelOneGradeActivity's back button, expandable list, side list and heading text from
 * the source view when constructed, and sets them back to null in unbind. findRequiredViewAsType
 * throws when an id is missing from the layout or the view has another type, so the layout needs
 * all four.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ModelOneGradeActivity_ViewBinding implements Unbinder {
    private ModelOneGradeActivity target;

    public ModelOneGradeActivity_ViewBinding(ModelOneGradeActivity target, View source) {
        this.target = target;

        target.model_one_back_img = Utils.findRequiredViewAsType(source, R.id.model_one_back_img, "field 'model_one_back_img'", ImageView.class);
        target.model_one_list = Utils.findRequiredViewAsType(source, R.id.model_one_list, "field 'model_one_list'", ExpandableListView.class);
        target.model_one_listview = Utils.findRequiredViewAsType(source, R.id.model_one_listview, "field 'model_one_listview'", ListView.class);
        target.model_one_item_name_tv = Utils.findRequiredViewAsType(source, R.id.model_one_item_name_tv, "field 'model_one_item_name_tv'", TextView.class);

    }

    @Override
    public void unbind() {
        ModelOneGradeActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.model_one_back_img = null;
        target.model_one_list = null;
        target.model_one_listview = null;
        target.model_one_item_name_tv = null;
    }
}
