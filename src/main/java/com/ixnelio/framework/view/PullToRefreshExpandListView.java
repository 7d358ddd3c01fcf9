package com.ixnelio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 可展开的下拉刷新列表：在顶部下拉并松开后调用 OnRefreshListener，刷新完成后调用 onRefreshComplete
 */
public class PullToRefreshExpandListView extends ExpandableListView {

	private final RefreshHeader header;

	public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(this);
	}

	/** 替换之前设置的监听器 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		header.listener = listener;
	}

	/** 未在刷新时调用也无妨 */
	public void onRefreshComplete() {
		header.onRefreshComplete();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		header.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
