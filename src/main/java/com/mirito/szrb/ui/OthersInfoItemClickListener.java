/*
 * Opens ItemDetailActivity for a tapped post of another user, passing the post as "srmessage" and
 * false under "boolean".
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;

import java.io.Serializable;

class OthersInfoItemClickListener implements AdapterView.OnItemClickListener {
    final OthersInfoActivity activity;

    OthersInfoItemClickListener(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // fix index after position
            int i = position - activity.postList.getHeaderViewsCount();
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            Bundle extra = new Bundle();
            extra.putSerializable("srmessage", (Serializable) activity.posts.get(i));
            extra.putBoolean("boolean", false);
            intent.putExtras(extra);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
        }
    }
}
