/*
 * Binds a list of ResultItem comments into cmt_item_v5 rows and reuses row views through a
 * ViewHolder kept in each view's tag. Each row shows the name, a relative time built from the
 * item's message, the comment text, and a "+n" score when the count is non-zero. The summary line
 * shows the article title when showSummary is set and is removed otherwise. The list is shared by
 * reference, so callers call notifyDataSetChanged after changing it.
 */
package com.mirito.szrb.comment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Set by setComments with the caller's own list; a null list counts as empty.
	 */
	private List comments = null;
	private boolean showArticleTitle = false;
	private boolean showSummary = false;

	public CommentAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public void setShowSummary(boolean showSummary) {
		this.showSummary = showSummary;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the item's index in comments.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row view is inflated only when there is none to reuse; a recycled view brings its
		// holder along in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cmt_item_v5, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.cmtTitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.cmtTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.cmtContent);
			holder.summaryView = (TextView) convertView .findViewById(R.id.cmtSummary);
			holder.scoreView = (TextView) convertView.findViewById(R.id.cmtScore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultItem item = (ResultItem) getItem(position);
		if (item == null) {
			convertView = null;
		} else {
			holder.titleView.setText(item.getName());
			// The message field holds the timestamp that DisplayUtils turns into relative text.
			holder.timeView.setText(DisplayUtils.formatRelativeTime(item.getMessage()));
			holder.contentView.setText(item.getCode());
			// This branch puts the article's image URL into the htmlTag format, or the title_null
			// text when there is none, and shows it as plain text without HTML parsing.
			if (showArticleTitle) {
				String htmlTag = context.getString(R.string.title_null);
				NewsItem nItem = item.getItem();
				if (nItem != null && !StringUtils.isEmpty(nItem.getImageUrl())) {
					htmlTag = String.format(context.getString(R.string.htmlTag), nItem.getImageUrl());
				}
				holder.summaryView.setText(htmlTag);
			} else if (showSummary) {
				// The fallback is title_null; when the article has a title, the htmlTag format is
				// filled with it and parsed with Html.fromHtml.
				String htmlTag = context.getString(R.string.title_null);
				NewsItem nItem = item.getItem();
				if (nItem != null && !StringUtils.isEmpty(nItem.getTitle())) {
					htmlTag = String.format(context.getString(R.string.htmlTag),nItem.getTitle());
				}
				if (htmlTag != null) 
					holder.summaryView.setText(Html.fromHtml(htmlTag));
			} else {
				// With neither flag set, the summary line is removed from the row's layout.
				holder.summaryView.setVisibility(View.GONE);
			}
			// Both branches write the score view, so a reused row never keeps an old score; a
			// count of 3 shows "+3".
			if (item.getCount() != 0) {
				holder.scoreView.setText("+" + item.getCount());				
			} else {
				holder.scoreView.setText("");	
			}
		}
		return convertView;
	}
}
