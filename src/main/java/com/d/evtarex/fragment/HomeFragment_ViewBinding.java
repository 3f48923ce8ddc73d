/*
 * Binds the eleven views HomeFragment uses by id from the source view: scroll view, address text,
 * add icon, carousel, marquee, express icon, two hot service images, two industry images and the
 * more text. Each Utils.findRequiredViewAsType call fails when the id is missing or its view has
 * another type. unbind runs once: it clears the target and then nulls every field, and a second
 * call throws IllegalStateException.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.ImageCycleView;
import com.evtarex.view.MarqueeView;
import com.evtarex.view.MyScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The fields must exist on the target with package access, because they are assigned directly
    // here and in unbind.
    target.home_srcoll = Utils.findRequiredViewAsType(source, R.id.home_srcoll, "field 'home_srcoll'", MyScrollView.class);
    target.home_address_tv = Utils.findRequiredViewAsType(source, R.id.home_address_tv, "field 'home_address_tv'", TextView.class);
    target.home_add_img = Utils.findRequiredViewAsType(source, R.id.home_add_img, "field 'home_add_img'", ImageView.class);
    target.home_carsoul_map = Utils.findRequiredViewAsType(source, R.id.home_carsoul_map, "field 'home_carsoul_map'", ImageCycleView.class);
    target.home_advisory_layout = Utils.findRequiredViewAsType(source, R.id.home_advisory_layout, "field 'home_advisory_layout'", MarqueeView.class);
    target.home_express_img = Utils.findRequiredViewAsType(source, R.id.home_express_img, "field 'home_express_img'", ImageView.class);
    target.popular_service_left_img = Utils.findRequiredViewAsType(source, R.id.popular_service_left_img, "field 'popular_service_left_img'", ImageView.class);
    target.popular_service_right_img = Utils.findRequiredViewAsType(source, R.id.popular_service_right_img, "field 'popular_service_right_img'", ImageView.class);
    target.car_agent_left_img = Utils.findRequiredViewAsType(source, R.id.car_agent_left_img, "field 'car_agent_left_img'", ImageView.class);
    target.car_agent_right_img = Utils.findRequiredViewAsType(source, R.id.car_agent_right_img, "field 'car_agent_right_img'", ImageView.class);
    target.car_agent_more_tv = Utils.findRequiredViewAsType(source, R.id.car_agent_more_tv, "field 'car_agent_more_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.home_srcoll = null;
    target.home_address_tv = null;
    target.home_add_img = null;
    target.home_carsoul_map = null;
    target.home_advisory_layout = null;
    target.home_express_img = null;
    target.popular_service_left_img = null;
    target.popular_service_right_img = null;
    target.car_agent_left_img = null;
    target.car_agent_right_img = null;
    target.car_agent_more_tv = null;
  }
}
