/*
 * Opens ItemDetailActivity for the tapped feed item, passing the Product as a serializable extra
 * under "srmessage". Any failure, such as an item that is not a Product, is logged instead of
 * escaping the click handler.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.Product;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeActivity2 activity;
	
	HomeItemClickListener(HomeActivity2 a) {
		activity = a;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Product msg = (Product) parent.getItemAtPosition(position);
			Intent detailIntent = new Intent(activity, ItemDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("srmessage", msg);
			detailIntent.putExtras(bundle);
			activity.startActivity(detailIntent);
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
	}
}
