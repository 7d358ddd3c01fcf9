/*
 * Opens ShowPictureActivity for one picture of the item. The whole message goes as the
 * serializable "srmessage" extra and the picture's index as "position"; a null path makes the
 * click do nothing.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PictureClickListener implements View.OnClickListener {
	
	final ItemDetailActivity activity;
	
	private final String picturePath; 
	private final int position;

	PictureClickListener(ItemDetailActivity a, String path, int pos) {
		activity = a;
		picturePath = path;
		position = pos;
	}
	
	public void onClick(View v) {
		if (picturePath != null) {
			Intent intent = new Intent(activity, ShowPictureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("srmessage", activity.message);
			intent.putExtra("position", position);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
