/*
 * Shows a strip of text labels with at most one marked as selected. select stores a position and
 * redraws all rows. Binding marks only the row whose position equals that value, using setSelected
 * so the layout's selected state styles it. Every label also carries mSelectOilType under the
 * gas_oil_select_type tag, so code that holds the view can read back which type the strip was
 * built for.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xunchewei.R;

import java.util.ArrayList;

public class GasPayHorizontalAdapter extends RecyclerView.Adapter<GasPayHorizontalAdapter.ViewHolder> {
    private ArrayList<String> mName = new ArrayList<String>();
    private Context mContext;
    /**
     * -1 matches no position, so nothing is selected until select is called. setupData leaves this
     * value alone, so a new list keeps the old index.
     */
    private int selPosition = -1;
    private int mSelectOilType;
    public GasPayHorizontalAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setupData(ArrayList<String> name, int selectOilTpye) {
        mName = name;
        mSelectOilType = selectOilTpye;
        this.notifyDataSetChanged();
    }

    public void select(int position){
        selPosition = position;
        this.notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_horizontal, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.oilSelectTv.setText(mName.get(position));
        // Every row gets the same value, the type given to the latest setupData call.
        holder.oilSelectTv.setTag(R.id.gas_oil_select_type, mSelectOilType);

        // Both branches are needed because holders are recycled: without the false branch a reused
        // label would stay highlighted.
        if (selPosition == position) // 当前选中的
            holder.oilSelectTv.setSelected(true);
        else
            holder.oilSelectTv.setSelected(false);
    }

    @Override
    public int getItemCount() {
        // No null check here, so setupData must get a non-null list.
        return mName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView oilSelectTv;

        public ViewHolder(View itemView) {
            super(itemView);
            oilSelectTv = (TextView) itemView.findViewById(R.id.oil_pay_select_tv);
        }
    }
}
