/*
 * Shows the drafts stored in ObjectStore under "file_draft" as a list, or an empty-state image
 * when there are none. onCreate reads the drafts, then runs initViews, then updateView. That order
 * matters because updateView uses the adapter and views that initViews sets up. When a screen
 * started with request code 0 returns RESULT_OK, the drafts are read again and the view is
 * redrawn.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.ObjectStore;
import com.mirito.szrb.R;

import java.util.List;

public class DraftListActivity extends BaseTitleActivity { 
	
	private ListView listView;
	private LinearLayout dataLayout;
	private ImageView emptyImage;
	
	private DraftAdapter adapter;
	
	/**
	 * Raw list read from ObjectStore. updateView treats null the same as empty.
	 */
	List drafts;
	
	/**
	 * Both listeners are built when the field is initialised and get this activity, so they exist
	 * before initViews attaches them.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DraftItemClickListener(this);
	
	AdapterView.OnItemLongClickListener itemLongClickListener = new DraftItemLongClickListener(this);
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.draft_listview);
		dataLayout = (LinearLayout) findViewById(R.id.draft_layout);
		emptyImage = (ImageView) findViewById(R.id.draft_empty_image);
		
		adapter = new DraftAdapter(this, this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}
	
	/**
	 * Null and empty both switch to the empty image and leave the adapter untouched. Otherwise the
	 * list is handed to the adapter again and the adapter is reattached before the refresh notice.
	 */
	final void updateView() {
		if ((drafts == null || drafts.size() == 0)) {
			dataLayout.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			adapter.setDrafts(drafts);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info(TAG, "MainActivity onActivityResult");
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				drafts = (List) ObjectStore.read(this, "file_draft");
				updateView();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draft_list);
		setTitle(R.string.draft_title);
		
		drafts = (List) ObjectStore.read(this, "file_draft");
		initViews();
		updateView();
	}

	
}
