/*
 * Shows NewsItem entries as rows with a thumbnail, an HTML-rendered title and a count badge.
 * getView reuses a tagged row or inflates footer_slideimage_layout and builds an ImageTextHolder,
 * then binds the item. The thumbnail loads asynchronously, and ImageTextLoadCallback applies it
 * only while the thumbnail's tag still equals the requested url.
 */
package com.mirito.szrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.util.CacheUtils;

import java.util.List;

/**
 * 列表
 */
public class ImageTextAdapter extends BaseAdapter {

	
	private Context context;
	private List items = null;

	public ImageTextAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the list passed to setItems itself, not a copy.
	 */
	public List getItems() {
		return items;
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
		ImageTextHolder holder;
		if (v != null && v.getTag() != null) {
			holder = (ImageTextHolder) v.getTag();
		} else {
			v = LayoutInflater.from(context).inflate(R.layout.footer_slideimage_layout, null);
			holder = new ImageTextHolder(this);
			holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.count = (TextView) v.findViewById(R.id.count);
			v.setTag(holder);
		}
		
		// Cleared before every bind so a recycled row never shows an old thumbnail while the new
		// one loads.
		holder.thumbnail.setImageDrawable(null);
	    NewsItem entity = (NewsItem) getItem(pos);
	    if (entity!= null) {
	        String url = entity.getUrl();
	        String cachePath = CacheUtils.encodeToPort18013(url);
	        holder.thumbnail.setTag(url);
	        ImageLoader.display(url, cachePath, new ImageTextLoadCallback(this, holder));
	        
	        String title = entity.getTitle();
	        if (title!=null) 
	        	holder.title.setText(Html.fromHtml(title));
	        else
	        	holder.title.setText("");
	        
	        // The badge appears only for two or more segments: "a%%b%%c" counts 3 and shows 3,
	        // while "a" or an empty string counts 1 and hides it.
	        int count = countSegments(entity.getCategory());
	        if (count>1) {
            	holder.count.setVisibility(View.VISIBLE);
            	holder.count.setText(String.valueOf(count));
            } else {
            	holder.count.setVisibility(View.GONE);
            }
		} else {
        	// A null tag equals no url, so a load still pending from this row's previous item is
        	// ignored by the callback.
        	holder.thumbnail.setTag(null);
   
        	holder.title.setText(""); 
        	holder.count.setVisibility(View.GONE);
        }
        
        return v;
	}
	
	private int countSegments(String body){
		// String.split drops trailing empty segments, so "a%%b%%" counts 2.
		return body.split("%%").length;
	}
}
