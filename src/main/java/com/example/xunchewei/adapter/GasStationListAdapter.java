/*
 * Binds gas station entries to rows showing the name, address, price, per-litre discount, star
 * rating and distance. The distance runs from the location saved in preferences to the station's
 * coordinates. It is written back into the GasStation object, so the same text travels with the
 * station when it is opened. Row clicks go to the adapter's single OnClickListener, which reads
 * the station from the row tag and passes it to the listener set through setOnItemClickListener.
 * The detail label instead opens GasDetailActivity directly.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.GasDetailActivity;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.utils.FormatDistance;
import com.example.xunchewei.utils.SpUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表：行内容同 GasStationAdapter，距离从保存的定位算起；“详情”打开 GasDetailActivity。
 */
public class GasStationListAdapter extends RecyclerView.Adapter<GasStationListAdapter.ViewHolder> implements View.OnClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gas_station_name)
        TextView nameTv;
        @BindView(R.id.gas_station_addr_tv)
        TextView addrTv;
        @BindView(R.id.gas_station_distance_tv)
        TextView distanceTv;
        @BindView(R.id.gas_station_star_tv)
        TextView starTv;
        @BindView(R.id.gas_station_star_rating)
        ScaleRatingBar starRating;
        @BindView(R.id.oil_old_price_tv)
        TextView oilPriceTv;
        @BindView(R.id.gas_station_discount_desc_tv)
        TextView discountDescTv;
        @BindView(R.id.gas_station_detail_tv)
        TextView detailTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * setItems replaces this reference rather than copying the list. If setItems receives null,
     * the field becomes null, and getItemCount handles that.
     */
    private List<GasStation> mList = new ArrayList<>();
    private Context mContext;

    public GasStationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<GasStation> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_oil_station, parent, false);
        // One shared click handler is attached to each row view when it is created. The item it
        // reports comes from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GasStation gs = mList.get(position);
        holder.nameTv.setText(gs.stationName);
        holder.addrTv.setText(gs.address);
        // For example, an oilPrice of 7.5 is shown as "¥ 7.5".
        holder.oilPriceTv.setText("¥ " + String.valueOf(gs.oilPrice));
        holder.discountDescTv.setText("每升优惠" + gs.discountPrice + "元");
        holder.starRating.setRating((float) gs.star);
        holder.starTv.setText(String.valueOf(gs.star));
        try {
            // All four coordinates are parsed from strings. A missing or non-numeric value throws,
            // the empty catch swallows the exception, and the distance text is left unchanged.
            double startLatitude = Double.parseDouble((String) SpUtils.get(mContext, "LOCATION_LATITUDE", "0"));
            double startLongitude = Double.parseDouble((String) SpUtils.get(mContext, "LOCATION_LONTITUDE", "0"));
            double endLatitude = Double.parseDouble(gs.latitude);
            double endLongitude = Double.parseDouble(gs.longitude);
            // 0.0 表示没有定位，不算距离
            if (0.0 != startLatitude && 0.0 != startLongitude && 0.0 != endLatitude && 0.0 != endLongitude) {
                double distance = FormatDistance.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
                // The distance is truncated to a whole number before it is displayed; for example,
                // 1234.9 becomes 1234.
                FormatDistance.displayDistance(holder.distanceTv, (int) distance);
                // 详情页显示这段距离文字
                gs.distance = holder.distanceTv.getText().toString();
            }
        } catch (Exception e) {
        }
        // The tag carries the station to onClick, which casts it back. It is set on every bind
        // because row views are recycled.
        holder.itemView.setTag(gs);
        // The detail label has its own listener, so tapping it opens the detail screen instead of
        // triggering the row's item callback.
        holder.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GasDetailActivity.class);
                intent.putExtra(IntentConst.GAS_STATION_DETAIL, gs);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Row taps are ignored until a listener has been set.
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(view, (GasStation) view.getTag());
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, GasStation gs);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }
}
