/*
 * Binds a list of NewsItem objects to comment rows. getView inflates a row or reuses a recycled
 * one, then fills the title, the comment count and a truncated summary. It also starts an
 * asynchronous avatar load through ImageLoader, and the callback applies the drawable only if the
 * row's image tag still equals that url. The list comes in through setComments and is held by
 * reference.
 */
package com.mirito.szrb.comment;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.util.CacheUtils;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Null until setComments is called; getCount then reports 0, so no row is requested.
	 */
	private List comments = null;

	public CommentAdapter2(Context context) {
		this.context = context;
	}

	public void setComments(List comments) {
		this.comments = comments;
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
		NewsItem item = (NewsItem) comments.get(position);
		// Ids must be numeric strings; anything else makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(item.getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_comment_item, null);
			holder = new ViewHolder2(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.article_comment_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.article_comment_title);
			holder.summary = (TextView) convertView
					.findViewById(R.id.article_comment_summary);
			holder.count = (TextView) convertView
					.findViewById(R.id.article_comment_count);
			holder.imageContainer = (RelativeLayout) convertView
					.findViewById(R.id.article_comment_image_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		NewsItem info = (NewsItem) getItem(position);
		if (info.getTitle() != null) {
			holder.title.setText(Html.fromHtml(info.getTitle()));
		} else {
			holder.title.setText("");
		}
		String summary = StringUtils.isNotEmpty(info.getLocation()) ? info
				.getLocation() : "";
		int summaryLen = context.getResources().getInteger(
				R.integer.length_with_no_image);
		String count = info.getExtra();
		// Empty, "0" and "-1" counts all show an empty label instead of a count.
		if (StringUtils.isEmpty(count) || count.equals("0")
				|| count.equals("-1")) {
			holder.count.setText("");
		} else {
			holder.count.setText(context.getString(R.string.comment_count,
					count));
		}
		// Clears any avatar left on a recycled row before the new one loads.
		holder.image.setImageBitmap(null);
		String url = ((NewsItem) comments.get(position)).getUrl();
		if (url == null || url.length() == 0) {
			holder.imageContainer.setVisibility(View.GONE);
		} else {
			summaryLen = context.getResources().getInteger(
					R.integer.length_with_image);
			holder.imageContainer.setVisibility(View.VISIBLE);
			// The tag pairs with AvatarImageCallback, which drops a late result if the row has
			// since been rebound to another url.
			holder.image.setTag(url);
			ImageLoader.display(url, CacheUtils.encodeToPort18013(url),
					new AvatarImageCallback(this, holder));
		}
		// Truncation runs last because summaryLen depends on whether the row has an image; e.g. a
		// limit of 30 and a 40-char summary keeps 29 chars plus the ellipsis, 30 in all.
		Spanned span = Html.fromHtml(summary);
		if (span.length() > summaryLen) {
			holder.summary.setText(span.subSequence(0, summaryLen - 1) + "…");
		} else {
			holder.summary.setText(span);
		}
		return convertView;
	}
}
