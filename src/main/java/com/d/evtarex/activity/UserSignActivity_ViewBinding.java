package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;
import com.evtarex.view.SignView;

/**
 * Connects UserSignActivity's view fields, including the SignView, to its layout, and releases
 * them in unbind().
 */
public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another type, so all five views
    // must be in the layout.
    target.user_sign_back_img = Utils.findRequiredViewAsType(source, R.id.user_sign_back_img, "field 'user_sign_back_img'", ImageView.class);
    target.user_sing_card_scroll = Utils.findRequiredViewAsType(source, R.id.user_sing_card_scroll, "field 'user_sing_card_scroll'", MyScrollView.class);
    target.sign_view = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'sign_view'", SignView.class);
    target.clean_sign_tv = Utils.findRequiredViewAsType(source, R.id.clean_sign_tv, "field 'clean_sign_tv'", TextView.class);
    target.ensure_sign_tv = Utils.findRequiredViewAsType(source, R.id.ensure_sign_tv, "field 'ensure_sign_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSignActivity target = this.target;
    // A second unbind() fails here, since target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are dropped so the destroyed activity no longer holds them.
    target.user_sign_back_img = null;
    target.user_sing_card_scroll = null;
    target.sign_view = null;
    target.clean_sign_tv = null;
    target.ensure_sign_tv = null;
  }
}
