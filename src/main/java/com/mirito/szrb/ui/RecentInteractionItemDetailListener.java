/*
 * Opens the detail screen for a tapped row, passing that row's Product serialized in a bundle
 * under "srmessage".
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.Product;

class RecentInteractionItemDetailListener implements
		AdapterView.OnItemClickListener {

	final RecentInteractionActivity activity;

	RecentInteractionItemDetailListener(
			RecentInteractionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		try {
			// A failed cast or launch is caught and logged. A row with no item puts null under the
			// key.
			Product product = (Product) adapterview
					.getItemAtPosition(i);
			Intent intent = new Intent();
			intent.setClass(activity, ItemDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("srmessage", product);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception exception) {
			Logger.errorWithThrowable(activity.tag,
					exception.getMessage(), exception);
		}
	}

}
