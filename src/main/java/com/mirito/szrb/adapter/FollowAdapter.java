package com.mirito.szrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirito.szrb.model2.Product;

import java.util.List;

/**
 * The users one follows, or one's fans: a post (Product) per user, shown with the author's icon and
 * name. Both lists have the same rows.
 */
public class FollowAdapter extends BaseAdapter {

	private Context context;
	private List items = null;

	public FollowAdapter(Context context, List items, boolean isFans) {
		this.context = context;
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
	public View getView(int pos, View v, ViewGroup p) {
		Product item = (Product) getItem(pos);
		return NotificationAdapter.bindRow(context, v, item.getSubtitle(), item.getCover(), item.getDescription(), item.getRelativeTime());
	}
}
