/*
 * Binds the five views of the income detail screen to its fields from a given root view, and
 * clears them again on unbind. Each lookup goes through Butter Knife's findRequiredViewAsType,
 * which fails with an error naming the field if a view is missing or has another type. unbind can
 * be called once only: after it clears the target, a second call throws IllegalStateException.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    target.income_detail_back_img = Utils.findRequiredViewAsType(source, R.id.income_detail_back_img, "field 'income_detail_back_img'", ImageView.class);
    target.income_detail_searche_et = Utils.findRequiredViewAsType(source, R.id.income_detail_searche_et, "field 'income_detail_searche_et'", EditText.class);
    target.income_detail_search_delete = Utils.findRequiredViewAsType(source, R.id.income_detail_search_delete, "field 'income_detail_search_delete'", ImageView.class);
    target.income_detail_list = Utils.findRequiredViewAsType(source, R.id.income_detail_list, "field 'income_detail_list'", ExpandableListView.class);
    target.income_detail_no_data_tv = Utils.findRequiredViewAsType(source, R.id.income_detail_no_data_tv, "field 'income_detail_no_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before it is cleared. Its fields can then be set to null
    // after this binding has let go of it.
    IncomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.income_detail_back_img = null;
    target.income_detail_searche_et = null;
    target.income_detail_search_delete = null;
    target.income_detail_list = null;
    target.income_detail_no_data_tv = null;
  }
}
