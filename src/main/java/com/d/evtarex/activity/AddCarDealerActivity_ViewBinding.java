/*
 * Resolves the four AddCarDealerActivity view fields from a layout by id and type, and nulls them
 * on unbind. Each lookup fails on a missing or mistyped view and names its field. unbind works
 * only once: it clears its own target first, so a second call throws IllegalStateException.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class AddCarDealerActivity_ViewBinding implements Unbinder {
  private AddCarDealerActivity target;

  public AddCarDealerActivity_ViewBinding(AddCarDealerActivity target, View source) {
    this.target = target;

    target.addcar_dealer_back_img = Utils.findRequiredViewAsType(source, R.id.addcar_dealer_back_img, "field 'addcar_dealer_back_img'", ImageView.class);
    target.add_car_dealer_phone_number = Utils.findRequiredViewAsType(source, R.id.add_car_dealer_phone_number, "field 'add_car_dealer_phone_number'", EditText.class);
    target.addcar_dealer_ensure_tv = Utils.findRequiredViewAsType(source, R.id.addcar_dealer_ensure_tv, "field 'addcar_dealer_ensure_tv'", Button.class);
    target.customer_service_tv = Utils.findRequiredViewAsType(source, R.id.customer_service_tv, "field 'customer_service_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCarDealerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed along with the activity's layout.
    target.addcar_dealer_back_img = null;
    target.add_car_dealer_phone_number = null;
    target.addcar_dealer_ensure_tv = null;
    target.customer_service_tv = null;
  }
}
