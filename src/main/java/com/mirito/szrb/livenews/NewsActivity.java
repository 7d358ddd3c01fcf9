/*
 * Shows one day's paper as an expandable list of pages and their articles, with a header pager of
 * recommended articles and a grid of all articles as the other view. loadPaper drives loading: it
 * starts a GroupLoadTask for comment counts and, unless a load is already running, a PaperLoader
 * on the app thread pool, whose messages ActivityHandler turns into UI updates and a follow-up
 * ArticleListLoadTask. The page list is stored in PaperCache by paper type, and paperGroups refers
 * to that same list for the adapter. Each listener class holds this activity and reads or changes
 * its package-private fields directly.
 */
package com.mirito.szrb.livenews;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.IndexerView;
import com.ixnelio.framework.view.PullToRefreshExpandListView;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ArticleOpenCallback;
import com.mirito.szrb.adapter.ArticlePagerAdapter;
import com.mirito.szrb.adapter.ImageTextAdapter;
import com.mirito.szrb.adapter.PaperGroupAdapter;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ShopInfo;
import com.mirito.szrb.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class NewsActivity extends BaseTitleActivity {
	
	/**
	 * Log tag used by this screen's helper classes.
	 */
	final String TAG2 = getClass().getSimpleName();
	
	/** 类别 */
	String paperType = "szrb";
	
	/** 报纸日期，如20110307 */
	String paperDate;

	/**
	 * Set to an ActivityHandler in initViews; PaperLoader posts its progress messages here from a
	 * worker thread, so it must exist before loadPaper runs.
	 */
	Handler handler; 
	
	/**
	 * Group positions in this list match indexes in paperGroups, which ChildClickListener and
	 * PaperLoader's message arguments rely on.
	 */
	PullToRefreshExpandListView groupList = null;
	
	/** 打开报纸版面页面 */
	private Button calendarButton;
	
	/** 日期按钮，点击显示日历对话框 */
	Button titleButton;
	
	/** 切换显示方式 */
	Button pageToggleButton;
	
	/** 扩展全部按钮 */
	Button expandToggleButton;
	
	/**
	 * Top bar holding the title button; slid in and out by showHeader and hideHeader.
	 */
	private LinearLayout headerLayout;
	
	/**
	 * Hidden by showArticleList, which runs on messages 1, 3 and 4, so it disappears once any load
	 * result arrives.
	 */
	private RelativeLayout emptyView;
	
	/**
	 * Created while paperGroups is still null; showArticleList hands it the real list later.
	 */
	PaperGroupAdapter groupAdapter;
	
	/**
	 * 缓存分组数据
	 */
	List paperGroups;
	
	/**
	 * 控制更新中状态
	 */
	boolean loading;
	
	/**
	 * Backs grid mode and is refilled by updateGridView each time grid mode is entered.
	 */
	ImageTextAdapter gridAdapter;
	
	GridView gridView;
	
	/**
	 * Recommended articles set by ArticleListLoadTask; ArticleOpenListener passes the whole list
	 * on.
	 */
	List articleList;

	ArticlePagerAdapter headerAdapter;
	
	ViewPager viewPager;
	
	IndexerView indexerView;
	
	/**
	 * Container in the list header for the pager and indexer; visible only when recommended
	 * articles exist.
	 */
	View headerView;
	
	DatePickerDialog datePicker;
	
	/**
	 * True while the grid is shown instead of the list; PaperToggleClickListener flips it and the
	 * date button resets it.
	 */
	boolean gridMode = false;
	
	/**
	 * Tracks the top bar's state so TouchListener animates only on a change.
	 */
	boolean headerVisible = true;
	
	/**
	 * Direction flag for ExpandToggleClickListener: true means the next tap collapses.
	 */
	boolean expanded = true;
	
	/**
	 * Y of the last ACTION_DOWN; TouchListener compares it with touchY against a 50-pixel
	 * threshold.
	 */
	float touchDownY = 0;
	
	float touchY = 0;
	
	View.OnTouchListener touchListener = new TouchListener(this);
	
	/**
	 * Static, reloaded on every initViews and played by showHeader and hideHeader.
	 */
	static Animation slideInAnimation;
	static Animation slideOutAnimation;
	
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	
	ArticleOpenCallback articleOpenListener = new ArticleOpenListener(this);
	
	ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	View.OnClickListener clickListener = new DateButtonClickListener(this);
	
	/**
	 * Reads a date with readFirstLine off the UI thread, then loads it through PrevDateApplier
	 * when it has 8 characters.
	 */
	private Runnable loadRunnable = new PrevDateLoader(this);
	
	private Runnable newestRunnable = new NextDateLoader(this);
	
	/**
	 * Must run on the UI thread because it changes views. The title button stays unclickable until
	 * ActivityHandler handles message 3 or 4.
	 */
	final void loadPaper(final String date, boolean longTimeCache) {
		titleButton.setText("正在获取...");
		titleButton.setClickable(false);
		setToggleEnabled(false);
		
		Logger.info(TAG2, "GET PAPER TYPE: [" + paperType + "] PAPER DATE: [" + date + "]");
		// Comment counts are fetched on every call, even when a page load is already in progress.
		new GroupLoadTask(NewsActivity.this).execute(paperType, date);
		
		// loading is set here before the worker starts, so a second call made before PaperLoader
		// posts message 100 cannot start another loader; ActivityHandler clears it on message 200.
		if (!loading) {
			loading = true;
			MyApplication.getThreadPool().execute(new PaperLoader(NewsActivity.this, date));
		}
	}
	
	/**
	 * Only the list/grid toggle is affected; ActivityHandler disables it at message 100 and
	 * re-enables it at message 200.
	 */
	void setToggleEnabled(boolean enable) {
		pageToggleButton.setEnabled(enable);
	}
	
	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		
		// A FLAG extra replaces the default paper type; without one the default stays.
		if (bundle != null) {
			if (bundle.getString("FLAG") != null) {
				paperType = bundle.getString("FLAG");
			}
		}
		
		// May be null; onResume then asks NewestDateTask for the newest date instead of loading
		// this one.
		paperDate = getIntent().getStringExtra("pagelayout_date");
		
		handler = new ActivityHandler(this);
		
		headerLayout = (LinearLayout) findViewById(R.id.pagelayout_header);
		
		titleButton = (Button) headerLayout.findViewById(R.id.pagelayout_myname);
		titleButton.setOnClickListener(clickListener);
		
		calendarButton = (Button) findViewById(R.id.pagelayout_calendar);
		calendarButton.setOnClickListener(new PageLayoutClickListener(this));
		
		groupList = (PullToRefreshExpandListView) findViewById(R.id.pagelayout_expand_listview);
		groupList.setOnRefreshListener(new RefreshListener(this));
		
		pageToggleButton = (Button) findViewById(R.id.pagelayout_page_switch);
		pageToggleButton.setOnClickListener(new PaperToggleClickListener(this));
		
		expandToggleButton = (Button) findViewById(R.id.pagelayout_expand_switch);
		expandToggleButton.setOnClickListener(new ExpandToggleClickListener(this));
		
		emptyView = (RelativeLayout) findViewById(R.id.pagelayout_empty_view);
		
		// Passing null removes the list's default group indicator.
		groupList.setGroupIndicator(null);
		
		groupAdapter = new PaperGroupAdapter(this, paperGroups);
		
		groupList.setOnChildClickListener(childClickListener);
		
		Calendar cal = Calendar.getInstance();
		// Starts at today; DateButtonClickListener moves it to the shown paper date each time it
		// opens.
		datePicker = new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		
		View holderView = View.inflate(this, R.layout.pagelayout_listview_header, null);
		headerView = holderView.findViewById(R.id.pagelayout_listview_header);
		viewPager = (ViewPager) holderView.findViewById(R.id.pagelayout_header_viewpager);
		// Hidden until ArticleListLoadTask finds at least one recommended article.
		headerView.setVisibility(View.GONE);
		
		// The header is added before setAdapter further down, an order older Android list views
		// require.
		groupList.addHeaderView(holderView);
		headerAdapter = new ArticlePagerAdapter(NewsActivity.this);
		headerAdapter.setOnArticleOpenListener(articleOpenListener);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		indexerView = (IndexerView) headerView.findViewById(R.id.pagelayout_header_indexer);
		
		groupList.setAdapter(groupAdapter);
		
		gridView = (GridView) findViewById(R.id.pagelayout_gridview);
		gridAdapter = new ImageTextAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
		// Both views share one listener, so dragging either one shows or hides the top bar.
		gridView.setOnTouchListener(touchListener);
		groupList.setOnTouchListener(touchListener);
	}
	
	/**
	 * Pushes the current paperGroups into the adapter; called after each change to that list so
	 * adapter positions stay in step with it.
	 */
	final void showArticleList() {
		emptyView.setVisibility(View.GONE);
		groupList.setVisibility(View.VISIBLE);
		groupAdapter.setGroups(paperGroups);
		groupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes groups whose photo list is null or empty, in place. Because paperGroups is the list
	 * held by PaperCache, the cache loses them too. For groups with 5, 0 and 3 items, two groups
	 * remain and the adapter is refreshed; if nothing was removed, no refresh happens.
	 */
	final void removeEmptyGroups() {
		if (paperGroups != null) {
			Iterator it = paperGroups.iterator();
			boolean remove = false;
			while (it.hasNext()) {
				ShopInfo group = (ShopInfo) it.next();
				List childList = group.getPhotos();
				if (childList == null || childList.size() == 0) {
					it.remove();
					remove = true;
				}
			}
			if (remove) {
				showArticleList();
			}
		}
	}
	
	/**
	 * Builds the grid from the cached page list rather than paperGroups by flattening each group's
	 * children in page order and keeping only NewsItem entries with a non-empty URL. With no
	 * cached list, the adapter is given null.
	 */
	final void updateGridView() {
		List list = PaperCache.getPaperList(paperType);
		List newsList = null;
		if (list != null) {
			newsList = new ArrayList();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				ShopInfo group = (ShopInfo) iterator.next();
				List childList = group.getPhotos();
				if (childList != null) {
					Iterator childIterator = childList.iterator();
					while (childIterator.hasNext()) {
						Object obj = childIterator.next();
						if (obj instanceof NewsItem) {
							NewsItem newsItem = (NewsItem) obj;
							if (StringUtils.isNotEmpty(newsItem.getUrl()))
								newsList.add(newsItem);
						}
					}
				}
			}
		}
		gridAdapter.setItems(newsList);
		gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 补齐两位
	 */
	public String padTwoDigits(String date) {
		// Only a one-character string is padded: "7" gives "07", while "12" and null come back
		// unchanged.
		if (date != null && date.length() == 1) {
			return "0" + date;
		}
		return date;
	}
	
	/**
	 * Collapse each group.
	 * 
	 * Collapsing each group one more time if the first collapse fails.
	 */
	public void collapseAllGroups() {
		// Loops up to paperGroups.size(), so it relies on the list's groups matching paperGroups
		// one to one.
		if (groupList != null && paperGroups != null) {
			for (int i = 0; i < paperGroups.size(); i++) {
				if (groupList.isGroupExpanded(i)) {
					boolean groupCollapsed = groupList.collapseGroup(i);
					if (!groupCollapsed) {
						groupList.collapseGroup(i);
					}
				}
			}
		}
	}
	
	/**
	 * Expand each group.
	 * 
	 * Expanding each group one more time if the first expand fails.
	 */
	public void expandAllGroups() {
		if (groupList != null && paperGroups != null) {
			for (int i = 0; i < paperGroups.size(); i++) {
				if (!groupList.isGroupExpanded(i)) {
					boolean groupExpanded = groupList.expandGroup(i);
					// expand fail, expanding one more time.
					if (!groupExpanded) {
						groupList.expandGroup(i);
					}
				} else {
					groupList.expandGroup(i);
				}
			}
		}
	}
	
	/**
	 * Visibility is set before the animation starts, so the bar's final state holds when the
	 * animation ends.
	 */
	public void showHeader() {
		headerLayout.setVisibility(View.VISIBLE);
		headerLayout.startAnimation(slideInAnimation);
	}
	
	public void hideHeader() {
		headerLayout.setVisibility(View.INVISIBLE);
		headerLayout.startAnimation(slideOutAnimation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pagelayout);
		setTitle(2131099675);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only on first display: once paperGroups is set or a load is running, returning to
		// the screen does nothing. Without a network connection the toggle stays disabled and
		// nothing is loaded.
		if (paperGroups == null && !loading) {
			setToggleEnabled(false);
			if (MyApplication.isNetworkAvailable()) {
				if (StringUtils.isNotEmpty(paperDate)) {
					loadPaper(paperDate, false);
				} else {
					new NewestDateTask(NewsActivity.this).execute(paperType);
				}
			}
		}
	}
	
}
