/*
 * Butter Knife binding that finds the back image and the expandable list in source by id and
 * stores them on the activity's fields. unbind clears them again. findRequiredViewAsType throws if
 * either view is missing or has another type.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ModelTwoGradeActivity_ViewBinding implements Unbinder {
  private ModelTwoGradeActivity target;

  public ModelTwoGradeActivity_ViewBinding(ModelTwoGradeActivity target, View source) {
    this.target = target;

    target.model_two_back_img = Utils.findRequiredViewAsType(source, R.id.model_two_back_img, "field 'model_two_back_img'", ImageView.class);
    target.model_two_list = Utils.findRequiredViewAsType(source, R.id.model_two_list, "field 'model_two_list'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ModelTwoGradeActivity target = this.target;
    // unbind works only once. target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model_two_back_img = null;
    target.model_two_list = null;
  }
}
