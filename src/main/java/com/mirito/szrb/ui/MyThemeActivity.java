/*
 * Lists Product items, either the user's themes or their collected ("digg") items, chosen by the
 * intent extra "boolean". Item long-clicks are attached only when "is_my_theme" is true. onCreate
 * starts RefreshThemeTask for collected items, or LoadThemeTask otherwise, both from id "0", and
 * sets the matching title. getLastId supplies the paging key from the last loaded item, and
 * hasMore and loading hold paging state.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ProfileAdapter;
import com.mirito.szrb.model2.Product;

import java.util.List;

public class MyThemeActivity extends BaseTitleActivity {

    final String tag = getClass().getSimpleName();

    PullToRefreshListView themeList;
    ProfileAdapter themeAdapter;
    List themes;

    String userId;
    Button loadMoreButton;
    ProgressBar loadMoreProgress;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    boolean showCollected = false;
    private boolean isMyTheme = false;
    boolean hasMore = true;
    boolean loading = false;

    AdapterView.OnItemClickListener itemClickListener = new MyThemeItemClickListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new MyThemeItemLongClickListener(this);
    View.OnClickListener loadMoreListener = new LoadMoreClickListener(this);

    /**
     * Returns "0" for a null or empty list. Otherwise it returns the last item's category when
     * showing collected items, or its title otherwise, after casting the item to Product.
     */
    String getLastId(List themes) {
        if (themes == null || themes.size() == 0) {
            return "0";
        }
        if (showCollected == true)
            return ((Product) themes.get(themes.size() - 1)).getCategory();
        else
            return ((Product) themes.get(themes.size() - 1)).getTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_listview_refresh);
        showCollected = getIntent().getBooleanExtra("boolean", false);
        isMyTheme = getIntent().getBooleanExtra("is_my_theme", false);
        // Null when the caller supplies no "sruserid" extra.
        userId = getIntent().getStringExtra("sruserid");

        // Images loaded through imageLoader with these options are cached both in memory and on
        // disc.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
        themeAdapter = new ProfileAdapter(this);

        themeList = (PullToRefreshListView) findViewById(R.id.theme_list);
        themeList.setOnItemClickListener(itemClickListener);
        themeList.setSelector(R.drawable.gridview_item_bg);

        View footer = LayoutInflater.from(this).inflate(R.layout.c_load_more_footer, null);
        loadMoreButton = (Button) footer.findViewById(R.id.btn_load_more);
        loadMoreProgress = (ProgressBar) footer.findViewById(R.id.load_more_progress);
        loadMoreButton.setText(getString(R.string.reload));
        loadMoreButton.setOnClickListener(loadMoreListener);

        // The footer is added before setAdapter, as older platforms require.
        themeList.addFooterView(footer);
        themeList.setAdapter(themeAdapter);
        themeList.setOnRefreshListener(new RefreshCallback(this));
        // Long-click handling is attached only for the user's own themes.
        if (isMyTheme == true) {
            themeList.setOnItemLongClickListener(itemLongClickListener);
        }
        if (showCollected == true) {
            RefreshThemeTask digg = new RefreshThemeTask(this, "0");
            digg.execute();
            setTitle(R.string.my_digg);
        } else {
            LoadThemeTask refresh = new LoadThemeTask(this, "0");
            refresh.execute();
            setTitle(R.string.my_theme);
        }

    }
}
