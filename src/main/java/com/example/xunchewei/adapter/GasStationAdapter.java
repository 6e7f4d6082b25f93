/*
 * Fills a ListView with GasStation rows showing name, address, price, per-litre discount, star
 * rating and the distance from a start point. The distance is shown only when both the station's
 * and the start coordinates are non-zero. setLocation stores the start point but does not redraw,
 * so the caller has to refresh the list before distances show. Once a distance is drawn, its text
 * is written back into GasStation.distance, so the model picks up the shown value as a side effect
 * of drawing.
 */
package com.example.xunchewei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.utils.FormatDistance;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GasStationAdapter extends BaseAdapter{
	private Context context;
	private List<GasStation> list = new ArrayList<>();
	/**
	 * 0.0 is read as "no location", so distances stay blank until setLocation gets non-zero
	 * values.
	 */
	private double mStartLatitude;//起始纬度
	private double mStartLongitude;//起始经度
	public GasStationAdapter(Context context, List<GasStation> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated only when there is no view to reuse; its holder is stored as the
		// tag and found again on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gas_oil_station, null);
			viewHolder = new ViewHolder();
			viewHolder.parkName = (TextView) convertView.findViewById(R.id.gas_station_name);
			viewHolder.parkAddress = (TextView) convertView.findViewById(R.id.gas_station_addr_tv);
			viewHolder.distanceTv = (TextView) convertView.findViewById(R.id.gas_station_distance_tv);
			viewHolder.ratingStarTv = (TextView) convertView.findViewById(R.id.gas_station_star_tv);
			viewHolder.ratingStarBar = (ScaleRatingBar) convertView.findViewById(R.id.gas_station_star_rating);
			viewHolder.oilPriceTv = (TextView) convertView.findViewById(R.id.oil_old_price_tv);
			viewHolder.oilDiscountDescTv = (TextView) convertView.findViewById(R.id.gas_station_discount_desc_tv);
			viewHolder.gasDetailTv = (TextView) convertView.findViewById(R.id.gas_station_detail_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final GasStation gasStation = list.get(position);
		viewHolder.parkName.setText(gasStation.stationName);
		viewHolder.parkAddress.setText(gasStation.address);
		// Price and discount are joined into text, e.g. oilPrice 6.5 shows "¥ 6.5" and
		// discountPrice 0.3 shows "每升优惠0.3元".
		viewHolder.oilPriceTv.setText("¥ " + String.valueOf(gasStation.oilPrice));
		viewHolder.oilDiscountDescTv.setText("每升优惠" + gasStation.discountPrice + "元");
		// Cleared first so a recycled row never keeps another station's distance when this
		// station's distance is skipped.
		viewHolder.distanceTv.setText("");
		try {
			// A zero coordinate on either side leaves the distance blank. Any exception thrown
			// while converting or measuring also leaves it blank, because the catch below ignores
			// it.
			if (0.0 != Double.valueOf(gasStation.latitude) && 0.0 != Double.valueOf(gasStation.longitude)) {
				if (0.0 != mStartLatitude && 0.0 != mStartLongitude) {
					double distance = FormatDistance.getDistance(mStartLatitude, mStartLongitude, Double.valueOf(gasStation.latitude), Double.valueOf(gasStation.longitude));
					// The distance is cut to an int before formatting; the formatted text is read
					// back from the view and stored on the station.
					FormatDistance.displayDistance(viewHolder.distanceTv, (int) distance);
					gasStation.distance = viewHolder.distanceTv.getText().toString();
				}
			}
		} catch (Exception e) {

		}

		// The station is stored on the detail view under the gas_station key, so a click handler
		// on that view can get the station it belongs to.
		viewHolder.gasDetailTv.setTag(R.id.gas_station, gasStation);
		viewHolder.ratingStarBar.setRating((float) gasStation.star);
		viewHolder.ratingStarTv.setText(String.valueOf(gasStation.star));
		return convertView;
	}

	public void setLocation(double startLatitude, double startLongitude) {
		mStartLatitude = startLatitude;
		mStartLongitude= startLongitude;
	}

	class ViewHolder {
		TextView parkName, distanceTv, ratingStarTv, oilDiscountDescTv, gasDetailTv,
				parkAddress, oilPriceTv;
		ScaleRatingBar ratingStarBar;
	}
}
