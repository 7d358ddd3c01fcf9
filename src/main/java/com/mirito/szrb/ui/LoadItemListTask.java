package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of products and shares them between two columns so the column heights stay close.
 */
class LoadItemListTask extends AsyncTask<Void, Void, List> {
	
	final HomeActivity2 activity;
	
	private int pageSize;
	private String leftLastId;
	private String rightLastId;
	public LoadItemListTask(HomeActivity2 a, int size, String leftId, String rightId) {
		activity = a;
		pageSize = size;
		leftLastId = leftId;
		rightLastId = rightId;
	}

	protected List loadItems(Void... params) {
		List result = null;
		try {
			// pageSize, leftLastId and rightLastId are passed through unchanged; errors become null and
			// leave the lists as they were.
			result = SocialService.getMessageListWithDirection(pageSize, leftLastId, rightLastId);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
		return result;
	}
	
	protected void showItems(List result) {
		super.onPostExecute(result);
		// The spinner is hidden even when loading fails.
		activity.progressBar.setVisibility(View.GONE);
		activity.searchView.setVisibility(View.VISIBLE);
		if (result != null) {
			List subLeft = new ArrayList();
			List subRight = new ArrayList();
			List tmpLeftItems = new ArrayList();
			List tmpRightItems = new ArrayList();
			List heightLeft = new ArrayList();
			List heightRight = new ArrayList();
			long leftTotal = activity.leftHeight;
			long rightTotal = activity.rightHeight;
			for (int i = 0; i < result.size(); i++) {
				Product tempItem = (Product)result.get(i);
				// Price 0 items go to the left column, all others to the right; leftHeight and
				// rightHeight hold the running pixel heights of the left and right
				// columns.
				if (tempItem.getPrice() == 0) {
					subLeft.add(tempItem);
					int itemHeight = HomeActivity2.measureItemHeight(activity, tempItem); 
					heightLeft.add(itemHeight);
					leftTotal += itemHeight;
				} else {
					subRight.add(tempItem);
					int itemHeight = HomeActivity2.measureItemHeight(activity, tempItem); 
					heightRight.add(itemHeight);
					rightTotal += itemHeight;
				}
			}
			
			// keep the two columns balanced by their accumulated heights
			// (items held back come with the next page, so a short last page keeps them all)
			if (leftTotal > rightTotal && result.size() >= 20) {
				activity.rightHeight = rightTotal;
				long tmpHeight = activity.leftHeight;
				for (int i = 0; i < subLeft.size(); i++) {
					tmpLeftItems.add(subLeft.get(i));
					tmpHeight += (Integer)heightLeft.get(i);
					if (tmpHeight > rightTotal) {
						break;
					}
					
				}
				activity.leftHeight = tmpHeight;
				tmpRightItems = subRight;
			} else if (leftTotal == rightTotal || result.size() < 20) {
				activity.leftHeight = leftTotal;
				activity.rightHeight = rightTotal;
				tmpLeftItems = subLeft;
				tmpRightItems = subRight;
			} else {
				activity.leftHeight = leftTotal;
				// The right side is trimmed the same way, but only when this page has any left
				// items; otherwise it is kept whole.
				if (subLeft.size() > 0) {
					long tmpHeight = activity.rightHeight;
					for (int i = 0; i < subRight.size(); i++) {
						tmpRightItems.add(subRight.get(i));
						tmpHeight += (Integer)heightRight.get(i);
						if (tmpHeight > leftTotal) {
							break;
						}
					}
					activity.rightHeight = tmpHeight;
				} else {
					activity.rightHeight = rightTotal;
					tmpRightItems = subRight;
				}
				tmpLeftItems = subLeft;
			}
			
			// A refresh replaces both columns, while loading more appends to them.
			if (activity.pendingScroll) {
				// first load
				activity.leftItems = tmpLeftItems ;
				activity.rightItems = tmpRightItems;
			} else {
				// load more
				if (activity.leftItems == null) {
					activity.leftItems = tmpLeftItems ;
				} else {
					activity.leftItems.addAll(tmpLeftItems);
				}
				
				if (activity.rightItems == null) {
					activity.rightItems = tmpRightItems ;
				} else {
					activity.rightItems.addAll(tmpRightItems);
				}
			}
			
			activity.leftAdapter.setItems(activity.leftItems);
			activity.leftAdapter.notifyDataSetChanged();
			
			activity.rightAdapter.setItems(activity.rightItems);
			activity.rightAdapter.notifyDataSetChanged();
			
			// After a refresh both lists jump back to the top.
			if (activity.pendingScroll) {
				activity.leftList.setSelection(0);
				activity.rightList.setSelection(0);
			}
			
			// A page of fewer than 20 items is taken as the last one, so automatic paging stops.
			if (result.size() < 20) {
				activity.autoScrollEnabled = false;
			} else {
				activity.autoScrollEnabled = true;
			}
		}
	}
	
	protected List doInBackground(Void... params) {
		return loadItems(params);
	}
	
	protected void onPostExecute(List result) {
		showItems(result);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.searchView.setVisibility(View.INVISIBLE);
	}

}
