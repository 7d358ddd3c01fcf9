/*
 * Opens ShowPictureActivity for a tapped article image. It passes the current article's source
 * list as the serializable "paper_img_list" and this listener's index as "position". Any exception
 * while building or starting the intent is logged instead of escaping the click handler.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnelio.framework.log.Logger;

class ShowPictureClickListener implements View.OnClickListener {
    
    final ArticleActivity activity;

    private final int position;

    ShowPictureClickListener(ArticleActivity activity, int p) {
        this.activity = activity;
        position = p;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent it = new Intent(activity, ShowPictureActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("paper_img_list", activity.currentArticle.getSource());
            it.putExtra("position", position);
            it.putExtras(data);
            activity.startActivity(it);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, "error to show big image.", e);
        }
    }
}
