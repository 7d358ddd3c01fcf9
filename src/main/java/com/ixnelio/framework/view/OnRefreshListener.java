package com.ixnelio.framework.view;

/**
 * 下拉刷新回调，由 PullToRefreshListView / PullToRefreshExpandListView 在松手刷新时调用
 */
public interface OnRefreshListener {
	void onRefresh();
}
