/*
 * Binds the warranty badge, the extend-service action and the vehicle facts from the report bean.
 * The protectedcar code selects between two badge layouts. The extend button either opens the
 * extension screen or shows a note, depending on healcaractive. The vehicle, healcar image and
 * healthy-level fields are then written to their views. A transfer bean of type 5 or 6 finally
 * hides every warranty-related view, overriding the earlier visibility choices, so that check has
 * to stay last.
 */
package com.evtarex.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.activity.ExtendServiceActivity;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.ToastUtils;

/**
 * Fills the protection and vehicle summary section with the context it was created with, as the
 * other binders do.
 */
public class ProtectionBinder {
    public Context context;

    public ProtectionBinder(Context context) {
        this.context = context;
    }

    public static ProtectionBinder create(Context context) {
        return new ProtectionBinder(context);
    }

    public void bind(View view, final HealthReportDetailBean healthReportDetailBean, final HealthDetailTransferBean healthDetailTransferBean) {
        ImageView healCarMarkImg = view.findViewById(R.id.healcar_mark_img);
        TextView extendTv = view.findViewById(R.id.healcar_extend_tv);
        TextView effectiveTimeTv = view.findViewById(R.id.health_detail_effective_time_tv);
        // protectedcar must be non-null. "1" shows the protection badge, hides the extend button
        // and prefixes effectivetime with its label. "2" shows the other badge, shows the extend
        // button and prefixes healcarwarrantytime with a different label. Any other code leaves
        // all three views as they were.
        if (healthReportDetailBean.protectedcar.equals("1")) {
            healCarMarkImg.setImageResource(R.drawable.protection_car_img);
            extendTv.setVisibility(View.GONE);
            effectiveTimeTv.setText(context.getResources().getString(R.string.effectivetime_time_str) + healthReportDetailBean.effectivetime);
        } else if (healthReportDetailBean.protectedcar.equals("2")) {
            healCarMarkImg.setImageResource(R.drawable.healcar_img);
            extendTv.setVisibility(View.VISIBLE);
            effectiveTimeTv.setText(context.getResources().getString(R.string.effectivetime_str) + healthReportDetailBean.healcarwarrantytime);
        }

        // The listener is attached for every code but reacts only when healcaractive is "0" or
        // "1"; any other value does nothing. healcaractive is read at click time from the same
        // bean, so it must be non-null then, and changes made to the bean after bind are seen.
        extendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (healthReportDetailBean.healcaractive.equals("0")) {
                    ToastUtils.showToast(context, healthReportDetailBean.protectednote);
                    return;
                } else if (healthReportDetailBean.healcaractive.equals("1")) {
                    // Without a transfer bean there is no report id to pass, so the extension
                    // screen is not opened.
                    if (null == healthDetailTransferBean)
                        return;
                    Intent intent = new Intent(context, ExtendServiceActivity.class);
                    // The whole detail bean travels as an extra, so its type must be one that an
                    // Intent extra accepts, such as Serializable or Parcelable.
                    intent.putExtra("HealthReportDetailBean", healthReportDetailBean);
                    intent.putExtra("reportid", healthDetailTransferBean.reportid);
                    context.startActivity(intent);
                }
            }
        });

        TextView nameTv = view.findViewById(R.id.health_detail_name_tv);
        nameTv.setText(healthReportDetailBean.pp);

        TextView vinTv = view.findViewById(R.id.health_detail_vin_tv);
        vinTv.setText(healthReportDetailBean.vin);

        TextView plateTv = view.findViewById(R.id.health_detail_plate_tv);
        plateTv.setText(healthReportDetailBean.license);

        TextView mileageTv = view.findViewById(R.id.health_detail_mileage_tv);
        TextView mileageValueTv = view.findViewById(R.id.health_detail_mileage_value_tv);
        // Mileage is shown with the kilometre suffix: mileage "12000" gives 12000 followed by
        // km_str.
        mileageValueTv.setText(healthReportDetailBean.mileage + context.getResources().getString(R.string.km_str));

        TextView carcolorTv = view.findViewById(R.id.health_detail_car_color_tv);
        TextView carcolorValueTv = view.findViewById(R.id.health_detail_car_color_value_tv);
        carcolorValueTv.setText(healthReportDetailBean.color);

        TextView standardTv = view.findViewById(R.id.health_detail_standard_tv);
        TextView standardValueTv = view.findViewById(R.id.health_detail_standard_value_tv);
        standardValueTv.setText(healthReportDetailBean.emission);

        TextView dispacementTv = view.findViewById(R.id.health_detail_dispacement_tv);
        TextView dispacementValueTv = view.findViewById(R.id.health_detail_dispacement_value_tv);
        dispacementValueTv.setText(healthReportDetailBean.displacement);

        TextView protectionTimeTv = view.findViewById(R.id.health_detail_protection_time_tv);
        // Unlike the effective-time text, the failure-time line is set for every protectedcar
        // code.
        protectionTimeTv.setText(context.getResources().getString(R.string.failuretime_str) + healthReportDetailBean.failuretime);

        ImageView healcarImg = view.findViewById(R.id.healcar_img);
        // healcar must be non-null. Its image path is appended to a fixed base address, and its
        // healthylevel text is followed by the relived_str suffix below.
        ImageLoader.loadImage(context, "http://img.autoreport.example/" + healthReportDetailBean.healcar.image, healcarImg);


        TextView healcarLevelTv = view.findViewById(R.id.healcar_level_tv);
        healcarLevelTv.setText(healthReportDetailBean.healcar.healthylevel + context.getResources().getString(R.string.relived_str));

        TextView healcarTitleTv = view.findViewById(R.id.healcar_title_tv);
        healcarTitleTv.setText(healthReportDetailBean.healcar.titlestaging);

        TextView healcarSubtitleTv = view.findViewById(R.id.healcar_subtitle_tv);
        healcarSubtitleTv.setText(healthReportDetailBean.healcar.titlefullamount);

        // Types 5 and 6 hide the badge, the extend button, both time lines and the healcar image
        // and texts, while the vehicle facts stay visible; other types keep the visibility set
        // above. Only the extend button, under codes 1 and 2, is set visible again by this method,
        // so a reused view later bound with another type keeps the rest hidden.
        if (null != healthDetailTransferBean && (healthDetailTransferBean.type == 5 || healthDetailTransferBean.type == 6)) {
            healCarMarkImg.setVisibility(View.GONE);
            extendTv.setVisibility(View.GONE);
            effectiveTimeTv.setVisibility(View.GONE);
            protectionTimeTv.setVisibility(View.GONE);
            healcarImg.setVisibility(View.GONE);
            healcarLevelTv.setVisibility(View.GONE);
            healcarTitleTv.setVisibility(View.GONE);
            healcarSubtitleTv.setVisibility(View.GONE);
        }

    }
}
