/*
 * Home screen that lays product cards out in two side-by-side ListViews, each with its own
 * CardAdapter and linked through paired scroll listeners. Items are loaded by LoadItemListTask in
 * pages of 10, keyed by a last id for each column, and leftHeight and rightHeight are zeroed
 * whenever a load starts from id "0". onCreate builds the views, sets contentWidth and
 * itemBaseHeight for measureItemHeight, and starts the banner load and the first page. onResume
 * fetches the banner again each time and reloads the list only when the left column's items are
 * null or empty.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirito.szrb.R;
import com.mirito.szrb.adapter.CardAdapter;
import com.mirito.szrb.model.MarqueeTextView;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

public class HomeActivity2 extends Activity {

	private ImageButton menuButton;
	private ImageButton hideBannerButton;
	
	MarqueeTextView marqueeText;
	
	View searchView;
	LinearLayout headerLayout;
	private LinearLayout loadingLayout;
	private TextView loadingText;
	private LinearLayout listContainer;
	ListView leftList;
	ListView rightList;
	ProgressBar progressBar;
	
	CardAdapter leftAdapter;
	CardAdapter rightAdapter;
	
	/**
	 * Simple class name, fixed when the instance is created.
	 */
	final String tag = getClass().getSimpleName();
	
	private String[] tabNames = { "全部", "苏报采编", "网友原创" };
	
	List leftItems;
	List rightItems;
	
	private boolean isRefreshing = false;
	private boolean hasMore = false;
	
	float touchStartX = 0;
	float touchStartY = 0;
	
	private int contentWidth = 0;
	private int itemBaseHeight = 0;
	
	boolean pendingScroll = false;
	boolean autoScrollEnabled = true;
	
	/**
	 * Per-column heights, reset to 0 on every load from the top.
	 */
	long leftHeight = 0;
	long rightHeight = 0;
	
	/**
	 * At most one list load is kept. loadData cancels the previous task, with interruption
	 * allowed, before starting a new one.
	 */
	LoadItemListTask loadTask = null;
	
	View.OnClickListener clickListener = new HomeClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);
	
	// Card height: scaled image height, a text block sized by detail length, plus the fixed card part.
	private int measureItemHeight(Product item) {
		int height = 0;
		// Quantity is used as the source width and sales as the source height.
		int original_width = item.getQuantity();
		int original_height = item.getSales();

		if (original_width != 0 && original_height != 0) {
			// Integer math: height 400, width 200, contentWidth 600 gives 400 * 300 / 200 = 600. A
			// zero in either value skips the image part.
			height = original_height * (contentWidth / 2) / original_width;
		}

		int baseContentHeight = 0;
		String str = item.getDetail();
		// A null detail adds no text height.
		if (str != null) {
			// The text block grows by 30 per 11 characters and is capped at 210 above 66
			// characters. A 25-character detail falls in the 23 to 33 band and gives 90.
			if (str.length() <= 11) {
				baseContentHeight = 30;
			} else if (str.length() > 11 && str.length() <= 22) {
				baseContentHeight = 60;
			} else if (str.length() > 22 && str.length() <= 33) {
				baseContentHeight = 90;
			} else if (str.length() > 33 && str.length() <= 44) {
				baseContentHeight = 120;
			} else if (str.length() > 44 && str.length() <= 55) {
				baseContentHeight = 150;
			} else if (str.length() > 55 && str.length() <= 66) {
				baseContentHeight = 180;
			} else {
				baseContentHeight = 210;
			}
		}
		
		// With the earlier example, a 600 image and a 90 text block give 690 plus itemBaseHeight.
		return height + baseContentHeight + itemBaseHeight;
	}

	/**
	 * Static entry point to the private measurement, for code that holds an activity reference.
	 */
	static int measureItemHeight(HomeActivity2 activity, Product item) {
		return activity.measureItemHeight(item);
	}

	/**
	 * Returns "0" for a null or empty list, which loadData treats as loading from the top.
	 * Otherwise it returns the title of the last item.
	 */
	String lastItemId(List data) {
		String lastId = "0";
		if (data != null && data.size() != 0) {
			lastId = ((Product) data.get(data.size() - 1)).getTitle();
		}
		return lastId;
	}
	
	private void initViews() {
		searchView = findViewById(R.id.home_header_search_area);
		searchView.setOnClickListener(clickListener);
		menuButton = (ImageButton) findViewById(R.id.home_header_menu_btn);
		menuButton.setOnClickListener(clickListener);
		
		headerLayout = (LinearLayout) findViewById(R.id.home_header_banner_layout);
		
		marqueeText = (MarqueeTextView) findViewById(R.id.home_header_banner_text);
		hideBannerButton = (ImageButton) findViewById(R.id.home_header_banner_hide_button);
		hideBannerButton.setOnClickListener(new HomeHideBannerListener(this));
		
		loadingLayout = (LinearLayout) findViewById(R.id.home_loading);
		loadingText = (TextView) findViewById(R.id.loading_text_view);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress_view);
		
		listContainer = (LinearLayout) findViewById(R.id.list_main);
		
		leftAdapter = new CardAdapter(this);
		rightAdapter = new CardAdapter(this);
		leftList = (ListView) findViewById(R.id.list_left);
		rightList = (ListView) findViewById(R.id.list_right);
		leftList.setSelector(R.drawable.activate_bg_1);
		rightList.setSelector(R.drawable.activate_bg_1);
		
		// Scroll listeners are installed before the adapters are set.
		bindScrollSync(leftList, rightList);
		
		leftList.setAdapter(leftAdapter);
		rightList.setAdapter(rightAdapter);
		
		leftList.setOnItemClickListener(itemClickListener);
		rightList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Comparing with "0" ignores case. Only the left id decides whether the heights are reset.
	 */
	void loadData(final String leftLastId, String rightLastId) {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		// A left last id of "0" means reload from the top, so the column heights are reset.
		if (leftLastId.equalsIgnoreCase("0")) {
			leftHeight = 0;
			rightHeight = 0;
		}
		loadTask = new LoadItemListTask(this, 10, leftLastId, rightLastId);
		loadTask.execute();
	}
	
	/**
	 * Puts a listener on each list, and each listener is given both lists in opposite order.
	 */
	public void bindScrollSync(ListView dragTarget, ListView scrollTarget) {
		scrollTarget.setOnScrollListener(new HomeScrollSyncListener(this,
				dragTarget, scrollTarget));
		dragTarget.setOnScrollListener(new HomeScrollSyncAltListener(this, scrollTarget, dragTarget));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home2);
		initViews();
		// Screen width minus 24dp. measureItemHeight scales images to half of this value.
		contentWidth = getWindowManager().getDefaultDisplay().getWidth()
				- DisplayUtils.dipToPx(this, 24.0F);
		// 75dp converted to pixels, plus 28, added to every card height.
		itemBaseHeight = DisplayUtils.dipToPx(this, 75.0F) + 28;
		// Both values above are set before the first page load is started.
		new LoadBannerTask(this).execute();
		loadData("0", "0");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty left column on resume triggers a fresh load from the top.
		if((leftItems == null) || (leftItems.size() == 0)) {
			leftHeight = 0;
			rightHeight = 0;
			loadData("0", "0");
		}
		new LoadBannerTask(this).execute();
	}
	
}
