/*
 * Shows saved bank cards as list rows with a background picture, a bank logo, the bank name and a
 * shortened card number. On first use getView inflates the row and caches its views in a
 * ViewHolder. For each position it then loads both images through ImageLoader from paths relative
 * to the image host, and builds the number text from the card's first and last parts around an
 * ellipsis string from resources.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.BankCardListBean;
import com.evtarex.utils.ImageLoader;

import java.util.List;

/**
 * 类介绍：银行卡列表
 */

public class BankCardAdapter extends BaseAdapter {
    private Context context;  // 上下文
    /**
     * Public field, so code outside the adapter can reach the list, and getCount and getView read
     * it on each call.
     */
    public List<BankCardListBean.CardlistBean> cards;  // 列表数据


    public BankCardAdapter(Context context, List<BankCardListBean.CardlistBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_list_item_layout, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.bank_card_item_layout);
            holder.bgImg = convertView.findViewById(R.id.bank_card_bg_img);
            holder.logoImg = convertView.findViewById(R.id.bank_card_logo_img);
            holder.name = convertView.findViewById(R.id.bank_card_name_tv);
            holder.number = convertView.findViewById(R.id.bank_card_number_tv);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        BankCardListBean.CardlistBean bean = cards.get(position);

        // Both image fields are relative paths: a background value of bg/card1.png becomes the
        // host URL followed by bg/card1.png, and the logo is built the same way.
        ImageLoader.loadImage(context, "http://img.app.example/" + bean.background, holder.bgImg);
        ImageLoader.loadImage(context, "http://img.app.example/" + bean.logo, holder.logoImg);
        holder.name.setText(bean.bankname);
        // Number text is first part, then the ellipsis string, then last part, so 6222 and 1234
        // give 6222, the ellipsis, then 1234.
        holder.number.setText(bean.cardtop + context.getResources().getString(R.string.debit_card_number_ellipsis_str) + bean.cardlast);

        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        ImageView bgImg;
        ImageView logoImg;
        TextView name;
        TextView number;
    }
}
