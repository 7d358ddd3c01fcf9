/*
 * Feeds a list of Comment objects to a ListView, one weibo_comment_item row each, showing the
 * text, the author name and the creation time. Rows are recycled through a CommentViewHolder kept
 * in the view tag, so the findViewById lookups run only when a row is first inflated.
 * LoadCommentsTask swaps the list in through setComments and then calls notifyDataSetChanged.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirito.szrb.R;
import com.weibo.client.model.Comment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List comments = null;

	public CommentAdapter(Context context ,List comments){
		this.context = context;
		this.comments = comments;
	}
	
	/**
	 * Only replaces the reference; the list shows nothing new until notifyDataSetChanged is
	 * called.
	 */
	public void setComments(List comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The comment id serves as the row id, so every element of the list must be a Comment.
		return ((Comment)comments.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// A recycled convertView already carries its holder in its tag.
		if (convertView == null ) {
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_comment_item, null);
			viewHolder = new CommentViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.customername);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.count);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.statustext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder)convertView.getTag();
		}
		viewHolder.textView.setText(((Comment)comments.get(position)).getText());
		viewHolder.nameView.setText(((Comment)comments.get(position)).getUser().getName());
		// timeView shows the creation time in the device locale, not a count.
		viewHolder.timeView.setText(((Comment)comments.get(position)).getCreatedAt().toLocaleString());
		return convertView;
	}
}
