package com.mirito.szrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirito.szrb.model2.AuthCredentials;

import java.util.List;

/**
 * The e-paper's pages by name in the page popup; the page on show is highlighted.
 */
public class PopupListAdapter extends BaseAdapter {

	private Context context;
	private List pages = null;
	private int selectedPosition = 0;

	public PopupListAdapter(Context context, List pages) {
		this.context = context;
		this.pages = pages;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return pages != null ? pages.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		if (v == null) {
			v = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		// The same page name as the title bar shows.
		((TextView) v).setText(((AuthCredentials) getItem(pos)).getEPageName());
		v.setBackgroundResource(pos == selectedPosition ? android.R.color.holo_blue_light : android.R.color.transparent);
		return v;
	}
}
