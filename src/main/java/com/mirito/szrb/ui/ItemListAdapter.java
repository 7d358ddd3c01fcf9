/*
 * Feeds a ListView with rows built from SimpleInfo items, each showing an asynchronously loaded
 * thumbnail and three text fields. Rows are recycled through an ItemViewHolder stored as the row
 * view's tag. The thumbnail view's own tag holds the item link, so ImageLoadCallback can ignore
 * loads that finish for a row's earlier item. The list is supplied by setItems and appears only
 * after the caller notifies a data change.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.SimpleInfo;
import com.mirito.szrb.util.CacheUtils;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private Context context;

    private ListView listView;

    /**
     * Null until setItems is called; while it is null the adapter reports zero rows.
     */
    private List items = null;

    public ItemListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        // Inflation and the four view lookups happen only for a fresh row; a recycled row reuses
        // the holder kept in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2130903076, null);
            viewHolder = new ItemViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.news_thumb);
            viewHolder.title = (TextView) view.findViewById(R.id.news_title);
            viewHolder.source = (TextView) view.findViewById(R.id.newsrc_name);
            viewHolder.time = (TextView) view.findViewById(R.id.news_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        SimpleInfo item = (SimpleInfo) getItem(position);
        if (item == null) {
            // Past the end of the list getItem gives null, and then the method returns no view.
            return null;
        }

        // The tag must be set before display starts, because the callback compares the loaded link
        // against this tag before setting the image.
        viewHolder.image.setTag(item.getLink());
        String path = CacheUtils.encodeToPort18013(item.getLink());
        ImageLoader.display(item.getLink(), path, new ImageLoadCallback(this, viewHolder));
        // The title view shows the item's summary, and the source view shows its title.
        viewHolder.title.setText(item.getSummary());
        viewHolder.source.setText(item.getTitle());
        viewHolder.time.setText(item.getDate());
        return view;
    }
}
