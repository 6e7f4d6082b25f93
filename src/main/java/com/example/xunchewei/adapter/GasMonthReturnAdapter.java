/*
 * Renders LatestMonthReturn entries as rows with a round avatar, the user name and a count.
 * setupData swaps in a new list and redraws every row. Each holder looks up its three views once
 * in its constructor, so binding only sets content.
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
import com.example.xunchewei.model.LatestMonthReturn;
import com.example.xunchewei.utils.Api;

import java.util.ArrayList;
import java.util.List;

public class GasMonthReturnAdapter extends RecyclerView.Adapter<GasMonthReturnAdapter.ViewHolder> {
    private List<LatestMonthReturn> list = new ArrayList<>();
    private Context mContext;
    public GasMonthReturnAdapter(Context context) {
        this.mContext = context;
    }

    public void setupData(List<LatestMonthReturn> mDataList) {
        // The list is kept by reference, and getItemCount calls size() with no null check, so a
        // null list fails on the next layout pass.
        list = mDataList;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_month_return, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LatestMonthReturn each = list.get(position);
        // The avatar URL is Api.IMAGE_DOMAIN_URL with the entry's headimg path appended.
        ImageLoader.getInstance().loadCircleImage(mContext, Api.IMAGE_DOMAIN_URL + each.headimg, holder.userHeadImg);
        holder.userNameTv.setText(each.uname);
        // The count is joined to a suffix, e.g. totalCount 12 shows as "12次".
        holder.orderCountTv.setText(each.totalCount + "次");
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView userHeadImg;
        TextView userNameTv, orderCountTv;
        public ViewHolder(View itemView) {
            super(itemView);
            userHeadImg = (ImageView) itemView.findViewById(R.id.user_head_img);
            userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
            orderCountTv = (TextView) itemView.findViewById(R.id.order_count_tv);
        }
    }
}
