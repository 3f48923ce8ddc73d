/*
 * Looks up ViolationRecordFragment's image and violation list by id and type, and stores them on
 * the fragment. A missing view throws. unbind nulls both fields and can run only once.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ViolationRecordFragment_ViewBinding implements Unbinder {
  private ViolationRecordFragment target;

  public ViolationRecordFragment_ViewBinding(ViolationRecordFragment target, View source) {
    this.target = target;

    target.weizhang_img = Utils.findRequiredViewAsType(source, R.id.weizhang_img, "field 'weizhang_img'", ImageView.class);
    target.violation_list = Utils.findRequiredViewAsType(source, R.id.violation_list, "field 'violation_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ViolationRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws at the check above.
    this.target = null;

    target.weizhang_img = null;
    target.violation_list = null;
  }
}
