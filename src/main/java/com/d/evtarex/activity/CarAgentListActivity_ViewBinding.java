/*
 * Binds the back image and grid fields of CarAgentListActivity by id and type, and unbind nulls
 * both; a second unbind throws because target is cleared on the first call.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyGridView;

public class CarAgentListActivity_ViewBinding implements Unbinder {
  private CarAgentListActivity target;

  public CarAgentListActivity_ViewBinding(CarAgentListActivity target, View source) {
    this.target = target;

    target.car_agent_list_back_img = Utils.findRequiredViewAsType(source, R.id.car_agent_list_back_img, "field 'car_agent_list_back_img'", ImageView.class);
    target.car_agent_list_gridview = Utils.findRequiredViewAsType(source, R.id.car_agent_list_gridview, "field 'car_agent_list_gridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    CarAgentListActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_agent_list_back_img = null;
    target.car_agent_list_gridview = null;
  }
}
