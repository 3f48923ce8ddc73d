/*
 * Connects the question screen's three views to its fields and releases them. The constructor
 * finds each view by ID in source and casts it, throwing if the view is missing or of another
 * class. unbind nulls the fields.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class CommonQuestionActivity_ViewBinding implements Unbinder {
  private CommonQuestionActivity target;

  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target, View source) {
    this.target = target;

    target.question_back_img = Utils.findRequiredViewAsType(source, R.id.question_back_img, "field 'question_back_img'", ImageView.class);
    target.question_list = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'question_list'", ListView.class);
    target.now_feedback_tv = Utils.findRequiredViewAsType(source, R.id.now_feedback_tv, "field 'now_feedback_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes any later unbind call throw instead of clearing the fields twice.
    CommonQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_back_img = null;
    target.question_list = null;
    target.now_feedback_tv = null;
  }
}
