/*
 * Binds park entries to list rows. Each row shows a numbered name, the price with the amount in
 * red followed by "/小时", free and total seats, distance, duration and address. A recycled row is
 * blanked first and then only the non-null fields are written, so a missing value shows as empty.
 * The reserve area of every row only shows a toast.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xunchewei.R;
import com.example.xunchewei.info.ParkInfo;

import java.util.ArrayList;

/**
 * 附近可停车场
 */
public class ParkAdapter extends BaseAdapter {

	private ArrayList<ParkInfo> list = new ArrayList<ParkInfo>();
	private Context context;

	public ParkAdapter(Context context, ArrayList<ParkInfo> list) {
		super();
		this.context = context;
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
		return position;
	}
	/**
	 * Caches the eight views of one inflated find_parking row, so that findViewById runs only when
	 * a row is first created.
	 */
	class ViewHolder {
		TextView parkName;
		TextView tv_parkPrice;
		TextView tv_parkNumber;
		TextView tv_parkALL;
		TextView tv_parkDistance;
		TextView parkTime;
		TextView parkAddress;
		LinearLayout ll_reserve;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate and cache on the first use of a row. On reuse, take the holder stored in the
		// tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_parking, null);
			viewHolder = new ViewHolder();
			viewHolder.parkName = (TextView) convertView.findViewById(R.id.parkName);
			viewHolder.tv_parkPrice = (TextView) convertView.findViewById(R.id.tv_parkPrice);
			viewHolder.tv_parkNumber = (TextView) convertView.findViewById(R.id.tv_parkNumber);
			viewHolder.tv_parkALL = (TextView) convertView.findViewById(R.id.tv_parkALL);
			viewHolder.tv_parkDistance = (TextView) convertView.findViewById(R.id.tv_parkDistance);
			viewHolder.parkTime = (TextView) convertView.findViewById(R.id.parkTime);
			viewHolder.parkAddress = (TextView) convertView.findViewById(R.id.parkAddress);
			viewHolder.ll_reserve = (LinearLayout) convertView.findViewById(R.id.ll_reserve);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A recycled row is cleared first, so a null field shows empty instead of the text the row
		// last showed for another park.
		viewHolder.parkName.setText("");
		viewHolder.tv_parkPrice.setText("");
		viewHolder.tv_parkNumber.setText("");
		viewHolder.tv_parkALL.setText("");
		viewHolder.tv_parkDistance.setText("");
		viewHolder.parkTime.setText("");
		viewHolder.parkAddress.setText("");
		if (null != list.get(position).getName()) {
			// The name is prefixed with a 1-based index, so position 0 named "A" shows "1.A".
			viewHolder.parkName.setText((position + 1) + "." + list.get(position).getName());
		}
		if (null != list.get(position).getPrice()) {
			String Price = list.get(position).getPrice() + "/小时";
			// Price starts with the price text, so fstart is 0 and fend is the price length. For
			// price "5", Price is "5/小时" and the span covers only "5", leaving "/小时" in the
			// default color.
			int fstart = Price.indexOf(list.get(position).getPrice());
			int fend = fstart + list.get(position).getPrice().length();

			SpannableStringBuilder style = new SpannableStringBuilder(Price);
			// SPAN_EXCLUSIVE_INCLUSIVE would extend the colour to text inserted at the span's end.
			// The text here is never edited, so only the range matters.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4343")), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.tv_parkPrice.setText(style);
		}
		if (null != list.get(position).getOverseat()) {
			viewHolder.tv_parkNumber.setText(list.get(position).getOverseat());
		}
		if (null != list.get(position).getAllseat()) {
			// The total is prefixed with "/", so next to tv_parkNumber a row reads for example "8"
			// then "/20".
			viewHolder.tv_parkALL.setText("/"+list.get(position).getAllseat());
		}
		if (null != list.get(position).getDistance()) {
			viewHolder.tv_parkDistance.setText(list.get(position).getDistance());
		}
		if (null != list.get(position).getDuration()) {
			viewHolder.parkTime.setText(list.get(position).getDuration());
		}
		if (null != list.get(position).getWhere()) {
			viewHolder.parkAddress.setText("地址:" + list.get(position).getWhere());
		}
		// The reserve action is not wired to anything else. Every tap only shows the toast.
		viewHolder.ll_reserve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "正在建设中！", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

}
