/*
 * Looks up ReserveDetectFragment's image and inspection list by id and type, and stores them on
 * the fragment. unbind nulls both fields and can run only once.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ReserveDetectFragment_ViewBinding implements Unbinder {
  private ReserveDetectFragment target;

  public ReserveDetectFragment_ViewBinding(ReserveDetectFragment target, View source) {
    this.target = target;

    target.detect_img = Utils.findRequiredViewAsType(source, R.id.detect_img, "field 'detect_img'", ImageView.class);
    target.reserve_list = Utils.findRequiredViewAsType(source, R.id.reserve_list, "field 'reserve_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ReserveDetectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first makes a second unbind throw at the check above.
    this.target = null;

    target.detect_img = null;
    target.reserve_list = null;
  }
}
