/*
 * Shows one paged comment list for a target in a pull-to-refresh list with a "more" footer; the
 * TYPE extra chooses the list and what a row tap does. onCreate wires the views, adapter and
 * listeners, then calls refresh, which asks loadComments for the first page using max id "0". The
 * footer later asks for the page after the last loaded id. loadComments starts a CommentLoadTask
 * unless the device is offline or a task is already running. The task writes back into the shared
 * comments, refreshing, firstPage and loading fields. The static instance lets SubmitTask refresh
 * the most recently created list.
 */
package com.mirito.szrb.comment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.FileUtils;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

/**
 * 评论页
 * type" value="Time" 最新
 * type" value="Hits" 最热
 * type" value="My" 我的评论
 * 
 */
public class CommentActivity extends Activity {

	/**
	 * The runtime simple class name, which the listeners in this package also use when logging.
	 */
	final String logTag = getClass().getSimpleName();

	PullToRefreshListView listView;
	CommentAdapter adapter;
	RelativeLayout statusLayout;

	Button moreButton;
	ProgressBar progressBar;

	String type;
	String targetId; // 评论对象ID

	/*
	 * member properties
	 */
	List comments = null;

	/**
	 * Set by refresh and cleared by the more listener; when true, CommentLoadTask replaces
	 * comments with the result instead of appending to it.
	 */
	boolean refreshing = false; // 是否刷新
	/**
	 * Written by CommentLoadTask from whether the requested max id is "0"; it picks the
	 * empty-first-page footer text.
	 */
	boolean firstPage = false; // 是否加载第一页
	/**
	 * Set true by the load and like tasks while they run; loadComments and LikeClickListener start
	 * nothing while it is true.
	 */
	boolean loading = false; // 是否正在加载

	/*
	 * event listeners
	 */
	View.OnClickListener moreClickListener = new CommentMoreListener(this);

	/**
	 * 评论的点赞
	 */
	private AdapterView.OnItemClickListener itemClickListener = new LikeClickListener(this);
	
	/**
	 * 我的评论的打开措施
	 */
	private AdapterView.OnItemClickListener myItemClickListener = new ArticleOpenListener(this);

	/*
	 * 最新评论列表时截图并保存到文件
	 */
	public void press(View v) {
		Logger.debug(logTag, "key down");
		if ("Time".equals(type)) {
			// The background is set before the capture, so the saved image has white behind the
			// rows.
			listView.setBackgroundColor(Color.WHITE);
			// For example, targetId "42" is saved as "cmtlist_42".
			String filename = "cmtlist_" + targetId;
			FileUtils.saveImage(DisplayUtils.captureView(listView), filename);
		}
	}

	/**
	 * Returns the last comment's id as the paging cursor, or 0 for a null or empty list, which
	 * loadComments then treats as the first page. For example, a last id of "1234" gives 1234. A
	 * non-numeric id throws NumberFormatException.
	 */
	int getLastCommentId(List comments) {
		int ret = 0;
		if (comments != null && comments.size() >= 1) {
			ResultItem lastItem = (ResultItem) comments.get(comments.size() - 1);
			ret = Integer.parseInt(lastItem.getId());
		}
		return ret;
	}

	/**
	 * Assigned only in onCreate, so getInstance returns null until a CommentActivity has been
	 * created.
	 */
	private static CommentActivity instance = null;

	public static CommentActivity getInstance() {
		return instance;
	}

	// ------------------------------------------------------------------------
	// main data loading procedure
	// ------------------------------------------------------------------------
	void loadComments(String maxId) {
		// When offline, no request is made: the list stays visible, the pull indicator stops, the
		// status layout is hidden and the more button is left clickable so the user can retry.
		if (!MyApplication.isNetworkAvailable()) {
			listView.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			statusLayout.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setClickable(true);
			progressBar.setVisibility(View.GONE);
		} else {
			// A request that arrives while a load or like task runs is dropped, not queued.
			if (!loading) {
				new CommentLoadTask(this).execute(maxId);
			}
		} 
	}

	/*
	 * ------------------------------------------------------------------------
	 * ------ asynchronous data loading ---------------------------------------
	 * ------------------------------------------------------------------------
	 * ------
	 */

	public void refresh() {
		refreshing = true;
		// "0" marks a first-page request in CommentLoadTask.
		loadComments("0");
	}


	// ------------------------------------------------------------------------
	// app lifecyycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_list);
		super.onCreate(savedInstanceState);

		instance = this;

		// initialze parameters
		listView = (PullToRefreshListView) findViewById(R.id.comList);
		adapter = new CommentAdapter(this);

		statusLayout = (RelativeLayout) this.findViewById(R.id.statusLayout);

		LayoutInflater inflater = LayoutInflater.from(this);
		View moreButtonBackground = inflater.inflate(
				R.layout.listview_more_layout, null);
		moreButton = (Button) moreButtonBackground.findViewById(R.id.moreBtn);
		progressBar = (ProgressBar) moreButtonBackground
				.findViewById(R.id.moreprogress);

		moreButton.setText(getString(R.string.more));
		moreButton.setOnClickListener(moreClickListener);

		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(moreButtonBackground);
		listView.setAdapter(adapter);

		// initialize parameters
		targetId = getIntent().getStringExtra("ID");
		type = getIntent().getStringExtra("TYPE");
		// The "My" list opens the commented article on tap and shows the article title as a
		// summary; every other type likes the tapped comment.
		if ("My".equals(type)) {
			listView.setOnItemClickListener(myItemClickListener);
			adapter.setShowSummary(true);
		} else {
			listView.setOnItemClickListener(itemClickListener);
		}
		
		listView.setOnRefreshListener(new RefreshListener(this));

		/*
		 * refresh data
		 */
		refresh();
	}

}
