/*
 * Shows platform AlertDialogs for picking a date, a date with a time, or one option from a list,
 * and passes the chosen text to the single registered listener. setOnTimeSelectListener must be
 * called before the user confirms, because both dialogs call the listener without a null check.
 */
package com.evtarex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 时间选择器（年月日、时分）和单列选项选择器，选中的结果交给 OnTimeSelectListener
 */
public class DateTimePicker {
    private final Context context;
    private OnTimeSelectListener listener;

    public DateTimePicker(Context context) {
        this.context = context;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选择时间。withTime 为 true 时连同时分，结果如 "2019年05月20日14时30分"，
     * 即 DateUtil.parseChineseDateTime 所用的格式；为 false 时只有日期 "2019年05月20日"
     */
    public void show(String title, final boolean withTime) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // The time picker is created even when only a date is wanted; its current hour and minute
        // still go into the Calendar, but the date-only format leaves them out.
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        layout.addView(datePicker);
        if (withTime) {
            layout.addView(timePicker);
        }
        // Wraps the pickers so the combined layout can scroll when it is taller than the dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        new AlertDialog.Builder(context).setTitle(title).setView(scrollView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar's, so getMonth() passes
                        // straight through; for example, May gives 4.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        listener.onTimeSelect((withTime ? DateUtil.chineseHourMinuteFormat : DateUtil.chineseDateFormat)
                                .format(calendar.getTime()));
                    }
                }).show();
    }

    /**
     * 单列选项选择，选中的选项文字交给监听
     */
    public void showOptions(String title, final String[] options) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into options, so the listener gets that
                        // option's exact text.
                        listener.onTimeSelect(options[which]);
                    }
                }).show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String result);
    }
}
