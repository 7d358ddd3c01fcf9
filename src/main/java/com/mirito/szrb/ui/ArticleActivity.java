/*
 * Shows one article out of a list passed in the launching intent, or one loaded from a deep link,
 * with a header of TextViews, a body filled by background tasks, a swipeable image flipper with
 * dot indicators and a list of related articles. launch packs the list, position, category and
 * title into extras that loadData reads back, and articleIndex and articleList then drive the
 * previous and next buttons. initViews must run before loadData, since loadData writes into the
 * views it looks up. Every touch reaches the GestureDetector through dispatchTouchEvent; onFling
 * pages images on sideways swipes and shows or hides the toolbar on vertical ones.
 */
package com.mirito.szrb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.IndexerView;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.model2.ShopInfo;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

/**
 * 
 * 将显示内容分开显示，在WebView上显示正文
 *
 */
public class ArticleActivity extends BaseTitleActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	final String tag = getClass().getSimpleName();

	/**分享按钮*/
	private ImageButton shareButton;
	/**评论按钮*/
	private ImageButton commentButton;
	/**评论输入框与按钮*/
	EditText commentInput;
	ImageButton sendButton;

	ProgressDialog progressDialog;
	
	/**图片索引布局*/
	private RelativeLayout indexLayout;
	/**分享的选项*/
	final PageRange[] shareOptions = new PageRange[] {
			new PageRange(this, R.string.share_weixin, R.drawable.wechat_small2),
			new PageRange(this, R.string.share_weixinpyq, R.drawable.wechat_small_moment1),
			new PageRange(this, R.string.share_weibo, R.drawable.sina_small),
			new PageRange(this, R.string.share_qzone, R.drawable.icon_qqzone_small),
			new PageRange(this, R.string.share_more, R.drawable.more_btn)};

	/**
	 * Built in initViews: hideAnim slides the toolbar down by its own height, showAnim slides it
	 * back up from there.
	 */
	private Animation hideAnim;
	private Animation showAnim;
	/**控制栏是否显示*/
	private boolean barVisible = true;
	/**是否显示评论栏*/
	private boolean commentBarShown = false;
	/**
	 * Number of index images, set only by splitPages; onFling stops paging forward at pageCount -
	 * 1.
	 */
	private int pageCount;
	/**图片切换视图*/
	private ViewFlipper imageFlipper;
	/**手势识别*/
	private GestureDetector gestureDetector;
	/**索引容器*/
	private LinearLayout indexContainer = null;
	/**页面索引控制器*/
	private IndexerView indexer = null;
	/**进度条*/
	ProgressBar loadingBar = null;
	/**
	 * Read from the "PAGE" extra; its address becomes the screen title and its photos become
	 * articleList.
	 */
	private ShopInfo pageInfo;
	/**
	 * The "CATEGORY" extra, passed on unchanged to ShareActivity.
	 */
	private String category;
	String inputText;
	/** The article body, shared as text. */
	String shareText;
	/**发布按钮*/
	private ImageButton publishButton;
	/**控制栏布局文件*/
	private View toolbarView;
	/**是否关闭评论*/
	boolean commentsClosed = false;
	/**是否收藏 1、收藏  0 、不收藏*/
	int collectState = 0;
	/**收藏按钮*/
	ImageButton collectButton;
	
	/**显示插图*/
	private String [] imageUrls = null;
	/**索引图片*/
	private String [] indexUrls = null;
	/**当前文章的索引*/
	int articleIndex = 0;
	private TextView titleView2;
	private TextView bodyView;
	private TextView summaryView;
	private TextView authorView;
	private TextView timeView;
	/**新闻的头布局*/
	private View headerView;
	WebView webView;
	/**相关文章的父布局*/
	private LinearLayout relatedContainer;
	/**相关文章的标题栏*/
	TextView relatedLabel;
	/**相关文章*/
	List relatedList = null;
	/**文章的显示*/
	NewsItem currentArticle = null;
	/**正文滚动视图*/
	ScrollView scrollView;

	/**上一篇布局*/
	ImageButton prevButton;
	/**下一篇布局*/
	ImageButton nextButton;
	/**当前文章合集集合*/
	List articleList;
	
	/**
	 * 创建相关文章条目
	 */
	private View createItemView(int index, ResultItem item) {
		// Returns null for a null item; otherwise the row's click listener gets the item and its
		// position in the related list.
		View view = null;
		if (item != null) {
			//相关文章布局的显示
			view = View.inflate(this, R.layout.news_subtitle_item, null);
			TextView titleTxt = (TextView) view.findViewById(R.id.news_subtitle_title);
			TextView sourceTxt = (TextView) view.findViewById(R.id.news_subtitle_source);
			TextView dateTxt = (TextView) view.findViewById(R.id.news_subtitle_publishtime);
			TextView summaryTxt = (TextView) view.findViewById(R.id.news_subtitle_summary);
			TextView countTxt = (TextView) view.findViewById(R.id.news_subtitle_count);
			
			view.setBackgroundResource(android.R.drawable.list_selector_background);
			view.setPadding(0, dpToPx(10), 0, 0);
			view.setOnClickListener(new ArticleClickListener(this,index,item));
			titleTxt.setText(item.getName());
			// Fields follow the item's getters: the name is the title, the message is formatted as
			// a relative time and the code fills the source line.
			dateTxt.setText(DisplayUtils.formatRelativeTime(item.getMessage()));
			sourceTxt.setText(item.getCode());
			summaryTxt.setVisibility(View.GONE);
			
			// A count of 5 shows as "+5"; zero leaves the count empty.
			if (item.getCount() != 0) {
				countTxt.setText("+"+item.getCount());
			} else {
				countTxt.setText("");
			}
		}
		return view;
	}

	/**
	 * 监听上一篇 下一篇
	 */
	private void updateNavButtons() {		
		// Next is disabled on the last article, e.g. index 2 of a 3-item list; with no list it
		// stays enabled. The listeners set at the end make each button clickable again, so
		// setEnabled(false) is what keeps an end button inert.
		if (articleList != null && articleIndex + 1 == articleList.size()) {
			nextButton.setClickable(false);
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		if (articleIndex == 0) {
			prevButton.setClickable(false);
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		collectButton.setOnClickListener(new CollectClickListener(this));
		prevButton.setOnClickListener(new PrevArticleListener(this));
		nextButton.setOnClickListener(new NextArticleListener(this));
	}

	/**打开文章页*/
	public static void launch(Context ctx, List list, int position, String paperType, String title) {
		// The keys "CHILD", "PAGE" and "CATEGORY" must match those loadData reads; list and title
		// travel inside a serialized ShopInfo, so the list items must be serializable too.
		Bundle args = new Bundle();
		args.putInt("CHILD", position);
		ShopInfo page = new ShopInfo();
		page.setAddress(title);
		page.setPhotos(list);
		args.putSerializable("PAGE", page);
		args.putString("CATEGORY", paperType);

		Intent intent = new Intent();
		intent.setClass(ctx, ArticleActivity.class);
		intent.putExtras(args);
		ctx.startActivity(intent);
	}

	private TextWatcher commentWatcher = new SearchTextWatcher(this);
	/**
	 * 显示或隐藏控制栏
	 */
	private void setToolbarVisible(Boolean visible) {
		// The visibility changes first and the slide animation then plays on the view.
		if (visible) {
			toolbarView.setVisibility(View.VISIBLE);
			toolbarView.startAnimation(showAnim);
		} else {
			toolbarView.setVisibility(View.GONE);
			toolbarView.startAnimation(hideAnim);
		}
	}
	/**
	 * articleSet true skips reading the intent and renders the currentArticle already set; keepIndex true
	 * keeps the current articleIndex rather than the one in "CHILD".
	 */
	void loadData(boolean keepIndex, boolean articleSet) {
		try {
			Bundle args = null;
			if (!articleSet) {
				args = this.getIntent().getExtras();
				if (!keepIndex) {
					articleIndex = args.getInt("CHILD");
				}
				category = args.getString("CATEGORY");
				pageInfo = (ShopInfo) args.getSerializable("PAGE");
				if (pageInfo != null) {
					articleList = pageInfo.getPhotos();
					setTitleText(pageInfo.getAddress());
				}
				// A list whose title equals the R.string.local text, ignoring case, shows the
				// collected icon with collectState 1; any other title sets 0.
				if (pageInfo.getAddress().equalsIgnoreCase(getString(R.string.local))) {
					collectState = 1;
					collectButton.setImageResource(R.drawable.collection_selected);
				} else {
					collectState = 0;
					collectButton.setImageResource(R.drawable.collection);
				}
				//0、初始化数据
				Logger.info(tag, "-------------initData---------------");
				// articleList.get throws when articleIndex is out of range, which the catch below
				// also absorbs.
				currentArticle = (NewsItem) articleList.get(articleIndex);
				// Returning here skips the tasks and leaves the nav buttons as they were.
				if (currentArticle == null) {
					return;
				}
			}
			
			//1、设置标题
			if (currentArticle.getTitle() != null) {
				// A null title leaves bodyView showing its previous text.
				bodyView.setText(Html.fromHtml(currentArticle.getTitle()));
			}
			//2、设置作者和时间
			timeView.setText(currentArticle.getImageUrl());
			// timeView shows getImageUrl; the author line prefers content and falls back to the
			// summary when StringUtils.isNotEmpty rejects the content.
			if (StringUtils.isNotEmpty(currentArticle.getContent())) {
				authorView.setText(currentArticle.getContent());
			} else {
				authorView.setText(currentArticle.getSummary());
			}
			// Lead and subtitle are optional; one left from the previous article must not stay.
			titleView2.setText("");
			summaryView.setText("");
			if (currentArticle.getPublishTime() != null) {
				titleView2.setText(Html.fromHtml(currentArticle.getPublishTime()));
			}
			if (currentArticle.getAuthor() != null) {
				summaryView.setText(Html.fromHtml(currentArticle.getAuthor()));
			}
			//5、获取内容
			new ArticleContentTask(this).execute();
			// Each render starts these three tasks again, all given this activity; the
			// related-article task is keyed by the article id.
			new ArticleFetchTask(this).execute();
			//7、加载相关内容
			new RelatedArticlesTask(this, currentArticle.getId()).execute();
			
			String indexImages = currentArticle.getCategory();
			// getCategory holds "%%"-separated index image URLs: "a.jpg%%b.jpg" gives two flipper
			// pages, two dots and pageCount 2.
			if (indexImages != null && indexImages.length() != 0) {
				//加载图片
				indexLayout.setVisibility(View.VISIBLE);
				indexUrls = splitPages(indexImages);
				indexer = new IndexerView(this);
				indexer.setIndicatorDrawables(R.drawable.dot_focused, R.drawable.dot_normal);
				indexer.setMargins(5);
				// The first highlighted dot follows the flipper's displayed child, read before
				// setupImageFlipper rebuilds its pages.
				indexer.initIndicators(indexUrls.length, imageFlipper.getDisplayedChild());
				
				setupImageFlipper(indexUrls);

				// Clearing first keeps a single indexer in the container when an article is
				// rendered again.
				indexContainer.removeAllViews();
				indexContainer.addView(indexer);
			} else {
				indexLayout.setVisibility(View.GONE);
			}
			String insets = currentArticle.getSource();
			if (insets != null && insets.length() != 0) {
				// Split here, not by splitPages, so pageCount keeps the count of the index images.
				imageUrls = insets.split("%%");
				
			} 
			// Runs last so the buttons reflect the final articleIndex; an exception earlier in the
			// try skips it.
			updateNavButtons();
		} catch (Exception ex) {
			// Any exception is only logged, leaving whatever views were already filled.
			Logger.errorWithThrowable(tag, ex.getMessage(), ex);
		}
	}
	/**
	 * 创建图片切换视图
	 */
	private void setupImageFlipper(String[] urls) {
		// Clearing first makes the child count equal urls.length, the same count splitPages stored
		// in pageCount.
		imageFlipper.removeAllViews();

		for (int i = 0; i < urls.length; ++i) {
			View view = LayoutInflater.from(this).inflate(R.layout.fullscreen_photo_flip, null);
			/**显示图片**/
			ImageView iv = (ImageView) view.findViewById(R.id.fullscreen_photo);
			/**显示进度条**/
			ProgressBar pb = (ProgressBar) view.findViewById(R.id.fullscreen_progress);

			iv.setTag(i);
			// The page is added before the try, so a failed image load still keeps its slot and
			// positions stay aligned with the URLs.
			imageFlipper.addView(view);
			try {
				Animation fin = AnimationUtils.loadAnimation(this, R.anim.appear);
				// The encoded URL is the save path given to ImageLoader; the callback gets this
				// page's progress bar, image view and appear animation.
				String savePath = CacheUtils.encodeToPort18013(urls[i]);
				ImageLoader.display(urls[i], savePath, new ArticleImageCallback(this, pb, iv, fin));

				// A tap on a picture hands its position i to ShowPictureClickListener.
				iv.setOnClickListener(new ShowPictureClickListener(this, i));
			} catch (Exception ex) {
				Logger.errorWithThrowable(tag, ex.getMessage(), ex);
			}
		}
	}
	/**
	 * 转换px
	 */
	private int dpToPx(int dp) {
		// At density 2.0, 10dp becomes 20px; the cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	final void dimCommentButton() {
		commentsClosed = true;
		// Alpha 128 is half opacity, 255 full; commentsClosed tracks which state is shown.
		commentButton.getDrawable().setAlpha(128);
	}

	final void undimCommentButton() {
		commentsClosed = false;
		commentButton.getDrawable().setAlpha(255);
	}

	/** The article's comment count, beside the comment button. */
	void setCommentCount(String count) {
		((TextView) findViewById(R.id.top_bar_favorite_count)).setText(count);
	}

	private void initViews() {
		//0、加载进度隐藏
		this.setLoadingVisible(false);
		getLoadingLayout();
		//1、标题布局
		titleView2 = (TextView) findViewById(R.id.article_title);
		bodyView = (TextView) findViewById(R.id.article_body);
		summaryView = (TextView) findViewById(R.id.article_summary);
		authorView = (TextView) findViewById(R.id.article_author);
		timeView = (TextView) findViewById(R.id.article_time);
		headerView = findViewById(R.id.article_header);
		headerView.setOnClickListener(headerClickListener);
		webView = (WebView) findViewById(R.id.article_web);
		//2、正文WebView设置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		webView.getSettings().getTextSize().ordinal();
		// The stored size is shifted up by one into WebSettings.TextSize, whose values run
		// SMALLEST, SMALLER, NORMAL, LARGER, LARGEST: no stored value counts as 1 and gives
		// NORMAL, a stored 3 gives LARGEST, so stored values must stay within 0 to 3.
		int sel = PrefsHelper.getInt(this, "font_size", -1);
		if (sel == -1) {
			sel = 1;
		}
		sel++;
		webView.getSettings().setTextSize(WebSettings.TextSize.values()[sel]);
		webView.setDrawingCacheEnabled(true);
		// Body touches reach ArticleTouchUpListener after passing through dispatchTouchEvent.
		webView.setOnTouchListener(webTouchListener);
		loadingBar = (ProgressBar) findViewById(R.id.article_web_progress);
		//3、控制器布局
		scrollView = (ScrollView) findViewById(R.id.article_scrollview);
		indexLayout = (RelativeLayout) findViewById(R.id.article_index_layout);
		// The activity is its own OnGestureListener; the detector is fed from dispatchTouchEvent
		// and from onTouch.
		gestureDetector = new GestureDetector(this);
		indexContainer = (LinearLayout) findViewById(R.id.title_index_container);
		imageFlipper = (ViewFlipper) findViewById(R.id.main_flipper);
		//4、控制上下页布局
		toolbarView = findViewById(R.id.article_toolbar);
		
		//5、控制栏显示隐藏动画
		hideAnim = new TranslateAnimation(	Animation.RELATIVE_TO_SELF, 0.0f, 
											Animation.RELATIVE_TO_SELF, 0.0f, 
											Animation.RELATIVE_TO_SELF, 0.0f, 
											Animation.RELATIVE_TO_SELF, 1.0f);
		// hideAnim moves Y from 0 to 1.0 of the view's own height, fully below its place; showAnim
		// runs the same path backwards. Both last the platform's long animation time.
		hideAnim.setDuration(	getResources().getInteger(android.R.integer.config_longAnimTime));
		
		showAnim = new TranslateAnimation(	Animation.RELATIVE_TO_SELF, 0.0f, 
											Animation.RELATIVE_TO_SELF, 0.0f, 
											Animation.RELATIVE_TO_SELF, 1.0f, 
											Animation.RELATIVE_TO_SELF, 0.0f);
		showAnim.setDuration(	getResources().getInteger(android.R.integer.config_longAnimTime));
		//上一篇 下一篇
		prevButton = (ImageButton) findViewById(R.id.article_info_previous);
		nextButton = (ImageButton) findViewById(R.id.article_info_next);
				
		/**分享监听**/
		shareButton = (ImageButton) findViewById(R.id.top_bar_back);
		/**控制器底部按钮的监听**/
		publishButton = (ImageButton) findViewById(R.id.top_bar_comment);
		// publishButton (top_bar_comment) uses ShareClickListener, commentButton
		// (top_bar_favorite) uses CommentInputClickListener, and shareButton (top_bar_back) gets
		// shareMenuListener, a FontSizeClickListener.
		publishButton.setOnClickListener(new ShareClickListener(this));
		commentButton = (ImageButton) findViewById(R.id.top_bar_favorite);
		commentButton.setOnClickListener(commentClickListener);
		findViewById(R.id.top_bar_favorite_count).setOnClickListener(new CommentCountClickListener(this));
		shareButton.setOnClickListener(shareMenuListener);
		/**控制顶部评论框显示**/
		commentBar = findViewById(R.id.search_bar_layout);
		/**顶部评论框**/
		commentBar.setVisibility(View.GONE);
		
		/**评论布局**/
		commentInput =  (EditText) commentBar.findViewById(R.id.search_bar_term);
		commentInput.addTextChangedListener(commentWatcher);
		sendButton = (ImageButton) commentBar.findViewById(R.id.search_bar_button);
		// Sending goes through CommentSubmitListener2; progressDialog below is only created here,
		// not shown.
		sendButton.setOnClickListener(sendClickListener);
		/**showing waiting dialog while commenting**/
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.inprogress2));
		/**增加按钮**/
		collectButton = (ImageButton) findViewById(R.id.single_top_bar_type);
		// Long-clickable makes the flipper consume ACTION_DOWN itself, so it keeps receiving the
		// rest of each gesture even though onDown returns false.
		imageFlipper.setOnTouchListener(this);
		imageFlipper.setLongClickable(true);
		relatedContainer = (LinearLayout) findViewById(R.id.related_list_block);
		/**相关文章的标题**/
		relatedLabel = (TextView) findViewById(R.id.article_related);
	}
	/**评论栏布局*/
	private View commentBar;
	
	/**
	 * Showing the comment bar hides the toolbar; hideCommentBar restores both, and commentBarShown
	 * follows.
	 */
	final void showCommentBar() {
		toolbarView.setVisibility(View.GONE);
		commentBar.setVisibility(View.VISIBLE);
		commentBarShown = true;
	}

	final void hideCommentBar() {
		commentBar.setVisibility(View.GONE);
		toolbarView.setVisibility(View.VISIBLE);
		commentBarShown = false;
	}

	/**
	 * Does nothing unless the comment bar is up; the keyboard is hidden before the bar goes away.
	 */
	final void closeCommentBar() {
		if (commentBarShown) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			}
			hideCommentBar();
		}
	}
	/**滚到顶部*/
	final void scrollToTop() {
		if (scrollView != null) {
			// Posted rather than run at once, so the scroll happens on a later turn of the UI
			// thread.
			scrollView.post(new ScrollToTopRunnable(this));
		}
	}

	final void renderRelated() {
		// Rebuilds from scratch, so repeated calls replace the rows rather than append them.
		relatedContainer.removeAllViews();
		if (relatedList != null) {
			for (int i = 0; i < relatedList.size(); ++i) {
				ResultItem si = (ResultItem) relatedList.get(i);
				View view = createItemView(i, si);
				relatedContainer.addView(view);
			}
		}
	}

	public void share(int share_method) {
		String imgPath = null;
		Bitmap bitmap = null;
		try {
			//封装数据
			String share = getResources().getString(R.string.app_share);
			String shareContent = currentArticle.getTitle() + share;
			// The whole scroll view is captured and saved as share.jpg under the storage root;
			// when capture gives null, the share path extra is null.
			bitmap = DisplayUtils.captureView(scrollView);
			if (bitmap != null) {
				imgPath = DisplayUtils.saveBitmap(StoragePaths.getRootPath(), "share.jpg", bitmap);
			}
			String link = currentArticle.getImageUrl();
			link = (link == null ? "" : link);
			// With title T and link L this gives "[T]。L （S）", S being the app_share string; a null
			// link becomes empty.
			String title = "[" + currentArticle.getTitle() + "]。" + link + " （" + share + "）";
			//直接发起分享
			Intent intent = new Intent(this, ShareActivity.class);
			// share_method indexes a five-entry table, so row 1 maps to type 3; a value outside 0
			// to 4 throws and lands in the catch.
			intent.putExtra("com.mirito.szrb.share_title", title);
			// Menu row to ShareActivity's type (0 Sina, 1 Tencent Weibo, 2 WeChat, 3 Moments, 4 email).
			intent.putExtra("com.mirito.szrb.share_type", new int[] {2, 3, 0, 3, 4}[share_method]);
			intent.putExtra("com.mirito.szrb.share_path", imgPath);
			intent.putExtra("CATEGORY", category);
			this.startActivity(intent);
			
		} catch (Exception ex) {
			// Any failure, a bad share_method included, shows a toast and is logged.
			Toast2.show("暂时无法分享!");
			Logger.errorWithThrowable(tag, ex.getMessage(), ex);
		} finally {
			// Recycled only after saveBitmap has written it; a failure in recycle is ignored.
			if (bitmap != null) {
				try {
					bitmap.recycle();
				} catch (Exception e) {
				}
			}
		}
	}

	/**分割视图路径*/
	public String[] splitPages(String imgs) {
		// Also sets pageCount. String.split drops trailing empty parts, so "a%%b%%" gives 2 URLs.
		String[] urls = imgs.split("%%");
		pageCount = urls.length;
		return urls;
	}

	private View.OnClickListener shareMenuListener = new FontSizeClickListener(this);

	private View.OnClickListener commentClickListener = new CommentInputClickListener(this);

	private View.OnClickListener sendClickListener = new CommentSubmitListener2(this);

	private View.OnClickListener headerClickListener = new ArticleReloadListener(this);

	private View.OnTouchListener webTouchListener  = new ArticleTouchUpListener(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first and their result is dropped; the return comes from the
		// detector, so flings register over the WebView and scroll view too.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment bar; unlike closeCommentBar, this path does not hide
		// the keyboard.
		if (commentBarShown) {
			hideCommentBar();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_article_layout);
		initViews();
		/*取得传递的参数(每个版面详情点击的item传递的参数)*/
		String url = getIntent().getDataString();
		// A data string with the deep-link prefix has the prefix removed and the rest passed to
		// ArticleLoadTask; any other start reads the extras.
		if (StringUtils.isNotEmpty(url) && url.startsWith("nbrb://newsapp.example/")) {
			url = url.replace("nbrb://newsapp.example/", "");
			new ArticleLoadTask(this, url).execute();
		} else {
			loadData(false, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A leftward swipe over 100px, e.g. x from 400 to 250, shows the next page unless the last
		// is shown; a rightward one over 100px shows the previous unless on the first.
		if (e1.getX() - e2.getX() > 100) {
			imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			if (imageFlipper.getDisplayedChild() < pageCount - 1) {
				imageFlipper.showNext();
			}
		} else if (e1.getX() - e2.getX() < -100) {
			imageFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			if (imageFlipper.getDisplayedChild() != 0) {
				imageFlipper.showPrevious();
			}
		}

		// Vertical checks are separate from horizontal ones, so a diagonal fling can page and
		// toggle the toolbar: up by more than 50px hides it, down shows it, and barVisible stops a
		// repeat animation.
		if (e1.getY() - e2.getY() > 50) {
			if (barVisible == true) {
				setToolbarVisible(false);
				barVisible = false;
			}
		} else if (e1.getY() - e2.getY() < -50) {
			if (barVisible == false) {
				setToolbarVisible(true);
				barVisible = true;
			}
		}
		if (indexer != null) {
			// Keeps the dot indicator on the displayed page after either kind of move.
			indexer.setCurrentPosition(imageFlipper.getDisplayedChild());
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 1.滚动到顶部
		scrollToTop();
		// 2.加载相关文章
		if (currentArticle != null) {
			new RelatedArticlesTask(this, currentArticle.getId()).execute();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Flipper touches go to the same detector that dispatchTouchEvent feeds.
		return gestureDetector.onTouchEvent(event);
	}
}
