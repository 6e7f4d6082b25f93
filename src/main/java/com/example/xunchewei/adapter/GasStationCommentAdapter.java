/*
 * Shows comments as rows with a round avatar, the commenter's name, a star rating drawn both as a
 * bar and as a number, the time and the comment text. setupData replaces the list and redraws.
 * Each holder finds its views once in its constructor, so binding only sets values.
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
import com.example.xunchewei.model.Comment;
import com.example.xunchewei.utils.Api;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GasStationCommentAdapter extends RecyclerView.Adapter<GasStationCommentAdapter.ViewHolder> {
    private List<Comment> list = new ArrayList<>();
    private Context mContext;

    public GasStationCommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setupData(List<Comment> list) {
        // Kept by reference; getItemCount calls size() unguarded, so the list must not be null.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public GasStationCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_comment, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GasStationCommentAdapter.ViewHolder holder, int position) {
        final Comment each = list.get(position);

        // The avatar URL is Api.IMAGE_DOMAIN_URL followed by the comment's headImg path.
        ImageLoader.getInstance().loadCircleImage(mContext, Api.IMAGE_DOMAIN_URL + each.headImg, holder.userHeadImg);
        holder.userNameTv.setText(each.memberName);
        // The same star value drives the bar and its label, so the two always agree; the bar takes
        // it as a float.
        holder.commentRatingBar.setRating((float) each.star);
        holder.commentStarTv.setText(String.valueOf(each.star));
        holder.commentTimeTv.setText(each.create_time);
        holder.commentContentTv.setText(each.memo);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list is not checked for null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView userHeadImg;
        ScaleRatingBar commentRatingBar;
        TextView userNameTv, commentStarTv, commentTimeTv, commentContentTv;
        public ViewHolder(View itemView) {
            super(itemView);
            userHeadImg = (ImageView) itemView.findViewById(R.id.comment_user_head_img);
            userNameTv = (TextView) itemView.findViewById(R.id.comment_user_name_tv);
            commentRatingBar = (ScaleRatingBar) itemView.findViewById(R.id.comment_star_rating);
            commentStarTv = (TextView) itemView.findViewById(R.id.comment_star_tv);
            commentTimeTv = (TextView) itemView.findViewById(R.id.comment_time_tv);
            commentContentTv = (TextView) itemView.findViewById(R.id.comment_content_tv);
        }
    }
}
