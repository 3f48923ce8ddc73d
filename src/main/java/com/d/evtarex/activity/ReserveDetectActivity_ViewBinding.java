/*
 * Fills the nine view fields of ReserveDetectActivity by id, requiring each view to be present and
 * of the stated type, and clears them again on unbind.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class ReserveDetectActivity_ViewBinding implements Unbinder {
    private ReserveDetectActivity target;

    /**
     * Each lookup fails if the id is missing from source or the view has a different type; the
     * quoted field name is used in that error.
     */
    public ReserveDetectActivity_ViewBinding(ReserveDetectActivity target, View source) {
        this.target = target;

        target.reserve_detect_back_img = Utils.findRequiredViewAsType(source, R.id.reserve_detect_back_img, "field 'reserve_detect_back_img'", ImageView.class);
        target.reserve_detect_scroll = Utils.findRequiredViewAsType(source, R.id.reserve_detect_scroll, "field 'reserve_detect_scroll'", MyScrollView.class);
        target.reserve_time_tv = Utils.findRequiredViewAsType(source, R.id.reserve_time_tv, "field 'reserve_time_tv'", TextView.class);
        target.choose_check_point_tv = Utils.findRequiredViewAsType(source, R.id.choose_check_point_tv, "field 'choose_check_point_tv'", TextView.class);
        target.choose_check_point_value_tv = Utils.findRequiredViewAsType(source, R.id.choose_check_point_value_tv, "field 'choose_check_point_value_tv'", TextView.class);
        target.reserve_detect_img = Utils.findRequiredViewAsType(source, R.id.reserve_detect_img, "field 'reserve_detect_img'", ImageView.class);
        target.reserve_detect_take_img = Utils.findRequiredViewAsType(source, R.id.reserve_detect_take_img, "field 'reserve_detect_take_img'", TextView.class);
        target.reserve_detect_delete_bt = Utils.findRequiredViewAsType(source, R.id.reserve_detect_delete_bt, "field 'reserve_detect_delete_bt'", ImageView.class);
        target.reserve_detect_tv = Utils.findRequiredViewAsType(source, R.id.reserve_detect_tv, "field 'reserve_detect_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReserveDetectActivity target = this.target;
        // A second unbind throws, since target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity keeps no view references after unbind.
        target.reserve_detect_back_img = null;
        target.reserve_detect_scroll = null;
        target.reserve_time_tv = null;
        target.choose_check_point_tv = null;
        target.choose_check_point_value_tv = null;
        target.reserve_detect_img = null;
        target.reserve_detect_take_img = null;
        target.reserve_detect_delete_bt = null;
        target.reserve_detect_tv = null;
    }
}
