/*
 * Shows frequently asked questions as expandable rows. Each title row shows a question, and its
 * HTML-rendered answer is visible only when the bean's isClick flag is set. A tap on a title goes
 * to the registered OnQuestionClickListener with the row position. The adapter never changes
 * isClick itself, so the listener side must update the flag and have the rows rebound before the
 * change appears.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.CommonQuestionBean;

import java.util.ArrayList;

/**
 * Class Note:常见问题ListView的适配器
 *
 */
public class QuestionAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<CommonQuestionBean> questions;
    /**
     * Every title click calls this directly, so it must be set through setOnQuestionClickListener
     * before any title is tapped.
     */
    private OnQuestionClickListener listener;

    public void setOnQuestionClickListener(OnQuestionClickListener listener){
        this.listener = listener;
    }

    public QuestionAdapter(Context context,ArrayList<CommonQuestionBean> questions){
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        if(convertView==null){
            holder = new QuestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_item_layout,null);
            holder.titleLayout = convertView.findViewById(R.id.question_title_layout);
            holder.titleView= convertView.findViewById(R.id.question_title_tv);
            holder.signImage = convertView.findViewById(R.id.question_sign_img);
            holder.contentLayout = convertView.findViewById(R.id.question_content_layout);
            holder.contentView = convertView.findViewById(R.id.question_content_tv);
            convertView.setTag(holder);
        }else{
            holder = (QuestionViewHolder) convertView.getTag();
        }

        CommonQuestionBean question = questions.get(position);
        holder.titleView.setText(question.title);
        // Html.fromHtml turns markup in the answer text into styled text for the TextView.
        holder.contentView.setText(Html.fromHtml(question.content));
        // A new listener is set on each bind, so a recycled title view reports the position it
        // shows now, not the one it was created for.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuestionClick(position);
            }
        });
        // Both branches set the icon and the visibility, so a recycled row never keeps the open or
        // closed state of the question it showed before.
        if(question.isClick){
            holder.signImage.setImageResource(R.drawable.question_open_img);
            holder.contentLayout.setVisibility(View.VISIBLE);
        }else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.signImage.setImageResource(R.drawable.question_close_img);
        }
        return convertView;
    }

    class QuestionViewHolder{
        RelativeLayout titleLayout;//标题
        TextView titleView;
        ImageView signImage;
        LinearLayout contentLayout;//内容
        TextView contentView;
    }

    /**
     * Interface Note: 用于实现ListView点击接口
     */
    public interface OnQuestionClickListener{
        void onQuestionClick(int position);
    }
}
