package com.ixnelio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnelio.framework.R;

/**
 * 页码圆点指示器
 */
public class IndexerView extends LinearLayout {

	private int focusedRes = R.drawable.lib_page_control_active;
	private int normalRes = R.drawable.lib_page_control;
	private int margin = 0;

	public IndexerView(Context context) {
		super(context);
	}

	public IndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicatorDrawables(int focusedRes, int normalRes) {
		this.focusedRes = focusedRes;
		this.normalRes = normalRes;
	}

	public void setMargins(int m) {
		margin = m;
	}

	/** 重建 count 个圆点并选中 current */
	public void initIndicators(int count, int current) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			addView(new ImageView(getContext()), lp);
		}
		setCurrentPosition(current);
	}

	public void setCurrentPosition(int pos) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == pos ? focusedRes : normalRes);
		}
	}
}
