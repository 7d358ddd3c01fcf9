/*
 * Shows the user's favorite news items in a pull-to-refresh list with a "more" footer, and deletes
 * one after a long press is confirmed. Loading waits for onResume, which asks for the first page
 * (cursor 0) only while favorites is still null. Pull-to-refresh also asks for 0, and the footer
 * asks for the page after the last item. loadFavorites starts a CommentLoadTask2 unless offline or
 * loading. A tap opens the article; a long press opens a dialog whose confirm listener runs
 * DeleteTask, which edits favorites and calls refreshAdapter.
 */
package com.mirito.szrb.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;

import java.util.List;

/**
 * 收藏列表
 * 
 */
public class FavoriteActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	final String logTag = getClass().getSimpleName();

	PullToRefreshListView listView = null;

	/*
	 * showing contents
	 */
	List favorites = null;
	/**
	 * Also binds the favorites list, through refreshAdapter.
	 */
	private CommentAdapter2 adapter = null;

	/*
	 * loading flags
	 */
	Button moreButton = null;
	View loadingView = null;
	ProgressBar progressBar = null;

	boolean loading = false;
	boolean hasMore = true; // 是否有更多

	/*
	 * private listeners
	 */
	AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);

	/**
	 * 获取收藏列表中的最后一个ID
	 */
	final int getLastFavoriteId() {
		int ret = 0;
		if (favorites != null && favorites.size() >= 1) {
			NewsItem object = (NewsItem) favorites.get(favorites.size() - 1);
			// The paging cursor is parsed from the item's type field, not its id; type "57" gives
			// 57, and a non-numeric value throws NumberFormatException.
			ret = Integer.parseInt(object.getType());
		}
		return ret;
	}

	final void loadFavorites(int maxId) {
		// Offline, the footer shows no_network and stays clickable, so tapping it retries through
		// FavoriteMoreListener.
		if (!MyApplication.isNetworkAvailable()) {
			listView.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			moreButton.setText(getString(R.string.no_network));
			moreButton.setClickable(true);
		} else {
			// Nothing is started while loading is true.
			if (!loading) {
				new CommentLoadTask2(this, maxId).execute();
			}
		}
		
	}

	/**
	 * Passes the same list reference again and notifies the adapter; DeleteTask calls this after
	 * removing an entry.
	 */
	final void refreshAdapter() {
		adapter.setComments(favorites);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.comment_favo);
		setTitle(R.string.showCollect);

		listView = (PullToRefreshListView) findViewById(R.id.favList);
		loadingView = findViewById(R.id.process_bar_layout);
		loadingView.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View moreButtonBackground = inflater.inflate(
				R.layout.listview_more_layout, null);
		moreButton = (Button) moreButtonBackground.findViewById(R.id.moreBtn);
		progressBar = (ProgressBar) moreButtonBackground
				.findViewById(R.id.moreprogress);
		// The progress bar stays hidden until a load shows it.
		progressBar.setVisibility(View.GONE);
		moreButton.setText("更多");
		listView.addFooterView(moreButtonBackground);

		adapter = new CommentAdapter2(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(this);
		listView.setOnRefreshListener(new FavoriteRefreshListener(this));

		moreButton.setOnClickListener(new FavoriteMoreListener(this));
	}

	/**
	 * 长按删除收藏
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The raw position counts header rows, so they are subtracted to index favorites; with one
		// header, raw position 3 becomes index 2.
		position = position - listView.getHeaderViewsCount();
		// ask user
		new AlertDialog.Builder(this).setTitle(R.string.reset)
				.setPositiveButton(android.R.string.ok,
						new DeleteConfirmListener(this, id, position))
				.setNegativeButton(android.R.string.cancel,
						new DeleteCancelListener(this)).show();
		// consume the event
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否加载
		if (favorites == null) {
			loadFavorites(0);
		}
	}

}
