/*
 * Lists the user's orders of one kind, fixed at construction. A car-beauty list shows beautyName
 * as the source name, and any other kind shows stationName. Tapping a row opens
 * GasPaySelectTypeActivity with the tapped GasOrder and a source flag derived from the same kind.
 * The click listener is attached once per holder, and it reads the order from the row's tag, which
 * onBindViewHolder resets on every bind, so a recycled row opens the order it now shows.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.GasPaySelectTypeActivity;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.model.GasOrder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private List<GasOrder> list = new ArrayList<>();
    private Context mContext;
    /**
     * Only IntentConst.MY_ORDER_CAR_BEAUTY is tested; any other value is handled as a gas-station
     * order, both for the name shown and for the flag sent on click.
     */
    private int mOrderType;
    public MyOrderAdapter(Context context, int orderType) {
        this.mContext = context;
        this.mOrderType = orderType;
    }

    public void setupData(List<GasOrder> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GasOrder each = list.get(position);
        if (mOrderType == IntentConst.MY_ORDER_CAR_BEAUTY)
            holder.orderFromNameTv.setText(each.beautyName);
        else
            holder.orderFromNameTv.setText(each.stationName);
        // Amounts are prefixed with "¥ ", e.g. totalMoney 300 shows "¥ 300". The order number is
        // prefixed with "订单号：".
        holder.orderTotalPriceTv.setText("¥ " + each.totalMoney);
        holder.orderPayPriceTv.setText("¥ " + each.payMoney);
        holder.discountPriceTv.setText("¥ " + each.discountMoney);
        holder.orderNumTv.setText("订单号：" + each.orderNo);
        holder.orderTimeTv.setText(each.create_time);
        // The tag key is order_detail, and the click listener reads this same key, so both must
        // stay in step.
        holder.clickItemView.setTag(R.id.order_detail, each);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView orderFromNameTv, orderTotalPriceTv, orderPayPriceTv, discountPriceTv, orderNumTv, orderTimeTv;
        LinearLayout clickItemView;
        public ViewHolder(View itemView) {
            super(itemView);
            clickItemView = (LinearLayout) itemView.findViewById(R.id.click_item_view);
            // mContext is used to start the activity, so it is the context given to the adapter,
            // not the parent view's.
            clickItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GasPaySelectTypeActivity.class);
                    // Passing GasOrder as an extra requires it to be Serializable or Parcelable,
                    // which is why the cast is needed on the way out of getTag.
                    intent.putExtra(IntentConst.GAS_ORDER_DETAIL, (GasOrder) v.getTag(R.id.order_detail));
                    // MY_ORDER_* numbers fuel 1 and car beauty 2; FROM_* the other way round.
                    intent.putExtra(IntentConst.FROM_CAR_BEAUTY_OR_GAS_STATION, mOrderType == IntentConst.MY_ORDER_CAR_BEAUTY
                            ? IntentConst.FROM_CAR_BEAUTY_TYPE : IntentConst.FROM_GAS_STATION_TYPE);
                    mContext.startActivity(intent);
                }
            });
            orderNumTv = (TextView) itemView.findViewById(R.id.order_num_tv);
            orderTotalPriceTv = (TextView) itemView.findViewById(R.id.order_total_money_tv);
            orderPayPriceTv = (TextView) itemView.findViewById(R.id.order_real_pay_tv);
            discountPriceTv = (TextView) itemView.findViewById(R.id.order_discount_price_tv);
            orderFromNameTv = (TextView) itemView.findViewById(R.id.order_from_name_tv);
            orderTimeTv = (TextView) itemView.findViewById(R.id.order_time_tv);
        }
    }
}
