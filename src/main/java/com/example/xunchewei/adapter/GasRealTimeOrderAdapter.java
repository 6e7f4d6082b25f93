/*
 * Lists GasOrder records as rows with a round avatar, member name, order time, oil type, volume,
 * amount paid and discount. setupData swaps the list and redraws. Each holder finds its seven
 * views once in its constructor, so binding only sets text and starts the image load.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.utils.Api;

import java.util.ArrayList;
import java.util.List;

public class GasRealTimeOrderAdapter extends RecyclerView.Adapter<GasRealTimeOrderAdapter.ViewHolder> {

    private List<GasOrder> list = new ArrayList<>();
    private Context mContext;
    public GasRealTimeOrderAdapter(Context context) {
        this.mContext = context;
    }

    public void setupData(List<GasOrder> list) {
        // Stored as given; null is allowed because getItemCount treats it as empty.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GasOrder each = list.get(position);
        // The avatar URL is Api.IMAGE_DOMAIN_URL followed by the order's headImg path.
        ImageLoader.getInstance().loadCircleImage(mContext, Api.IMAGE_DOMAIN_URL + each.headImg, holder.userHeadImg);
        holder.userNameTv.setText(each.memberName);
        holder.orderTimeTv.setText(each.create_time);
        // Units are added by joining strings: oilType 92 shows "92#", gasOilNum 40 shows "40L",
        // and payMoney 300 shows "¥ 300".
        holder.oilNumTv.setText(each.oilType + "#");
        holder.oilCountTv.setText(each.gasOilNum + "L");
        holder.orderTotalPriceTv.setText("¥ " + each.payMoney);
        holder.discountPriceTv.setText("¥ " + each.discountMoney);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when orders are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView userHeadImg;
        TextView userNameTv, oilNumTv, oilCountTv, orderTimeTv, orderTotalPriceTv, discountPriceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            userHeadImg = (ImageView) itemView.findViewById(R.id.user_head_img);
            userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
            orderTimeTv = (TextView) itemView.findViewById(R.id.order_time_tv);
            oilNumTv = (TextView) itemView.findViewById(R.id.order_oil_num_tv);
            oilCountTv = (TextView) itemView.findViewById(R.id.order_oil_count_tv);
            orderTotalPriceTv = (TextView) itemView.findViewById(R.id.order_total_price_tv);
            discountPriceTv = (TextView) itemView.findViewById(R.id.order_discount_price_tv);
        }
    }
}
