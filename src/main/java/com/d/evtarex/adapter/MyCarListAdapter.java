/*
 * Lists the user's cars, one row each with a photo, license plate, model and VIN. If a car has an
 * image name, its photo is loaded from a fixed base address and taps on it are off. Otherwise a
 * placeholder is shown, and tapping it calls the OnPhotoClickListener with the row position and
 * that ImageView.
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
import com.d.evtarex.bean.MyCarListItemBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ImageLoader;

import java.util.List;

public class MyCarListAdapter extends BaseAdapter {

    private Context mContext;

    private List<MyCarListItemBean> mList;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, ImageView photoView);
    }

    /**
     * Must be set before any placeholder photo is tapped, because the click handler calls it
     * without a null check.
     */
    public OnPhotoClickListener mOnPhotoClickListener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    public MyCarListAdapter(Context context, List<MyCarListItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyCarViewHolder {
        ImageView photoImg;

        TextView licenseTv;

        TextView brandTv;

        TextView vinTv;

        ImageView arrowImg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyCarViewHolder holder;
        // Views are looked up once when the row is inflated and reused through the tag afterwards.
        if(convertView == null) {
            holder = new MyCarViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycar_list_item_layout, null);
            holder.photoImg = convertView.findViewById(R.id.take_car_photo_img);
            holder.licenseTv = convertView.findViewById(R.id.item_license_tv);
            holder.brandTv = convertView.findViewById(R.id.item_car_brand_tv);
            holder.vinTv = convertView.findViewById(R.id.item_car_vinnum_tv);
            holder.arrowImg = convertView.findViewById(R.id.item_car_toright_img);
            convertView.setTag(holder);
        } else {
            holder = (MyCarViewHolder) convertView.getTag();
        }
        MyCarListItemBean bean = mList.get(position);
        // When isTextNull reports an image name, the photo is loaded and taps are turned off.
        if (!AppUtils.isTextNull(bean.image)) {
            holder.photoImg.setClickable(false);
            // The request address is the fixed base address followed directly by the car's image
            // name.
            ImageLoader.getInstance().loadImage(mContext, "http://img.carapp.example/carimage/" + bean.image, holder.photoImg);
        } else {
            // Clickable is set back to true because a reused row may have been turned off earlier
            // while showing a car that had a photo.
            holder.photoImg.setClickable(true);
            holder.photoImg.setImageResource(R.drawable.take_car_photo);
            // A new listener is attached on every bind so it captures this row's position; holder
            // is final so the anonymous class can use it.
            holder.photoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPhotoClickListener.onPhotoClick(position, holder.photoImg);
                }
            });
        }
        // Plate, model and VIN are set on every bind, so a reused row shows the current car's
        // values.
        holder.licenseTv.setText(bean.licenseplate);
        holder.brandTv.setText(bean.model);
        holder.vinTv.setText(bean.vinnum);
        holder.arrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
}
