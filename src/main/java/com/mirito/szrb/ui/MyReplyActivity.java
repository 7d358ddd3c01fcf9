/*
 * Shows the current user's replies in a pull-to-refresh list with a reload footer, using click,
 * long-click and refresh listeners that are each handed this activity. onCreate builds the footer
 * and the list, then starts LoadRepliesTask from "0" only when a user id is stored. pageSize,
 * loading, replies and getLastId are the paging state the tasks and listeners share.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ArticleAdapter;
import com.mirito.szrb.model2.PaperArticle;

import java.util.List;

public class MyReplyActivity extends BaseTitleActivity {

    final String tag = getClass().getSimpleName();
    PullToRefreshListView replyList;
    ArticleAdapter replyAdapter;
    Button loadMoreButton;
    ProgressBar loadMoreProgress;
    List replies;

    private final int pageSize = 10;
    String lastReplyId = "0";
    boolean loading = false;

    /**
     * Returns "0" for a null or empty list; otherwise it returns the author of the last item cast
     * to PaperArticle, so an item of any other type throws ClassCastException.
     */
    String getLastId(List replies) {
        if (replies == null || replies.size() == 0) {
            return "0";
        }
        return ((PaperArticle) replies.get(replies.size() - 1)).getAuthor();
    }

    AdapterView.OnItemClickListener itemClickListener = new ReplyItemClickListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new ReplyItemLongClickListener(this);
    View.OnClickListener loadMoreListener = new ReloadRepliesClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reply);
        replyList = (PullToRefreshListView) findViewById(R.id.reply_list);
        replyAdapter = new ArticleAdapter(this);

        // The footer is inflated with no parent, and its button shows the reload text and calls
        // ReloadRepliesClickListener.
        View footer = LayoutInflater.from(this).inflate(R.layout.c_load_more_footer, null);
        loadMoreButton = (Button) footer.findViewById(R.id.btn_load_more);
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.load_more_progress);
        loadMoreButton.setText(getString(R.string.reload));
        loadMoreButton.setOnClickListener(loadMoreListener);

        // The footer is added before setAdapter, the same order MyThemeActivity notes that older
        // platforms require.
        replyList.addFooterView(footer);
        replyList.setOnRefreshListener(new ReplyRefreshListener(this));
        replyList.setAdapter(replyAdapter);
        replyList.setOnItemClickListener(itemClickListener);
        replyList.setOnItemLongClickListener(itemLongClickListener);
        // lastReplyId takes the stored user id here; if it is empty or missing, no load starts and
        // the list stays empty.
        lastReplyId = PrefsHelper.getString(this, "user_id");
        if (StringUtils.isNotEmpty(lastReplyId)) {
            new LoadRepliesTask(this, "0").execute();
        }
        setTitle(R.string.my_reply);
    }
}
