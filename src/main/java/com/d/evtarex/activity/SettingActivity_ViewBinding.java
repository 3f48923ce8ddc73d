/*
 * Connects the settings screen's view fields to the views of a layout and later detaches them,
 * using the ButterKnife Unbinder contract. The constructor fills every field on the target from
 * the given root view, and unbind() clears them all again. unbind() works once per binding: a
 * second call finds no target and throws.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null marks the
   * binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Each lookup searches source by id and casts the view to the stated type. ButterKnife's
   * required lookup fails if the view is absent or has another type, so the layout must hold all
   * twelve ids. The quoted field name is what appears in that error.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.setting_back_img = Utils.findRequiredViewAsType(source, R.id.setting_back_img, "field 'setting_back_img'", ImageView.class);
    target.user_nick_name_right_img = Utils.findRequiredViewAsType(source, R.id.user_nick_name_right_img, "field 'user_nick_name_right_img'", ImageView.class);
    target.user_nick_name_tv = Utils.findRequiredViewAsType(source, R.id.user_nick_name_tv, "field 'user_nick_name_tv'", TextView.class);
    target.user_identity_tv = Utils.findRequiredViewAsType(source, R.id.user_identity_tv, "field 'user_identity_tv'", TextView.class);
    target.setting_phone_number_right_img = Utils.findRequiredViewAsType(source, R.id.setting_phone_number_right_img, "field 'setting_phone_number_right_img'", ImageView.class);
    target.setting_phone_number_tv = Utils.findRequiredViewAsType(source, R.id.setting_phone_number_tv, "field 'setting_phone_number_tv'", TextView.class);
    target.setting_weixin_right_img = Utils.findRequiredViewAsType(source, R.id.setting_weixin_right_img, "field 'setting_weixin_right_img'", ImageView.class);
    target.setting_weixin_tv = Utils.findRequiredViewAsType(source, R.id.setting_weixin_tv, "field 'setting_weixin_tv'", TextView.class);
    target.setting_quit_login_tv = Utils.findRequiredViewAsType(source, R.id.setting_quit_login_tv, "field 'setting_quit_login_tv'", TextView.class);
    target.clear_cache_tv = Utils.findRequiredViewAsType(source, R.id.clear_cache_tv, "field 'clear_cache_tv'", TextView.class);
    target.clean_cache_layout = Utils.findRequiredViewAsType(source, R.id.clean_cache_layout, "field 'clean_cache_layout'", RelativeLayout.class);
    target.feedback_right_img = Utils.findRequiredViewAsType(source, R.id.feedback_right_img, "field 'feedback_right_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is nulled.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind() stops at the null check
    // above instead of running twice.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the view tree can be
    // collected once the screen is gone.
    target.setting_back_img = null;
    target.user_nick_name_right_img = null;
    target.user_nick_name_tv = null;
    target.user_identity_tv = null;
    target.setting_phone_number_right_img = null;
    target.setting_phone_number_tv = null;
    target.setting_weixin_right_img = null;
    target.setting_weixin_tv = null;
    target.setting_quit_login_tv = null;
    target.clear_cache_tv = null;
    target.clean_cache_layout = null;
    target.feedback_right_img = null;
  }
}
