/*
 * Binds the view fields of HealthReportDetailActivity to views in the source layout by id, and
 * clears them on unbind. The constructor looks up all seventeen fields: those typed as View use
 * findRequiredView, the others findRequiredViewAsType, which also checks the view's class. A
 * missing id fails the lookup, so the layout must contain every one of these ids. unbind nulls the
 * stored target first and then each field, and a second call throws.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class HealthReportDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private HealthReportDetailActivity target;

    public HealthReportDetailActivity_ViewBinding(HealthReportDetailActivity target, View source) {
        this.target = target;

        // The view found under this id must be a MyScrollView, or the lookup fails.
        target.health_detail_scroll = Utils.findRequiredViewAsType(source, R.id.health_detail_scroll, "field 'health_detail_scroll'", MyScrollView.class);
        target.health_detail_layout = Utils.findRequiredViewAsType(source, R.id.health_detail_layout, "field 'health_detail_layout'", LinearLayout.class);
        target.health_detail_img = Utils.findRequiredViewAsType(source, R.id.health_detail_img, "field 'health_detail_img'", ImageView.class);
        target.health_detail_pdf_img = Utils.findRequiredViewAsType(source, R.id.health_detail_pdf_img, "field 'health_detail_pdf_img'", ImageView.class);
        target.health_detail_share_img = Utils.findRequiredViewAsType(source, R.id.health_detail_share_img, "field 'health_detail_share_img'", ImageView.class);
        target.health_detail_qr_code_img = Utils.findRequiredViewAsType(source, R.id.health_detail_qr_code_img, "field 'health_detail_qr_code_img'", ImageView.class);
        // The nine section containers are bound as plain View, so any view class in the layout is
        // accepted for them.
        target.health_detail_head_layout = Utils.findRequiredView(source, R.id.health_detail_head_layout, "field 'health_detail_head_layout'");
        target.health_detail_summary_layout = Utils.findRequiredView(source, R.id.health_detail_summary_layout, "field 'health_detail_summary_layout'");
        target.health_detail_history_safe_layout = Utils.findRequiredView(source, R.id.health_detail_history_safe_layout, "field 'health_detail_history_safe_layout'");
        target.health_detail_history_service_layout = Utils.findRequiredView(source, R.id.health_detail_history_service_layout, "field 'health_detail_history_service_layout'");
        target.health_detail_find_summary_layout = Utils.findRequiredView(source, R.id.health_detail_find_summary_layout, "field 'health_detail_find_summary_layout'");
        target.health_detail_car_img_layout = Utils.findRequiredView(source, R.id.health_detail_car_img_layout, "field 'health_detail_car_img_layout'");
        target.health_detail_site_img_layout = Utils.findRequiredView(source, R.id.health_detail_site_img_layout, "field 'health_detail_site_img_layout'");
        target.health_detail_overview_layout = Utils.findRequiredView(source, R.id.health_detail_overview_layout, "field 'health_detail_overview_layout'");
        target.health_detail_detector_layout = Utils.findRequiredView(source, R.id.health_detail_detector_layout, "field 'health_detail_detector_layout'");
        target.health_detail_bottom_tv = Utils.findRequiredViewAsType(source, R.id.health_detail_bottom_tv, "field 'health_detail_bottom_tv'", TextView.class);
        target.health_head_hint_tv = Utils.findRequiredViewAsType(source, R.id.health_head_hint_tv, "field 'health_head_hint_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        HealthReportDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above instead of clearing
        // again.
        this.target = null;

        // After this point the activity's view fields are null and must not be used.
        target.health_detail_scroll = null;
        target.health_detail_layout = null;
        target.health_detail_img = null;
        target.health_detail_pdf_img = null;
        target.health_detail_share_img = null;
        target.health_detail_qr_code_img = null;
        target.health_detail_head_layout = null;
        target.health_detail_summary_layout = null;
        target.health_detail_history_safe_layout = null;
        target.health_detail_history_service_layout = null;
        target.health_detail_find_summary_layout = null;
        target.health_detail_car_img_layout = null;
        target.health_detail_site_img_layout = null;
        target.health_detail_overview_layout = null;
        target.health_detail_detector_layout = null;
        target.health_detail_bottom_tv = null;
        target.health_head_hint_tv = null;
    }
}
