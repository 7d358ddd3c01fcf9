/*
 * Opens NewsActivity for the page layout's selected date, sent as "pagelayout_date"; if no date
 * has been chosen yet, the extra is null.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;

import com.mirito.szrb.livenews.NewsActivity;

class OpenNewsClickListener implements View.OnClickListener {
    final PageLayoutActivity activity;

    OpenNewsClickListener(PageLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("pagelayout_date", activity.selectedDate);
        activity.startActivity(intent);
    }
}
