/*
 * Tapping the page layout shows the bars when titleHidden is set and hides them otherwise.
 */
package com.mirito.szrb.ui;

import android.view.View;

class PageLayoutToggleClickListener implements View.OnClickListener {
    final PageLayoutActivity activity;

    PageLayoutToggleClickListener(PageLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleHidden) {
            activity.showBars();
        } else {
            activity.hideBars();
        }
    }
}
