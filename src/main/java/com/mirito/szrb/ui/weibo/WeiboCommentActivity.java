/*
 * Lists the comments of the status whose id arrives in the STATUS_ID extra, in a pull-to-refresh
 * list inside the base title frame. The comments list is created here and passed by reference to
 * CommentAdapter, while LoadCommentsTask and CommentLoadListener receive the activity itself.
 */
package com.mirito.szrb.ui.weibo;

import android.os.Bundle;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.BaseTitleActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Weibo Comment List Activity
 */
public class WeiboCommentActivity extends BaseTitleActivity {
  
  CommentAdapter adapter;
  
  List comments;

  final String TAG = getClass().getSimpleName();
  final String tag = TAG;

  PullToRefreshListView listView = null;

  long statusId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weibo_comment);
    setTitle(R.string.weibo_comments);
    listView = (PullToRefreshListView) findViewById(R.id.weibo_comment_list);
    // getExtras() must be non-null; a missing STATUS_ID key reads as 0.
    statusId = getIntent().getExtras().getLong("STATUS_ID");
    Logger.debug(TAG, "STATUS_ID: " + statusId);
    listView.setOnRefreshListener(new CommentLoadListener(this));
    comments = new LinkedList();
    new LoadCommentsTask(WeiboCommentActivity.this).execute();
    adapter = new CommentAdapter(WeiboCommentActivity.this, comments);
    listView.setAdapter(adapter);
  }
}
