/*
 * Supplies one PageLayoutFragment for each entry of the activity's pages list, reading the list on
 * every call; pages must be set before the pager queries the adapter.
 */
package com.mirito.szrb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PageFragmentAdapter extends FragmentStatePagerAdapter{
	
	final PageLayoutActivity activity;

	public PageFragmentAdapter(PageLayoutActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position) {
		return PageLayoutFragment.newInstance(activity.pages.get(position));
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}
	
}
