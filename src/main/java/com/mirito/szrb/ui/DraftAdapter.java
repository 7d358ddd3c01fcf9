/*
 * Turns a raw list of PageInfo drafts into rows showing each draft's title and update time.
 * setDrafts supplies the list, and a null list shows as empty. getView inflates draft_item rows
 * and keeps their two TextViews in a DraftViewHolder stored as the row's tag, so recycled rows
 * skip findViewById.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirito.szrb.R;
import com.mirito.szrb.model2.PageInfo;

import java.util.List;

class DraftAdapter extends BaseAdapter {
	

	final DraftListActivity activity;
	
	private List drafts;

	private Context context;

	public DraftAdapter(DraftListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void setDrafts(List drafts) {
		this.drafts = drafts;
	}

	@Override
	public int getCount() {
		// A null list, as before setDrafts is called, counts as zero rows instead of throwing.
		return drafts != null ? drafts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return drafts != null ? (PageInfo) drafts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// drafts is read here without a null check; with a null list getCount reports zero, so the
		// list requests no rows.
		PageInfo item = (PageInfo) drafts.get(position);
		DraftViewHolder viewHolder = null;
		// A null convertView means there is no recycled row: inflate one and build its holder.
		// Otherwise reuse the holder saved in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.draft_item, null);
			viewHolder = new DraftViewHolder(this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.draft_item_title);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.draft_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DraftViewHolder) convertView.getTag();
		}
		if (null != item) {
			viewHolder.titleView.setText(item.getTitle());
			viewHolder.timeView.setText(item.getUpdateTime());
		}
		return convertView;
	}

}
