/*
 * Binds a list of Status objects to weibo_item rows. Each row shows the author name, a relative
 * time, the text and an optional thumbnail, plus a retweet block with its own text and thumbnail
 * when the status reposts another. Thumbnails load asynchronously through ImageLoader. Each url is
 * first stored as its ImageView's tag, so AvatarLoadCallback and PictureLoadCallback can drop
 * results for rows recycled to another status.
 */
package com.mirito.szrb.ui.weibo;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.util.DisplayUtils;
import com.weibo.client.model.Status;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends BaseAdapter {
	
	/**
	 * Package-visible because the load callbacks read it to scale their bitmaps.
	 */
	Context context;
	
	private List items = null;
	
	public StatusAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount returns 0 before the first timeline arrives.
		items = new ArrayList();
	}

	/**
	 * Replaces the reference only; notifyDataSetChanged must follow, as in LoadStatusesTask,
	 * before any row changes.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The Status id serves as the row id; the long-click listener passes this id on to the
		// favorite request.
		return ((Status)items.get(position)).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatusViewHolder viewHolder = null;
		// A new row looks up its child views once and keeps them in a StatusViewHolder tag; a
		// recycled row reuses that holder.
		if (convertView == null ) {
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_item, null);
			viewHolder = new StatusViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.customername);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.statustime);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.statustext);
			viewHolder.pictureLayout = (RelativeLayout) convertView.findViewById(R.id.statusimage);
			viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.customericon);
			viewHolder.retweetLayout = (LinearLayout) convertView.findViewById(R.id.retweet);
			viewHolder.retweetPictureView = (ImageView) convertView.findViewById(R.id.picture);
			viewHolder.retweetTextView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StatusViewHolder)convertView.getTag();
		}
		
		Status status = (Status) items.get(position);
		viewHolder.textView.setText(status.getText());
		
		viewHolder.nameView.setText(status.getUser().getName());
		viewHolder.timeView.setText(DisplayUtils.relativeTime(status.getCreatedAt()));
		// Clearing first keeps a recycled row from showing the previous status's thumbnail until
		// the new one arrives, or at all if the load fails.
		viewHolder.pictureView.setImageBitmap(null);
		String imageUrl = status.getThumbnailUrl();
		// A null or empty thumbnail url hides the whole picture layout and loads nothing.
		if(imageUrl != null && imageUrl.length() != 0 ){
			viewHolder.pictureView.setTag(imageUrl);
			ImageLoader.display(imageUrl, new AvatarLoadCallback(this, viewHolder)); 
			viewHolder.pictureLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.pictureLayout.setVisibility(View.GONE);
		}
		
		// Without a retweeted status the whole retweet block is hidden, so a recycled row drops
		// its earlier retweet.
		Status retweet = status.getRetweetedStatus();
		if (retweet != null) {
			if (retweet.getUser() != null) {
				// The retweeted user's name is prefixed in a colored span; Html.fromHtml renders
				// the markup and the &nbsp; spacing.
				String str = "<font color='#0099cc'>" + retweet.getUser().getName() + ":&nbsp;</font>" + retweet.getText();
				viewHolder.retweetTextView.setText(Html.fromHtml(str));
			}
			else if(retweet.getText()!=null) {
				String text = retweet.getText();
				viewHolder.retweetTextView.setText(Html.fromHtml(text));
			}
			Logger.debug("REWEET", " PICTURE: " + retweet.getPictureUrl());
			// Cleared before loading for the same recycling reason as the status picture.
			viewHolder.retweetPictureView.setImageBitmap(null);
			if (StringUtils.isNotEmpty(retweet.getThumbnailUrl())) {
				viewHolder.retweetPictureView.setTag(retweet.getThumbnailUrl());
				ImageLoader.display(retweet.getThumbnailUrl(), new PictureLoadCallback(this, viewHolder)); 
				viewHolder.retweetPictureView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.retweetPictureView.setVisibility(View.GONE);
			}
			viewHolder.retweetLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.retweetLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
