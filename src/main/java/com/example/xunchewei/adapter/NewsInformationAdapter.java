/*
 * Feeds a list view with news rows. Each row shows the item's content as its title, or a
 * placeholder when the content is null or empty, and shows the item's time as "yyyy-MM-dd HH:mm".
 * Tapping a row opens NewsInfoActivity with the item's id under the "Id" extra. Rows are recycled,
 * and their looked-up views are cached in a ViewHolder stored in the row's tag.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.NewsInfoActivity;
import com.example.xunchewei.info.NewsInformationInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 资讯页面
 */
public class NewsInformationAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list. The adapter keeps that
	 * reference, so later changes the caller makes to the list are what getCount and getView see.
	 */
	private ArrayList<NewsInformationInfo> list = new ArrayList<NewsInformationInfo>();
	private Context context;
	
	public NewsInformationAdapter(Context context,ArrayList<NewsInformationInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference. The view redraws only after notifyDataSetChanged is called on this
	 * adapter, which this method does not do.
	 */
	public void setDate(ArrayList<NewsInformationInfo> list)
	{
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id points at a different item once the list changes.
		return position;
	}
	
	class ViewHolder{
		TextView tv_news_time;
		TextView tv_news_title;
		LinearLayout ll_information;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so a row is inflated and its three
		// views are looked up once. Otherwise the cached holder is read back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news_information_two, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
			viewHolder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
			viewHolder.ll_information = (LinearLayout) convertView.findViewById(R.id.ll_information);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listener opens the item this row was bound to, not
		// whatever the position holds later.
		final NewsInformationInfo info = list.get(position);
		if (null != list.get(position).getContent()&&!"".equals(list.get(position).getContent())) {
			viewHolder.tv_news_title.setText(list.get(position).getContent());
		} else {
			viewHolder.tv_news_title.setText("暂无内容");
		}
		String Time=list.get(position).getTime();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");    
		Calendar calendar=Calendar.getInstance();    
		// The time string is taken as seconds since the epoch and scaled to milliseconds, for
		// example "1500000000" becomes 1500000000000 ms. Long.parseLong throws on a null or
		// non-numeric string.
		calendar.setTimeInMillis(Long.parseLong(Time)*1000);    
		viewHolder.tv_news_time.setText(formatter.format(calendar.getTimeInMillis())); 
		// The listener is set again on every bind, so a recycled row never opens the item it
		// showed before.
		viewHolder.ll_information.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = info.getId();
				Log.e("id===",id);
				Intent intent = new Intent(context,NewsInfoActivity.class);
				intent.putExtra("Id", id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
