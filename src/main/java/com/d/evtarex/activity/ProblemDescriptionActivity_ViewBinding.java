package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

/**
 * Connects eight views of the problem-description screen, including the custom MyScrollView, to
 * ProblemDescriptionActivity's fields by id and clears them again. bindListeners and
 * loadDescription together use all eight fields, so binding must come before them. unbind is valid
 * only once.
 */
public class ProblemDescriptionActivity_ViewBinding implements Unbinder {
  private ProblemDescriptionActivity target;

  public ProblemDescriptionActivity_ViewBinding(ProblemDescriptionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // has another type.
    target.problem_back_img = Utils.findRequiredViewAsType(source, R.id.problem_back_img, "field 'problem_back_img'", ImageView.class);
    target.problem_customer_img = Utils.findRequiredViewAsType(source, R.id.problem_customer_img, "field 'problem_customer_img'", ImageView.class);
    target.problem_scroll = Utils.findRequiredViewAsType(source, R.id.problem_scroll, "field 'problem_scroll'", MyScrollView.class);
    target.problem_description_et = Utils.findRequiredViewAsType(source, R.id.problem_description_et, "field 'problem_description_et'", EditText.class);
    target.detector_suggest_et = Utils.findRequiredViewAsType(source, R.id.detector_suggest_et, "field 'detector_suggest_et'", EditText.class);
    target.phone_where_et = Utils.findRequiredViewAsType(source, R.id.phone_where_et, "field 'phone_where_et'", EditText.class);
    target.where_address_et = Utils.findRequiredViewAsType(source, R.id.where_address_et, "field 'where_address_et'", EditText.class);
    target.submit_description_tv = Utils.findRequiredViewAsType(source, R.id.submit_description_tv, "field 'submit_description_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProblemDescriptionActivity target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references into the view tree while the activity
    // object itself stays referenced.
    target.problem_back_img = null;
    target.problem_customer_img = null;
    target.problem_scroll = null;
    target.problem_description_et = null;
    target.detector_suggest_et = null;
    target.phone_where_et = null;
    target.where_address_et = null;
    target.submit_description_tv = null;
  }
}
