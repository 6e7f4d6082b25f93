/*
 * Backs a ListView with one row per string in the array, reusing record_adapter rows through a
 * tagged holder. The strings set the row count and what getItem returns. getView sets none of the
 * row's text views and only attaches a long-press handler that shows a "删除" toast.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xunchewei.R;

public class MyRecordAdapter extends BaseAdapter{
	private Context context;
	private String[] str;
	public MyRecordAdapter(Context context, String[] str) {
		this.context = context;
		this.str = str;
	}

	@Override
	public int getCount() {
		// The array is used as given, so a null array fails when the list asks for its count.
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			// A row is inflated only when there is none to reuse; its holder is kept as the tag
			// and found again on reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.record_adapter,null);
				viewHolder = new ViewHolder();
				viewHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name);
				viewHolder.tv_park_time = (TextView) convertView.findViewById(R.id.tv_park_time);
				viewHolder.tv_park_price = (TextView) convertView.findViewById(R.id.tv_park_price);
				convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The long-press listener is attached on every call, replacing the one on a recycled row.
		viewHolder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
				// Returning false does not mark the long press as consumed, so other handlers on
				// the row may still react.
				return false;
			}
		});
		return convertView;
	}
	class ViewHolder{
		LinearLayout ll_all;
		TextView tv_time,tv_park_name,tv_park_time,tv_park_price;
	}
}
