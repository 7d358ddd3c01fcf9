/*
 * Opens ItemDetailActivity for a tapped post, passing the post as the serializable "srmessage"
 * extra and "boolean" as false.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;

import java.io.Serializable;

/**
 * 点击动态信息，进入文章
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonalInfoActivity activity;

    MessageItemClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		try {
			// 减去前面的自定义view
			position = position - activity.listView.getHeaderViewsCount();
			Intent intent = new Intent(activity, ItemDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("srmessage", (Serializable) activity.dataList.get(position));
			bundle.putBoolean("boolean", false);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Header taps give a negative index; that error and any list error are only logged.
			Logger.errorWithThrowable(activity.logTag, "", e);
		}
	}
}
