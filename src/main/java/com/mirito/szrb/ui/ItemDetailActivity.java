/*
 * Shows one item's detail page (cover image, title, source, time text, HTML body, an image strip
 * and a reply list) and lets the user reply to it or share it as one combined image. onCreate
 * either starts LoadDetailTask for an id passed in the intent or takes a serialized Product and
 * calls loadDetail directly. loadDetail fills the header views and always starts
 * LoadItemListTask2. fillReplies rebuilds the reply section from the replies field, and share(int)
 * snapshots the laid-out views into one bitmap, saves it and hands its path to ShareActivity.
 * Clicks go to listener objects that hold this activity, so many fields are package-visible for
 * them.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelio.framework.StoragePaths;
import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.PaperArticle;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.util.BitmapUtil;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;

import java.util.List;

public class ItemDetailActivity extends BaseTitleActivity{
	
	/**
	 * Logging tag used when share fails.
	 */
	final String TAG3 = getClass().getSimpleName();
	ImageView coverImage;
	private TextView titleView3;
	private TextView sourceView;
	private TextView authorView;
	private TextView contentView;
	private LinearLayout imagesLayout;
	private List imageUrls;
	private LinearLayout pictureLayout;
    private LinearLayout repliesLayout;
    private LinearLayout coverLayout;
    TextView collectView;
    TextView commentCountView;
    private ImageButton shareButton;
    private ImageView authorButton;
    /**
     * Usable width in pixels, set in onCreate: the screen width minus 30 dp converted by
     * DisplayUtils.dipToPx.
     */
    int screenWidth;
    /**
     * Five share choices, each pairing a label string resource with an icon drawable and built
     * with this activity.
     */
    final PositionPair[] shareOptions = {
    	    new PositionPair(this, R.string.weixin, R.drawable.tag_weixin),
    	    new PositionPair(this, R.string.weibo,  R.drawable.tag_sina),
    	    new PositionPair(this, R.string.qqzone, R.drawable.tag_qzone),
    		new PositionPair(this, R.string.tencent,R.drawable.tag_tencent),
    		new PositionPair(this, R.string.mobile, R.drawable.tag_mobile)
    	};
    
	/**
	 * The item being shown. It stays null if neither LoadDetailTask nor the "srmessage" extra
	 * supplies one, and loadDetail then skips the header.
	 */
	Product message;
    
    private View inputPanel;
    EditText commentInput;
    ImageButton sendButton;
    /**
     * Tracks whether the reply panel is open, so onBackPressed can close the panel instead of
     * leaving.
     */
    private boolean inputPanelShown = false;
    List replies;
    boolean detailLoaded = false;
    private boolean showAuthor = true;
    /**
     * Read from preferences in onCreate; it is "0" when no user id has been stored.
     */
    String userId;
    //回复
    String replyToId = "0";
    boolean isCollected = false;
    /** Replies closed for this post. */
    boolean commentLocked = false;

    void showLoadingDialog() {
        setLoadingVisible(true);
    }

    void hideLoadingDialog() {
        setLoadingVisible(false);
    }
    
    private TextWatcher inputWatcher = new CommentTextWatcher(this);
    private OnClickListener sendClickListener = new CommentSubmitListener(this);
    
	OnClickListener navClickListener = new ItemDetailClickListener(this);
	
	OnClickListener userClickListener = new UserTagClickListener(this);
    
    private OnClickListener shareClickListener = new ItemDetailOptionsListener(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_detail);
		setTitle(R.string.title_activity_detail);
		userId = PrefsHelper.getString(this, "user_id", "0");
		screenWidth = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dipToPx(this, 30.0F);
		initViews();
		
		// A non-empty id means the item must be fetched, so LoadDetailTask runs. Otherwise the
		// caller has passed the whole Product and it is shown at once.
		String messageId = getIntent().getStringExtra("com.mirito.szrb.message_id");
		if(StringUtils.isNotEmpty(messageId)){
			new LoadDetailTask(this, messageId).execute();
		}else{
			message = (Product) getIntent().getSerializableExtra("srmessage");
			loadDetail();
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only hides the reply panel; the next one leaves the screen.
		if(inputPanelShown){
			hideInputPanel();
		}else{
			super.onBackPressed();
		}
	}
	
	private void initViews() {
	    coverImage = (ImageView) findViewById(R.id.cover_image);
	    authorButton = (ImageView) findViewById(R.id.favorite);
		titleView3 = (TextView) findViewById(R.id.title);
		sourceView = (TextView) findViewById(R.id.source);
		authorView = (TextView) findViewById(R.id.author_content);
		contentView = (TextView) findViewById(R.id.content);
        collectView = (TextView) findViewById(R.id.comment);
        commentCountView = (TextView) findViewById(R.id.more);
        shareButton = (ImageButton) findViewById(R.id.share);
		coverLayout = (LinearLayout) findViewById(R.id.cover_layout);
		pictureLayout = (LinearLayout) findViewById(R.id.picture_scant);
		imagesLayout = (LinearLayout) findViewById(R.id.picture_layout);
		repliesLayout = (LinearLayout) findViewById(R.id.reply_list);
		
		inputPanel = findViewById(R.id.input_panel);
		inputPanel.setVisibility(View.GONE);
		commentInput = (EditText) inputPanel.findViewById(R.id.edit);
		commentInput.addTextChangedListener(inputWatcher);
		sendButton = (ImageButton) inputPanel.findViewById(R.id.send);
		sendButton.setOnClickListener(sendClickListener);
		
        // These six views share one listener object.
        coverImage.setOnClickListener(navClickListener);
        authorButton.setOnClickListener(navClickListener);
        collectView.setOnClickListener(navClickListener);
		commentCountView.setOnClickListener(navClickListener);
		shareButton.setOnClickListener(navClickListener);
		sourceView.setOnClickListener(navClickListener);
		
		// This second call replaces navClickListener on the share button, because a view keeps
		// only its last click listener.
		shareButton.setOnClickListener(shareClickListener);
		
		// Callers pass false under the "boolean" extra to hide the author button; INVISIBLE
		// keeps its space in the layout so nearby views do not shift.
		showAuthor = getIntent().getBooleanExtra("boolean", true);
		if(showAuthor){
		    authorButton.setVisibility(View.VISIBLE);
		}else{
		    authorButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * applyDimension multiplies by the screen density and the cast drops the fraction. For
	 * example, 5 dp at density 2.75 is 13.75, which gives 13 px.
	 */
	private int dpToPx(int dp){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	final void loadDetail(){
		if(message != null){
			// The subtitle value is handed to ImageLoader.display together with its
			// CacheUtils-encoded form, and ItemDetailImageCallback receives the outcome.
			final String path = CacheUtils.encodeToPort18013(message.getSubtitle());
			ImageLoader.display(message.getSubtitle(), path, new ItemDetailImageCallback(this));
			titleView3.setText(message.getCover());
			String source = message.getTag();
			if(StringUtils.isNotEmpty(source)){
			    sourceView.setText(source);
			    sourceView.setVisibility(View.VISIBLE);
			}else{
			    // INVISIBLE rather than GONE keeps the row's space when there is no source text.
			    sourceView.setVisibility(View.INVISIBLE);
			}
			authorView.setText(message.getRelativeTime());
			String desc = message.getDescription();
			// An empty description leaves contentView's text as the layout set it.
			if(StringUtils.isNotEmpty(desc)){
				contentView.setText(Html.fromHtml(desc));
			}
			imageUrls = message.getTagList();
            // A null list and an empty list both hide the image strip.
            if(imageUrls != null && imageUrls.size() != 0){
				fillImages();
			}else{
			    imagesLayout.setVisibility(View.GONE);
			}
		}
		// The reply list load starts even when message is null.
		new LoadItemListTask2(this).execute();
	}
	
	final void showInputPanel(){
		inputPanel.setVisibility(View.VISIBLE);
		inputPanelShown = true;
	}
	
	final void hideInputPanel(){
		inputPanel.setVisibility(View.GONE);
		inputPanelShown = false;
	}
    
	
	private void fillImages(){
		// Cleared first, so calling this again does not duplicate images.
		imagesLayout.removeAllViews();
		String url;
		if(imageUrls != null){
			// Each view receives its list index and url, which PictureClickListener keeps for the
			// tap.
			for(int i=0; i< imageUrls.size(); i++){
			    url = (String) imageUrls.get(i);
				imagesLayout.addView(createImageView(i, url));
			}
		}
	}
	
	/** 添加图片 */
	private View createImageView(int position, String url) {
		// A null url produces no view.
		if(url != null){
		    View imageLayout = View.inflate(this, R.layout.picture_scant_item, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
 			imageLayout.setPadding(dpToPx(5), 0, dpToPx(5), dpToPx(5));
 			imageLayout.setOnClickListener(new PictureClickListener(this, url, position));
 			String path = CacheUtils.encodeToPort18013(url);
			// Loaded through the Universal Image Loader singleton from the encoded path.
			// AdjustImageHeightListener is given the target ImageView.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, imageView, new AdjustImageHeightListener(this, imageView));
			
			return imageLayout;
		}
		return null;
	}
	
	/** 填充评论列表 */
    final void fillReplies(){
        // Cleared first, so a rebuild does not duplicate rows; a null replies list leaves the
        // section empty.
        repliesLayout.removeAllViews();
        if(replies != null){
            for(int i=0; i<replies.size();i++){
            	PaperArticle reply = (PaperArticle) replies.get(i);
            	repliesLayout.addView(createReplyView(i, reply));
            }
        }
    }
    
    /** 添加评论 */
    private View createReplyView(int position, PaperArticle reply) {
        if(reply == null){
            return null;
        }else{
            View  itemView = View.inflate(this, R.layout.item_detail_reply_item, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            TextView userName = (TextView) itemView.findViewById(R.id.user_name);
            TextView content = (TextView) itemView.findViewById(R.id.content);
            TextView replyContent =  (TextView) itemView.findViewById(R.id.reply_content);
            TextView time = (TextView) itemView.findViewById(R.id.time);
            itemView.setBackgroundResource(android.R.drawable.list_selector_background);
            itemView.setPadding(0, dpToPx(5), 0, 0);
            itemView.setOnClickListener(new ReplyClickListener(this, reply));
            String url = reply.getImageUrl();
            ImageLoader.display(url, CacheUtils.encodeToPort18013(url), new ItemImageCallback(this, imageView));
            // The avatar's tag carries the reply's page name, so the single shared
            // userClickListener can tell which reply was tapped.
            imageView.setTag(reply.getPageName());
            imageView.setOnClickListener(userClickListener);
            
            String replyToName = "";
            String replyToTag = "";
            String replyToUserId = reply.getSource();
            if(StringUtils.isNotEmpty(replyToUserId) && !replyToUserId.equalsIgnoreCase("0")){
            	for(int i=0;i<replies.size(); i++){
                	PaperArticle r = (PaperArticle) replies.get(i);
                	if(r.getAuthor().equalsIgnoreCase(replyToUserId)){
                		replyToName = r.getPageNumber();
                		replyToTag = r.getPageName();
                		break;
                	}
                }
            }
            if(StringUtils.isNotEmpty(replyToName)){
            	replyContent.setText("回复　" + replyToName);
            	replyContent.setOnClickListener(userClickListener);
            	// The tag holds the replied-to user's page name for userClickListener, the same
            	// data the avatar carries in its tag.
            	replyContent.setTag(replyToTag);
            }else{
            	replyContent.setVisibility(View.GONE);
            	replyContent.setOnClickListener(null);
            }
            userName.setText(reply.getPageNumber());
            content.setText(reply.getArticleId());
            time.setText(reply.getRelativeTime());
            
            return itemView;
        }
    }
    
	
	
	/**
	 * type indexes the five-entry table below. Any value outside 0 to 4 throws, and the outer
	 * catch turns that into the generic failure toast.
	 */
	public void share(int type) {
		Bitmap cover = null, images = null, content = null, pictures = null, repliesBitmap = null;
		try {
			// The cover area is captured first, then the image strip (passed to
			// BitmapUtil.compressBitmap with 55) and the body. If both of the latter are null
			// there is nothing to add, so cover is dropped and the failure toast shows.
			cover = DisplayUtils.captureView(coverLayout);
			images = DisplayUtils.captureContent(imagesLayout);
			images = BitmapUtil.compressBitmap(images, 55);
			content = DisplayUtils.captureContent(contentView);
			if (images != null || content != null) {
				try {
					cover = DisplayUtils.combineBitmaps(cover, images, content);
					// Each piece is recycled once merged and its variable set to null, so the
					// finally block does not recycle it a second time.
					if (images != null) images.recycle();
					images = null;
					if (content != null) content.recycle();
					content = null;
					// Replies are appended, together with pictureLayout, only when there are 1 to
					// 9 of them; with 10 or more they are left out of the image.
					if (replies != null && replies.size() > 0 && replies.size() < 10) {
						pictures = DisplayUtils.captureView(pictureLayout);
						repliesBitmap = DisplayUtils.captureView(repliesLayout);
						if (repliesBitmap != null) {
							cover = DisplayUtils.combineBitmaps(cover, pictures, repliesBitmap);
						}
					}
				} catch (OutOfMemoryError e) {
					// too large to combine, report as failure below
					cover = null;
				}
			} else {
				cover = null;
			}
			String type_text = getResources().getString(R.string.app_share_desc);
			String title = "分享“"+message.getCover()+"”的作品 （"+type_text+"）";
			
			if(cover != null){
				// The combined bitmap is saved as share.jpg under the storage root. ShareActivity
				// receives the saved path, the title and the mapped type as extras.
				String path = DisplayUtils.saveBitmap(StoragePaths.getRootPath(), "share.jpg", cover);
				Intent intent = new Intent();
				intent.setClass(this, ShareActivity.class);
				intent.putExtra("com.mirito.szrb.share_title", title);
				// Menu row to ShareActivity's type (0 Sina, 1 Tencent Weibo, 2 WeChat, 3 Moments, 4 email).
				intent.putExtra("com.mirito.szrb.share_type", new int[] {2, 0, 2, 1, 4}[type]);
				intent.putExtra("com.mirito.szrb.share_path", path);
				startActivity(intent);
			}else{
				Toast2.show("分享失败，可能是内容过多！");
			}
		} catch (Exception e) {
			Toast2.show("暂时无法分享!");
			Logger.errorWithThrowable(TAG3 , "", e);
		} finally {
			// Recycles whatever bitmaps are still held, including cover after it has been saved,
			// on both success and failure. Errors during cleanup are ignored.
			try {
				if (cover != null) cover.recycle();
				if (images != null) images.recycle();
				if (content != null) content.recycle();
				if (pictures != null) pictures.recycle();
				if (repliesBitmap != null) repliesBitmap.recycle();
				System.gc();
			} catch (Exception e2) {
			}
		}
	}
	
}
