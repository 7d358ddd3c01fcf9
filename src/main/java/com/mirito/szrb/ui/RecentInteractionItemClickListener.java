/*
 * Opens the detail screen for a tapped row, passing that row's article title as the message id
 * extra.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.PaperArticle;

class RecentInteractionItemClickListener implements AdapterView.OnItemClickListener {

	final RecentInteractionActivity activity;
	
	RecentInteractionItemClickListener(RecentInteractionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		try {
			// The adapter item is cast to PaperArticle, and a wrong type or any other failure is
			// caught and logged.
			PaperArticle composition = (PaperArticle) adapterview
					.getItemAtPosition(i);
			// A row with no item or an empty title does nothing.
			if (composition == null
					|| !StringUtils.isNotEmpty(composition.getTitle())) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("com.mirito.szrb.message_id",
					composition.getTitle());
			intent.setClass(activity, ItemDetailActivity.class);
			activity.startActivity(intent);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag,
					exception.getMessage(), exception);
		}
	}

}
