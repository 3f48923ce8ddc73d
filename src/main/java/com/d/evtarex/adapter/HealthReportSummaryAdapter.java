/*
 * Fills a grid of vehicle check-report summary cells from report.summary, one cell per entry.
 * getView inflates and caches three views per recycled cell. It then chooses the cell picture and
 * label by matching the entry's item string against six fixed names: major accident, not
 * fire-damaged, not flood-damaged, mileage risk, large claim and transfer count. It adds the times
 * count in brackets when present and sets a coloured level icon through setLevelIcon.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.AppUtils;

/**
 * 类介绍：车辆体检报告汇总列表适配器
 */
public class HealthReportSummaryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The whole report is kept but only its summary list is read, and that list must be non-null
     * since getCount calls size on it.
     */
    private HealthReportDetailBean report;

    public HealthReportSummaryAdapter(Context context, HealthReportDetailBean report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getCount() {
        // The cell count equals the summary list size, so an empty list gives an empty grid.
        return report.summary.size();
    }

    @Override
    public Object getItem(int position) {
        return report.summary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            // One summary_grid_item_layout serves all six item kinds, and only the picture and
            // text differ between them.
            convertView = LayoutInflater.from(context).inflate(R.layout.summary_grid_item_layout, null);
            holder.levelImg = convertView.findViewById(R.id.level_img);
            holder.itemImg = convertView.findViewById(R.id.summary_item_img);
            holder.itemText = convertView.findViewById(R.id.summary_item_tv);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A string switch calls hashCode on item, so a null item throws NullPointerException, and
        // matching is exact, so other wording or extra spaces fall through to default.
        switch (report.summary.get(position).item){
            case "重大事故":

                holder.itemImg.setImageResource(R.drawable.major_accident_img);

                // When AppUtils.isTextNull is false for times, the label gets the count in
                // brackets: times 2 gives label(2). Otherwise the bare label is shown.
                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.major_accident_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.major_accident_str));

                // The level icon is set after the label in every branch, including default.
                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            // Same pattern as the first case: a fixed picture, then the label from resources with
            // the count in brackets when times is not blank, then the level icon.
            case "非火烧":

                holder.itemImg.setImageResource(R.drawable.no_fire_img);

                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.no_fire_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.no_fire_str));

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            case "非泡水":

                holder.itemImg.setImageResource(R.drawable.no_bubble_img);

                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.no_bubble_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.no_bubble_str));

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            case "里程风险":

                holder.itemImg.setImageResource(R.drawable.mileage_risk_img);

                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.mileage_risk_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.mileage_risk_str));

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            case "大额理赔":

                holder.itemImg.setImageResource(R.drawable.large_claim_img);

                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.large_claim_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.large_claim_str));

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            // For transfer count, a times value of 3 shows the transfer label followed by (3).
            case "过户次数":

                holder.itemImg.setImageResource(R.drawable.transfer_number_img);

                if (!AppUtils.isTextNull(report.summary.get(position).times))
                    holder.itemText.setText(context.getResources().getString(R.string.transfer_number_str) + "(" + report.summary.get(position).times + ")");
                else
                    holder.itemText.setText(context.getResources().getString(R.string.transfer_number_str));

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
            // Unmatched items set only the level icon, and the picture and label are not written
            // here.
            default:

                setLevelIcon(report.summary.get(position).level, holder.levelImg);

                break;
        }

        return convertView;
    }

    /**
     * Maps level 1, 2 and 3 to green, yellow and red icons. Any other value, such as 0 or an empty
     * string, leaves the view's current image in place, and a null level throws from the string
     * switch.
     */
    private void setLevelIcon(String level, ImageView imageView) {

        switch (level){
            case "1":
                imageView.setImageResource(R.drawable.level_green_img);
                break;
            case "2":
                imageView.setImageResource(R.drawable.level_yellow_img);
                break;
            case "3":
                imageView.setImageResource(R.drawable.level_red_img);
                break;
        }
    }

    class ViewHolder{
        ImageView levelImg;
        ImageView itemImg;
        TextView itemText;
    }
}
