package com.mirito.szrb.adapter;

import android.content.Context;

import java.util.List;

/**
 * A user's posts (Product), shown in the same cards as the home feed.
 */
public class ProfileAdapter extends CardAdapter {

	public ProfileAdapter(Context context) {
		super(context);
	}

	public void setData(List items) {
		setItems(items);
	}
}
