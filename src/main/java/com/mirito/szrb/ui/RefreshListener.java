/*
 * Pull-to-refresh handler that reruns the three loaders; appendMessages is cleared first so the
 * post list is replaced instead of appended to.
 */
package com.mirito.szrb.ui;

import com.ixnelio.framework.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final PersonalInfoActivity activity;

    RefreshListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

	/**
	 * 下拉刷新时执行方法
	 */
	@Override
	public void onRefresh() {
		// 刷新用户实体
		new LoadUserInfoTask2(activity).execute();
		// 刷新动态列表
		activity.appendMessages = false;
		new LoadMessageListTask(activity, "0").execute();
		// 刷新统计面板
		new LoadProfileTask(activity).execute();
	}
}
