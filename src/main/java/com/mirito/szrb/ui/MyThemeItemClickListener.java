/*
 * Opens ItemDetailActivity for a tapped theme, passing the Product as the serializable "srmessage"
 * extra.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.model2.Product;

class MyThemeItemClickListener implements AdapterView.OnItemClickListener {
    final MyThemeActivity activity;

    MyThemeItemClickListener(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any exception, such as a ClassCastException for a row whose item is not a Product, is
        // logged and no screen is opened.
        try {
            Product product = (Product) parent.getItemAtPosition(position);

            Intent intent = new Intent(activity, ItemDetailActivity.class);
            Bundle extra = new Bundle();
            extra.putSerializable("srmessage", product);
            intent.putExtras(extra);

            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "", e);
        }
    }
}
