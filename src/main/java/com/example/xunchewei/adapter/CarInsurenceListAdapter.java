/*
 * Binds a list of CarInsurence records to RecyclerView rows that show a company name, an intro and
 * an image loaded from accessUrl plus the record's companyImg path. Clicks go to an optional
 * listener. A tap on the whole row passes through the adapter's own onClick, which reads the
 * record from the row's tag. A tap on the image calls onImageClick with the record bound to that
 * row. setAccessUrl does not refresh any rows, so call it before setItems, or the prefix is
 * missing until the next bind.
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
import com.example.xunchewei.model.CarInsurence;

import java.util.ArrayList;
import java.util.List;

public class CarInsurenceListAdapter extends RecyclerView.Adapter<CarInsurenceListAdapter.ViewHolder> implements View.OnClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.title_iv)
        TextView titleIv;
        @BindView(R.id.desc_tv)
        TextView descTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<CarInsurence> mList = new ArrayList<>();
    private Context mContext;
    /**
     * The prefix starts empty, so until setAccessUrl is called each image is requested by its bare
     * companyImg path.
     */
    public String accessUrl = "";

    public CarInsurenceListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<CarInsurence> list) {
        // The list is stored by reference and may be null; getItemCount then reports 0 and nothing
        // is bound.
        mList = list;
        notifyDataSetChanged();
    }

    public void setAccessUrl(String url) {
        accessUrl = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_insurence_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // One listener instance, the adapter itself, serves every row; rows are told apart only by
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CarInsurence ci = mList.get(position);
        holder.titleIv.setText(ci.companyName);
        holder.descTv.setText(ci.companyIntro);
        ImageLoader.getInstance().loadImage(mContext, accessUrl + ci.companyImg, holder.imageIv);
        // The tag is set again on every bind, so a recycled row reports the record it now shows,
        // not the one it first held.
        holder.itemView.setTag(ci);
        // A new image listener is made on each bind, and it captures this position's record,
        // replacing the one from the row's earlier use.
        holder.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onImageClick(ci);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are dropped; the cast relies on the tag having been set by
        // onBindViewHolder.
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(view, (CarInsurence)(view.getTag()));
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onImageClick(CarInsurence ci);
        void onItemClick(View view, CarInsurence ci);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }
}
