package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

/**
 * Connects UploadMileageActivity's view fields to its layout. The constructor finds each view by
 * id and type under source, and unbind() releases them.
 */
public class UploadMileageActivity_ViewBinding implements Unbinder {
  private UploadMileageActivity target;

  public UploadMileageActivity_ViewBinding(UploadMileageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so the layout must contain all six views.
    target.upload_mileage_back_img = Utils.findRequiredViewAsType(source, R.id.upload_mileage_back_img, "field 'upload_mileage_back_img'", ImageView.class);
    target.upload_mileage_scroll = Utils.findRequiredViewAsType(source, R.id.upload_mileage_scroll, "field 'upload_mileage_scroll'", MyScrollView.class);
    target.mileage_img = Utils.findRequiredViewAsType(source, R.id.mileage_img, "field 'mileage_img'", ImageView.class);
    target.mileage_bt = Utils.findRequiredViewAsType(source, R.id.mileage_bt, "field 'mileage_bt'", ImageView.class);
    target.mileage_delete_bt = Utils.findRequiredViewAsType(source, R.id.mileage_delete_bt, "field 'mileage_delete_bt'", ImageView.class);
    target.ensure_upload_tv = Utils.findRequiredViewAsType(source, R.id.ensure_upload_tv, "field 'ensure_upload_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadMileageActivity target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity holds no views after it is destroyed.
    target.upload_mileage_back_img = null;
    target.upload_mileage_scroll = null;
    target.mileage_img = null;
    target.mileage_bt = null;
    target.mileage_delete_bt = null;
    target.ensure_upload_tv = null;
  }
}
