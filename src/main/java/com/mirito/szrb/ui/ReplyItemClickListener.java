/*
 * When a reply row is tapped, opens ItemDetailActivity and passes the reply's title value as the
 * message id extra.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.model2.PaperArticle;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final MyReplyActivity activity;

    ReplyItemClickListener(MyReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            PaperArticle article = (PaperArticle) parent.getItemAtPosition(position);
            if (article != null) {
                // A row with no item, or with an empty title, is ignored, so no detail screen
                // opens without an id to show.
                if (StringUtils.isNotEmpty(article.getTitle())) {

                    Intent intent = new Intent(activity, ItemDetailActivity.class);
                    intent.putExtra("com.mirito.szrb.message_id", article.getTitle());
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a row item that is not a PaperArticle, is logged instead of
            // crashing the list.
            Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
        }
    }
}
