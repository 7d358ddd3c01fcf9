/*
 * Gives subclasses a shared title-bar frame. Every setContentView variant ends in the
 * three-argument form, which inflates base_activity, caches its title, buttons, progress bar and
 * loading views, and puts the subclass content into its content_layout. setLoadingVisible,
 * setLoadingText, hideBackButton and showMenuButton therefore need setContentView to have run
 * first, while setTitleText and the progress methods skip silently until then. setTitle(int)
 * writes into the custom title view, not the window title.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.szrb.R;

public class BaseTitleActivity extends Activity {

	public static final String TAG = BaseTitleActivity.class.getSimpleName();

	protected ImageButton backButton;

	protected ImageButton menuButton;

	private TextView titleView;

	private ProgressBar progressBar;

	private RelativeLayout loadingLayout;

	private TextView loadingText;

	/**
	 * Created with the field, before any view exists; it is attached to the back button each time
	 * setContentView builds the frame.
	 */
	private View.OnClickListener backListener = new BackClickListener(this);

	public void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void setLoadingText(String text) {
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(text);
	}

	public void setTitleText(String text) {
		if (titleView != null) {
			// Titles longer than 11 characters shrink to 16sp; shorter ones keep the layout's 18sp.
			if (text.length() > 11) {
				titleView.setTextSize(16);
			} else {
				titleView.setTextSize(18);
			}
			titleView.setText(text);
		}
	}

	/**
	 * Subclasses return a layout id here to have it inflated into the frame when setContentView is
	 * given a null view; the default 0 leaves the content area empty.
	 */
	protected int getContentLayoutId() {
		return 0;
	}

	public void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	public RelativeLayout getLoadingLayout() {
		return loadingLayout;
	}
	
	public void hideBackButton(){
		backButton.setVisibility(View.INVISIBLE);
	}
	
	public void showMenuButton(){
		menuButton.setVisibility(View.VISIBLE);
	}
	
	public ImageButton getMenuButton(){
		return menuButton;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		View view = View.inflate(this, layoutResID, null);
		this.setContentView(view);
	}

	@Override
	public void setContentView(View view) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.setContentView(view, params);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// A fresh frame is inflated on every call, so the cached view fields always point at the
		// frame most recently set. The caller's params size the frame, while the content view
		// itself is always stretched to fill content_layout.
		View layout = View.inflate(this, R.layout.base_activity, null);
		backButton = (ImageButton) layout.findViewById(R.id.left_button);
		menuButton = (ImageButton) layout.findViewById(R.id.menu_button);
		progressBar = (ProgressBar) layout.findViewById(R.id.title_progressbar);
		loadingLayout = (RelativeLayout) layout
				.findViewById(R.id.loading_layout);
		loadingText = (TextView) layout.findViewById(R.id.loading_text);
		titleView = (TextView) layout.findViewById(R.id.title_text);
		FrameLayout contentLayout = (FrameLayout) layout
				.findViewById(R.id.content_layout);
		if (view != null) {
			contentLayout.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		} else if (getContentLayoutId() != 0) {
			LayoutInflater.from(this).inflate(getContentLayoutId(),
					contentLayout, true);
		}
		backButton.setOnClickListener(backListener);
		super.setContentView(layout, params);
	}

	@Override
	public void setTitle(int resid) {
		setTitleText(getString(resid));
	}
}
