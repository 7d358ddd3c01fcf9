package com.mirito.szrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.model2.PaperArticle;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.util.CacheUtils;

import java.util.List;

/**
 * Recent interactions: likes of the user's posts (Product) or replies to them (PaperArticle),
 * whichever list the like mode selects.
 */
public class NotificationAdapter extends BaseAdapter {

	private Context context;
	private boolean likeMode = false;
	private List likedList = null;
	private List replyList = null;

	public NotificationAdapter(Context context) {
		this.context = context;
	}

	public void setLikeMode(boolean likeMode) {
		this.likeMode = likeMode;
	}

	public void setLikedList(List likedList) {
		this.likedList = likedList;
	}

	public void setReplyList(List replyList) {
		this.replyList = replyList;
	}

	private List items() {
		return likeMode ? likedList : replyList;
	}

	@Override
	public int getCount() {
		return items() != null ? items().size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items() != null ? items().get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		if (likeMode) {
			// The liker's name and icon, the liked post and the time of the post.
			Product item = (Product) getItem(pos);
			return bindRow(context, v, item.getNote(), item.getRemark(), item.getDescription(), item.getRelativeTime());
		}
		PaperArticle item = (PaperArticle) getItem(pos);
		return bindRow(context, v, item.getImageUrl(), item.getPageNumber(), item.getArticleId(), item.getRelativeTime());
	}

	/**
	 * Fills a row of the layout ArticleAdapter shows replies in: icon, name, text and time. The
	 * badge is hidden; the row keeps its ArticleHolder as tag.
	 */
	static View bindRow(Context context, View v, String icon, CharSequence name, CharSequence text, CharSequence time) {
		if (v == null) {
			v = ArticleAdapter.newRow(context);
		}
		ArticleHolder holder = (ArticleHolder) v.getTag();
		holder.imageView.setImageDrawable(null);
		holder.imageView.setTag(icon);
		holder.imageView.setVisibility(StringUtils.isNotEmpty(icon) ? View.VISIBLE : View.GONE);
		if (StringUtils.isNotEmpty(icon)) {
			ImageLoader.display(icon, CacheUtils.encodeToPort18013(icon), new ArticleLoadCallback(null, holder));
		}
		holder.badgeView.setVisibility(View.GONE);
		holder.descView.setText(name);
		holder.sourceView.setText(text);
		holder.dateView.setText(time);
		return v;
	}
}
