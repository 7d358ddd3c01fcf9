/*
 * When a row of the more-apps list is tapped, opens the app's link in whatever activity handles
 * ACTION_VIEW for it.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.model2.SimpleInfo;

class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    final MoreAppsActivity activity;

    MoreAppsItemClickListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleInfo item = (SimpleInfo) parent.getItemAtPosition(position);
        // The link is read from the item's image field; a row with no item, or an item without
        // that field, does nothing.
        if (item != null && item.getImage() != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(item.getImage());
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }
}
