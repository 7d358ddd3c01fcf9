package com.mirito.szrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ShopInfo;

import java.util.HashMap;
import java.util.List;

/**
 * One day's paper: a group per page (ShopInfo), its articles (NewsItem) as children, each with its
 * comment count once the counts have loaded.
 */
public class PaperGroupAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List groups = null;
	/** Article id to comment count. */
	private HashMap commentCounts = null;

	public PaperGroupAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setGroups(List groups) {
		this.groups = groups;
	}

	public void setCommentCounts(HashMap commentCounts) {
		this.commentCounts = commentCounts;
	}

	/** A page's articles load later, so the list may still be null. */
	private List children(int groupPosition) {
		return ((ShopInfo) getGroup(groupPosition)).getPhotos();
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children(groupPosition) != null ? children(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup p) {
		if (v == null) {
			v = View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
		}
		// The page's Chinese name, as ArticleActivity titles it.
		((TextView) v).setText(((ShopInfo) getGroup(groupPosition)).getAddress());
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup p) {
		NewsItem item = (NewsItem) getChild(groupPosition, childPosition);
		String title = item.getTitle();
		v = NotificationAdapter.bindRow(context, v, item.getUrl(), title != null ? Html.fromHtml(title) : "",
				item.getLocation() != null ? Html.fromHtml(item.getLocation()).toString().trim() : "", null);
		String count = commentCounts != null ? (String) commentCounts.get(item.getId()) : null;
		// "-1": comments are closed, shown as 0 (no badge).
		if (StringUtils.isNotEmpty(count) && !"0".equals(count) && !"-1".equals(count)) {
			TextView badgeView = ((ArticleHolder) v.getTag()).badgeView;
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(count);
		}
		return v;
	}
}
