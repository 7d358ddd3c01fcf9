/*
 * Lists PlaceItem entries with their name and distance from the user's position. The caller stores
 * the user's coordinates with setUserLatitude and setUserLongitude and the places with setItems.
 * getView then reuses or inflates a row and computes the distance afresh on every bind through
 * GeoUtils.getDistance.
 */
package com.mirito.szrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelio.framework.util.GeoUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PlaceItem;

import java.util.List;

public class DistanceAdapter extends BaseAdapter {

	private Context context;
	private List items = null;

	/**
	 * User coordinates in millionths of a degree, as in PlaceItem; both stay 0 until set.
	 */
	private int userLatitude;
	private int userLongitude;

	public DistanceAdapter(Context context) {
		this.context = context;
	}
	
	public void setUserLatitude(int userLatitude) {
		this.userLatitude = userLatitude;
	}
	
	public void setUserLongitude(int userLongitude) {
		this.userLongitude = userLongitude;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items != null ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaceItem info = (PlaceItem)items.get(position);
		DistanceHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mine_phone_addresslist_item_layout, null);
			holder = new DistanceHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.distance_name_text_view);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance_text_view);
			convertView.setTag(holder);
		} else {
			holder = (DistanceHolder) convertView.getTag();
		}
		
		if (info != null) {
			// Both points go in as degrees: a stored 22543096 becomes 22543096 / 1E6 = 22.543096.
			long distance = GeoUtils.getDistance(info.getLatitude(), 
					info.getLongitude(), 
					userLatitude/1E6,
					userLongitude/1E6);
			
			holder.nameView.setText(info.getName().trim());
			// The whole-number distance is shown between the 约 prefix and the 米 suffix.
			holder.distanceView.setText("约" + String.valueOf(distance) + "米");
		}
		return convertView;
	}

}
