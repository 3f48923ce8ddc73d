/*
 * Binds the nine views that PayOrderActivity declares with @BindView. The constructor looks each
 * id up in the source view, casts it to the field's type and stores it on the activity, and unbind
 * clears those fields again. The target field is the only state, and it links the two calls.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
    private PayOrderActivity target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is not found in source, so the
     * layout must contain all nine views with the listed types.
     */
    public PayOrderActivity_ViewBinding(PayOrderActivity target, View source) {
        this.target = target;

        target.pay_order_back_img = Utils.findRequiredViewAsType(source, R.id.pay_order_back_img, "field 'pay_order_back_img'", ImageView.class);
        target.pay_order_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_order_price_tv, "field 'pay_order_price_tv'", TextView.class);
        target.pay_order_price_hint_tv = Utils.findRequiredViewAsType(source, R.id.pay_order_price_hint_tv, "field 'pay_order_price_hint_tv'", TextView.class);
        target.staging_pay_hint_tv = Utils.findRequiredViewAsType(source, R.id.staging_pay_hint_tv, "field 'staging_pay_hint_tv'", TextView.class);
        target.full_amount_pay_hint_tv = Utils.findRequiredViewAsType(source, R.id.full_amount_pay_hint_tv, "field 'full_amount_pay_hint_tv'", TextView.class);
        target.unio_card_cb = Utils.findRequiredViewAsType(source, R.id.unio_card_cb, "field 'unio_card_cb'", CheckBox.class);
        target.zhifubao_cb = Utils.findRequiredViewAsType(source, R.id.zhifubao_cb, "field 'zhifubao_cb'", CheckBox.class);
        target.pay_order_sure_tv = Utils.findRequiredViewAsType(source, R.id.pay_order_sure_tv, "field 'pay_order_sure_tv'", TextView.class);
        target.zhifubao_pay_layout = Utils.findRequiredViewAsType(source, R.id.zhifubao_pay_layout, "field 'zhifubao_pay_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayOrderActivity target = this.target;
        // target is set to null by the first unbind, so a second unbind throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its reference to the activity, and each view field is then set to null
        // so the activity stops holding the views.
        this.target = null;

        target.pay_order_back_img = null;
        target.pay_order_price_tv = null;
        target.pay_order_price_hint_tv = null;
        target.staging_pay_hint_tv = null;
        target.full_amount_pay_hint_tv = null;
        target.unio_card_cb = null;
        target.zhifubao_cb = null;
        target.pay_order_sure_tv = null;
        target.zhifubao_pay_layout = null;
    }
}
