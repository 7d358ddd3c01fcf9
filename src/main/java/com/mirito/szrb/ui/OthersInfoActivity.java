/*
 * Profile screen for another user: a header with avatar, name, follow count and fans count sits
 * above a pull-to-refresh list of their posts, with a reload footer. initViews must run before
 * loadData, because the tasks started there fill these views and the adapter. loadData reads
 * "sruserid" and starts LoadUserInfoTask and then LoadMessagesTask; userInfo, posts and loading
 * are the state they share with the listeners.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ProfileAdapter;
import com.mirito.szrb.model2.UserInfo;

import java.util.List;

public class OthersInfoActivity extends BaseTitleActivity {

    final String tag = getClass().getSimpleName();

    PullToRefreshListView postList;
    ProfileAdapter postAdapter;
    List posts;

    ImageView avatarView;
    TextView nameView;
    TextView followCountView;
    private TextView fansCountView;
    private LinearLayout infoLayout;

    Button loadMoreButton;
    ProgressBar loadMoreProgress;

    String userId;
    UserInfo userInfo;
    boolean loading = false;

    View.OnClickListener loadMoreListener = new OpenThemeListClickListener(this);
    View.OnClickListener headerClickListener = new OthersInfoClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new OthersInfoItemClickListener(this);

    /**
     * The header and footer are both added before setAdapter, the order the list requires for
     * extra views.
     */
    private void initViews() {
        postList = (PullToRefreshListView) findViewById(R.id.posts_list);
        //refresh data,get the listener
        postList.setOnRefreshListener(new OthersInfoRefreshCallback(this));

        View linearLayout = LayoutInflater.from(this).inflate(R.layout.person_info, null);
        avatarView = (ImageView) linearLayout.findViewById(R.id.iv_profile_avatar);
        nameView = (TextView) linearLayout.findViewById(R.id.tv_profile_name);
        followCountView = (TextView) linearLayout.findViewById(R.id.tv_profile_follows);
        fansCountView = (TextView) linearLayout.findViewById(R.id.tv_profile_fans);
        infoLayout = (LinearLayout) linearLayout.findViewById(R.id.ll_profile_info);
        postList.addHeaderView(linearLayout);

        View footer = LayoutInflater.from(this).inflate(R.layout.c_load_more_footer, null);
        loadMoreButton = (Button) footer.findViewById(R.id.btn_load_more);
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.load_more_progress);
        loadMoreButton.setText(getString(R.string.reload));
        loadMoreButton.setOnClickListener(loadMoreListener);
        postList.addFooterView(footer);

        postAdapter = new ProfileAdapter(this);
        postList.setAdapter(postAdapter);

        // One listener serves the follow count, the fans count and the info block.
        followCountView.setOnClickListener(headerClickListener);
        fansCountView.setOnClickListener(headerClickListener);
        infoLayout.setOnClickListener(headerClickListener);
        postList.setOnItemClickListener(itemClickListener);
    }

    final void loadData() {
        // getExtras returns null when the intent carries no extras, which throws here, so the
        // caller must supply "sruserid".
        userId = getIntent().getExtras().getString("sruserid");
        new LoadUserInfoTask(this).execute();
        new LoadMessagesTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_person_info);
        initViews();
        loadData();
    }
}
