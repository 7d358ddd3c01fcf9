package com.ixnelio.framework.view;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelio.framework.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表的头部：两个列表视图共用的拖动与状态逻辑
 */
class RefreshHeader {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部下拉距离之比 */
	private static final int RATIO = 3;

	private final ListView list;
	private final View head;
	private final ImageView arrow;
	private final View progress;
	private final TextView tips;
	private final TextView lastUpdated;
	private final int headHeight;

	OnRefreshListener listener;
	private int state = DONE;
	private boolean tracking;
	private float startY;

	RefreshHeader(ListView list) {
		this.list = list;
		head = LayoutInflater.from(list.getContext()).inflate(R.layout.pulltorefreshlistview_head, null);
		arrow = (ImageView) head.findViewById(R.id.head_arrowImageView);
		progress = head.findViewById(R.id.head_progressBar);
		tips = (TextView) head.findViewById(R.id.head_tipsTextView);
		lastUpdated = (TextView) head.findViewById(R.id.head_lastUpdatedTextView);
		head.measure(0, 0);
		headHeight = head.getMeasuredHeight();
		head.setPadding(0, -headHeight, 0, 0);
		list.addHeaderView(head, null, false);
	}

	/** 只跟踪手势，不消费事件 */
	void onTouchEvent(MotionEvent ev) {
		if (listener == null || state == REFRESHING) {
			return;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tracking = list.getFirstVisiblePosition() == 0;
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!tracking && list.getFirstVisiblePosition() == 0) {
				tracking = true;
				startY = ev.getY();
			}
			if (tracking) {
				int pull = (int) (ev.getY() - startY) / RATIO;
				if (pull <= 0) {
					setState(DONE);
				} else {
					setState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					head.setPadding(0, pull - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				listener.onRefresh();
			} else {
				setState(DONE);
			}
			break;
		}
	}

	void onRefreshComplete() {
		setState(DONE);
		lastUpdated.setText("最近更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	private void setState(int newState) {
		if (state == newState) {
			return;
		}
		state = newState;
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		if (state == DONE) {
			tips.setText("下拉刷新");
			head.setPadding(0, -headHeight, 0, 0);
		} else if (state == PULL_TO_REFRESH) {
			tips.setText("下拉刷新");
		} else if (state == RELEASE_TO_REFRESH) {
			tips.setText("松开刷新");
		} else {
			tips.setText("正在刷新...");
			head.setPadding(0, 0, 0, 0);
		}
	}
}
