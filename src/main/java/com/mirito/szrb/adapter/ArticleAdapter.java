/*
 * Binds a list of PaperArticle items to rows of activity_newspaper_item_layout. setItems replaces
 * the backing list, and the count and item lookups read it. getView either reuses a recycled row
 * or builds one with newRow, then fills the row's ArticleHolder from the article. The thumbnail
 * loads asynchronously through ImageLoader.display. The url stored as the ImageView tag lets
 * ArticleLoadCallback drop results for rows that have since been rebound.
 */
package com.mirito.szrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PaperArticle;
import com.mirito.szrb.util.CacheUtils;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	public static final String TAG = ArticleAdapter.class.getSimpleName();
	
	private Context context;
	/**
	 * Holds PaperArticle objects, since getView casts each item, so any other type throws
	 * ClassCastException; null reads as an empty list.
	 */
	private List items = null;

	public ArticleAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items!=null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items!=null ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup p) {
		// A recycled row already carries the ArticleHolder tag set by newRow, so only a null view
		// needs building.
		if (v == null) {
			v = newRow(context);
		}
		ArticleHolder holder = (ArticleHolder) v.getTag();
		
		PaperArticle item = (PaperArticle)getItem(pos);
		String url = item.getImageUrl();
		String cachePath = CacheUtils.encodeToPort18013(url);
		// Clearing first keeps a recycled row from showing the previous article's thumbnail until
		// the new one arrives.
		holder.imageView.setImageDrawable(null);
		holder.imageView.setTag(url);
		ImageLoader.display(url, cachePath, new ArticleLoadCallback(this, holder));

		holder.badgeView.setVisibility(View.GONE);
		holder.dateView.setText(item.getRelativeTime());
		holder.descView.setText(item.getPageNumber());
		holder.sourceView.setText(item.getArticleId());
        	
        return v;
	}
	

	/** A row of the article layout, with its ArticleHolder as tag. */
	static View newRow(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.activity_newspaper_item_layout, null);
		ArticleHolder holder = new ArticleHolder();
		holder.imageView = (ImageView) v.findViewById(R.id.thumb);
		holder.descView = (TextView) v.findViewById(R.id.desc_text_view);
		holder.dateView = (TextView) v.findViewById(R.id.date_text_view);
		holder.badgeView = (TextView) v.findViewById(R.id.count_text_view);
		holder.sourceView = (TextView)v.findViewById(R.id.newspaper_name_text_view);
		v.setTag(holder);
		return v;
	}
}
