/*
 * Connects the nine view fields of the identity-card upload screen to a layout through the
 * ButterKnife Unbinder contract. The constructor fills each field from the given root view, and
 * unbind() sets them all back to null. unbind() may run only once per binding, since it clears its
 * target before the fields.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class UploadIdCardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() nulls it, and that null is what marks the bindings as cleared.
   */
  private UploadIdCardActivity target;

  /**
   * Each view is searched by id in source and cast to the listed class, including the custom
   * MyScrollView. ButterKnife's required lookup fails if one is missing or mistyped, and the
   * quoted field name appears in that message.
   */
  public UploadIdCardActivity_ViewBinding(UploadIdCardActivity target, View source) {
    this.target = target;

    target.card_id_back_img = Utils.findRequiredViewAsType(source, R.id.card_id_back_img, "field 'card_id_back_img'", ImageView.class);
    target.upload_id_card_scroll = Utils.findRequiredViewAsType(source, R.id.upload_id_card_scroll, "field 'upload_id_card_scroll'", MyScrollView.class);
    target.card_id_positive_img = Utils.findRequiredViewAsType(source, R.id.card_id_positive_img, "field 'card_id_positive_img'", ImageView.class);
    target.card_id_positive_bt = Utils.findRequiredViewAsType(source, R.id.card_id_positive_bt, "field 'card_id_positive_bt'", ImageView.class);
    target.card_id_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.card_id_positive_delete_bt, "field 'card_id_positive_delete_bt'", ImageView.class);
    target.card_id_negative_img = Utils.findRequiredViewAsType(source, R.id.card_id_negative_img, "field 'card_id_negative_img'", ImageView.class);
    target.card_id_negative_bt = Utils.findRequiredViewAsType(source, R.id.card_id_negative_bt, "field 'card_id_negative_bt'", ImageView.class);
    target.card_id_nagative_delete_bt = Utils.findRequiredViewAsType(source, R.id.card_id_nagative_delete_bt, "field 'card_id_nagative_delete_bt'", ImageView.class);
    target.ensure_upload_tv = Utils.findRequiredViewAsType(source, R.id.ensure_upload_tv, "field 'ensure_upload_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be reached after the member is nulled.
    UploadIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind() again throws at the check above rather than repeating the
    // work.
    this.target = null;

    // Dropping each reference lets the views be collected after the activity's layout is gone.
    target.card_id_back_img = null;
    target.upload_id_card_scroll = null;
    target.card_id_positive_img = null;
    target.card_id_positive_bt = null;
    target.card_id_positive_delete_bt = null;
    target.card_id_negative_img = null;
    target.card_id_negative_bt = null;
    target.card_id_nagative_delete_bt = null;
    target.ensure_upload_tv = null;
  }
}
