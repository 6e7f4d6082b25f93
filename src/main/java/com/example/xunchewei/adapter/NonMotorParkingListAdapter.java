/*
 * Binds non-motor parking points to rows showing an image, name, address, distance and hourly
 * price. The distance arrives with each item as text and is shown only when it parses as a number.
 * Images load from accessUrl followed by the item's image path. A single adapter-level
 * OnClickListener reads the item from the row tag and hands it to the listener set through
 * setOnItemClickListener.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xunchewei.R;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.NonMotorParking;
import com.example.xunchewei.utils.FormatDistance;

import java.util.ArrayList;
import java.util.List;

/**
 * 非机动车停车点列表：图片、名称、地址、距离、收费。
 */
public class NonMotorParkingListAdapter extends RecyclerView.Adapter<NonMotorParkingListAdapter.ViewHolder> implements View.OnClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parking_image_iv)
        ImageView imageIv;
        @BindView(R.id.parking_name_tv)
        TextView nameTv;
        @BindView(R.id.parking_addr_tv)
        TextView addrTv;
        @BindView(R.id.parking_distance_tv)
        TextView distanceTv;
        @BindView(R.id.parking_price_tv)
        TextView priceTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<NonMotorParking> mList = new ArrayList<>();
    private Context mContext;
    /**
     * The default is empty, so images load from the raw parkingImg value until setAccessUrl is
     * called.
     */
    public String accessUrl = "";

    public NonMotorParkingListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list directly, without copying it, and redraws every row.
     */
    public void setItems(List<NonMotorParking> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setAccessUrl(String url) {
        accessUrl = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_non_motor_parking, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NonMotorParking nmp = mList.get(position);
        holder.nameTv.setText(nmp.parkingName);
        holder.addrTv.setText(nmp.parkingAddress);
        // The text joins the first-hour rate and the later hourly rate; for example, 2 and 1 give
        // 首小时2元，之后每小时1元.
        holder.priceTv.setText("首小时" + nmp.firstHourPrice + "元，之后每小时" + nmp.afterHourPrice + "元");
        // 距离为米数的小数文字，不是数字时不显示
        try {
            // The value is truncated before it is displayed; for example, "356.8" is shown as 356.
            // Null text throws as well and lands in the catch, which also clears any text left
            // from a recycled row.
            FormatDistance.displayDistance(holder.distanceTv, (int) Double.parseDouble(nmp.distance));
        } catch (Exception e) {
            holder.distanceTv.setText("");
        }
        ImageLoader.getInstance().loadImage(mContext, accessUrl + nmp.parkingImg, holder.imageIv);
        // The tag is set on every bind so that onClick reports the item this row currently shows.
        holder.itemView.setTag(nmp);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is registered.
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(view, (NonMotorParking) view.getTag());
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, NonMotorParking data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, because setItems stores whatever it is given.
        return mList != null ? mList.size() : 0;
    }
}
