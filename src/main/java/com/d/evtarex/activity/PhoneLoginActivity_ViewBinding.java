/*
 * Connects nine views of the phone-login screen to PhoneLoginActivity's fields by id and clears
 * them again. initListeners and updateTitle dereference these fields, so the constructor has to
 * run before them. unbind is valid only once.
 */
package com.d.evtarex.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has another type. A layout that lacks any of these views therefore fails here rather than at
    // first use.
    target.phone_login_back_img = Utils.findRequiredViewAsType(source, R.id.phone_login_back_img, "field 'phone_login_back_img'", ImageView.class);
    target.phone_login_title_tv = Utils.findRequiredViewAsType(source, R.id.phone_login_title_tv, "field 'phone_login_title_tv'", TextView.class);
    // The two input fields are requested as AppCompatEditText to match the activity's declared
    // field types.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", AppCompatEditText.class);
    target.verifi_code_et = Utils.findRequiredViewAsType(source, R.id.verifi_code_et, "field 'verifi_code_et'", AppCompatEditText.class);
    target.phone_login_tv = Utils.findRequiredViewAsType(source, R.id.phone_login_tv, "field 'phone_login_tv'", TextView.class);
    target.phone_login_clean_img = Utils.findRequiredViewAsType(source, R.id.phone_login_clean_img, "field 'phone_login_clean_img'", ImageView.class);
    target.get_vertification_code_tv = Utils.findRequiredViewAsType(source, R.id.get_vertification_code_tv, "field 'get_vertification_code_tv'", TextView.class);
    target.login_countdown_code_tv = Utils.findRequiredViewAsType(source, R.id.login_countdown_code_tv, "field 'login_countdown_code_tv'", TextView.class);
    target.phone_login_prompt_tv = Utils.findRequiredViewAsType(source, R.id.phone_login_prompt_tv, "field 'phone_login_prompt_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree.
    target.phone_login_back_img = null;
    target.phone_login_title_tv = null;
    target.phone_et = null;
    target.verifi_code_et = null;
    target.phone_login_tv = null;
    target.phone_login_clean_img = null;
    target.get_vertification_code_tv = null;
    target.login_countdown_code_tv = null;
    target.phone_login_prompt_tv = null;
  }
}
