/*
 * Connects the order screen's five @BindView fields to their views in a given layout root, and
 * clears them again on unbind.
 */
package com.d.evtarex.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ProxyFieldLicenseActivity_ViewBinding implements Unbinder {
  private ProxyFieldLicenseActivity target;

  /**
   * Each lookup needs the id to exist under source with the stated view type. The quoted field
   * name is used only in the error raised when either condition fails.
   */
  public ProxyFieldLicenseActivity_ViewBinding(ProxyFieldLicenseActivity target, View source) {
    this.target = target;

    target.proxy_license_back_img = Utils.findRequiredViewAsType(source, R.id.proxy_license_back_img, "field 'proxy_license_back_img'", ImageView.class);
    target.proxy_license_title = Utils.findRequiredViewAsType(source, R.id.proxy_license_title, "field 'proxy_license_title'", TextView.class);
    target.proxy_license_tablelayout = Utils.findRequiredViewAsType(source, R.id.proxy_license_tablelayout, "field 'proxy_license_tablelayout'", TabLayout.class);
    target.proxy_license_viewpage = Utils.findRequiredViewAsType(source, R.id.proxy_license_viewpage, "field 'proxy_license_viewpage'", ViewPager.class);
    target.proxy_license_bottom_tv = Utils.findRequiredViewAsType(source, R.id.proxy_license_bottom_tv, "field 'proxy_license_bottom_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProxyFieldLicenseActivity target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proxy_license_back_img = null;
    target.proxy_license_title = null;
    target.proxy_license_tablelayout = null;
    target.proxy_license_viewpage = null;
    target.proxy_license_bottom_tv = null;
  }
}
