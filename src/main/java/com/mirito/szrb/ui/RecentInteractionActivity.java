/*
 * Shows recent likes and comment replies in one pull-to-refresh list with two radio tabs. onCreate
 * reads the user id from preferences and the unread counts from the intent. initViews then picks
 * the first tab from "noti_center_type": 1 opens likes, and any other value opens comments. For a
 * tab whose unread count is 0, switchTab wires up the load-more footer and the refresh listener
 * and starts a paged load from id "0"; otherwise it runs that tab's initial-load task. The static
 * helpers and package fields let the separate listener and task classes drive the tabs and work
 * out paging cursors.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.NotificationAdapter;
import com.mirito.szrb.model2.PaperArticle;
import com.mirito.szrb.model2.Product;

import java.util.List;

public class RecentInteractionActivity extends BaseTitleActivity {
	

final String tag=getClass().getSimpleName();
	
	private RadioButton likeButton,commentButton;
	PullToRefreshListView listView;
	NotificationAdapter adapter;
	ProgressBar progressBar2;
	ProgressBar footerProgressBar;
	Button loadMoreButton;
	private View footerView;

	List replyItems,likedItems;
	
	private final int pageSize=10;
	String userId="0";
	private int likeNum=0;
	private int replyNum=0;
	/**
	 * Set true in switchTab just before a paged load starts.
	 */
	boolean loading=false;
	
	View.OnClickListener tabClickListener=new RecentInteractionTabListener(this);
	View.OnClickListener replyLoadMoreListener=new RecentInteractionCommentRefreshListener(this);
	View.OnClickListener likeLoadMoreListener=new RecentInteractionLikeRefreshListener(this);
	AdapterView.OnItemClickListener replyItemClickListener=new RecentInteractionItemClickListener(this);
	
	AdapterView.OnItemClickListener likeItemClickListener=new RecentInteractionItemDetailListener(this);
	
	//获取list中最后一个Product对象的Memo，list为空时返回"0"
	private String lastLikeId(List list){
		if(list==null) return "0";
		if(list.size()==0) 
			return "0";
		Product last=(Product)list.get(list.size()-1);
		return last.getMemo();
	}
	
	private void initViews(){
		adapter=new NotificationAdapter(this);
		likeButton=(RadioButton)findViewById(R.id.tab_notification_like_button);
		commentButton=(RadioButton)findViewById(R.id.tab_notification_comment_button);
		listView=(PullToRefreshListView)findViewById(R.id.notification_list);
		listView.setAdapter(adapter);
		progressBar2=(ProgressBar)findViewById(R.id.progress_bar2);
		
		footerView=LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		loadMoreButton=(Button)footerView.findViewById(R.id.button_more);
		footerProgressBar=(ProgressBar)footerView.findViewById(R.id.progress_bar_more);
		loadMoreButton.setText(this.getString(R.string.label_more));
		
		
		likeButton.setOnClickListener(tabClickListener);
		commentButton.setOnClickListener(tabClickListener);
		noti_center_type=getIntent().getIntExtra("noti_center_type", 0);
		
		// The footer is added only when the starting tab has no unread items, the same case in
		// which switchTab wires up loadMoreButton. For example, type 1 with noti_like_num 3 opens
		// likes with no footer and runs the initial-load task.
		if(noti_center_type==1){
			if(likeNum==0){
				listView.addFooterView(footerView);
			}
			switchTab("like");
		}else{
			if(replyNum==0){
				listView.addFooterView(footerView);
			}
			switchTab("comment");
			
		}
		
	}
	
	public int noti_center_type;
	
	// The static forms the tab and refresh listeners call.
	static void switchTab(RecentInteractionActivity activity, String name) {
		activity.switchTab(name);
	}
	
	static String getLastReplyId(RecentInteractionActivity activity, List list) {
		return activity.lastCommentId(list);
	}
	
	static String getLastLikedId(RecentInteractionActivity activity, List list) {
		return activity.lastLikeId(list);
	}
	
	/**
	 * The reply paging cursor is the last PaperArticle's subtitle. A null or empty list gives "0",
	 * the value the first page is requested with.
	 */
	private String lastCommentId(List list){
		if(list==null) return "0";
		if(list.size()==0) 
			return "0";
		
		PaperArticle last=(PaperArticle)list.get(list.size()-1);
		return last.getSubtitle();
	}
	
	private void switchTab(String name){
		// Both tab backgrounds are cleared first, so only the selected tab ends up highlighted.
		likeButton.setBackgroundDrawable(null);
		commentButton.setBackgroundDrawable(null);
		// The match ignores case. A name that matches neither tab only clears both backgrounds.
		if(name.equalsIgnoreCase("like")){
			likeButton.setBackgroundResource(R.drawable.button_tab2_bg);
			if(likeNum==0){
				loading=true;
				loadMoreButton.setOnClickListener(likeLoadMoreListener);
				listView.setOnRefreshListener(new RecentInteractionCommentRefresher(this));
				// "0" requests the first page; it is also what lastLikeId returns for an empty
				// list.
				new RecentLikesPagedLoadTask(this, "0").execute();
			}else{
				new RecentLikesInitialLoadTask(this).execute();
			}
			
		}else if(name.equalsIgnoreCase("comment")){
			commentButton.setBackgroundResource(R.drawable.button_tab3_bg);
			if(replyNum==0){
				loading=true;
				loadMoreButton.setOnClickListener(replyLoadMoreListener);
				listView.setOnRefreshListener(new RecentInteractionLikeRefresher(this));	
				new RecentCommentsPagedLoadTask(this, "0").execute();
			}else{
				new RecentCommentsInitialLoadTask(this).execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_recent_interaction);
		setTitle(R.string.user_notifications);
		// userId stays "0" when no "user_id" preference is stored.
		userId=PrefsHelper.getString(this, "user_id", "0");
		
		// The counts must be read before initViews, which uses them to choose the footer and the
		// loader.
		likeNum=getIntent().getIntExtra("noti_like_num", 0);
		replyNum=getIntent().getIntExtra("noti_reply_num", 0);
		initViews();
		
	}
}
