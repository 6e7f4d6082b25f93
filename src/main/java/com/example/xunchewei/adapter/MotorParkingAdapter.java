/*
 * Binds parking lot entries to rows showing an image, name, address, free and total spaces, and a
 * description. Each image URL is accessUrl followed by the item's picture path. Rows bound before
 * setAccessUrl is called use the empty default prefix until they are bound again. Row taps go to
 * one adapter-level OnClickListener, which reads the item from the row tag and forwards it to the
 * registered listener.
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
import com.example.xunchewei.model.MotorParking;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表：图片、名称、地址、空余/总车位、说明。
 */
public class MotorParkingAdapter extends RecyclerView.Adapter<MotorParkingAdapter.ViewHolder> implements View.OnClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parking_image_iv)
        ImageView imageIv;
        @BindView(R.id.parking_name_tv)
        TextView nameTv;
        @BindView(R.id.parking_addr_tv)
        TextView addrTv;
        @BindView(R.id.parking_seat_tv)
        TextView seatTv;
        @BindView(R.id.parking_content_tv)
        TextView contentTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<MotorParking> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Prefix for image paths. It is empty by default, in which case the bare picture value goes to
     * the image loader.
     */
    public String accessUrl = "";

    public MotorParkingAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list without copying it and redraws every row.
     */
    public void setItems(List<MotorParking> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setAccessUrl(String url) {
        accessUrl = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_motor_parking, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MotorParking mp = mList.get(position);
        holder.nameTv.setText(mp.name);
        holder.addrTv.setText(mp.where);
        // Shows free spaces over total spaces; for example, an overseat of 3 and an allseat of 20
        // give 空余车位 3/20.
        holder.seatTv.setText("空余车位 " + mp.overseat + "/" + mp.allseat);
        holder.contentTv.setText(mp.content);
        ImageLoader.getInstance().loadImage(mContext, accessUrl + mp.picture, holder.imageIv);
        // The tag is reset on every bind, so a recycled row reports the item it currently shows.
        holder.itemView.setTag(mp);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is registered.
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(view, (MotorParking) view.getTag());
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MotorParking mp);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, because setItems stores whatever it is given.
        return mList != null ? mList.size() : 0;
    }
}
