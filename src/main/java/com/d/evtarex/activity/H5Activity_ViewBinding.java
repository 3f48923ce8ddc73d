/*
 * Connects H5Activity to its layout. The constructor finds the back image, title text and WebView
 * by id, checks their types and stores them in the activity. unbind clears the three fields once
 * and throws if called again.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity activity;

  public H5Activity_ViewBinding(H5Activity activity, View view) {
    this.activity = activity;
    activity.h5_back_img = Utils.findRequiredViewAsType(view, R.id.h5_back_img, "field 'h5_back_img'", ImageView.class);
    activity.h5_title_tv = Utils.findRequiredViewAsType(view, R.id.h5_title_tv, "field 'h5_title_tv'", TextView.class);
    activity.h5_webview = Utils.findRequiredViewAsType(view, R.id.h5_webview, "field 'h5_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    // Clearing the held reference first is what makes a repeated unbind throw.
    H5Activity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.h5_back_img = null;
    activity.h5_title_tv = null;
    activity.h5_webview = null;
  }
}
