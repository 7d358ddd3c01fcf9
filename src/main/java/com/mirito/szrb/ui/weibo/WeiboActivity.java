/*
 * Shows the status timeline in a pull-to-refresh list whose adapter, item listeners and refresh
 * listener are created once in initViews. refresh() starts a LoadStatusesTask only when
 * NetworkUtil reports a valid session, and otherwise opens login. The options menu picks which
 * feed the next load uses through featureIndex. onResume uses the same session check to switch
 * between the list and the no-network panel, and loads when no statuses are held yet.
 */
package com.mirito.szrb.ui.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnelio.framework.view.PullToRefreshListView;
import com.mirito.szrb.R;
import com.mirito.szrb.util.NetworkUtil;

import java.util.List;

public class WeiboActivity extends Activity {

  final String tag = getClass().getSimpleName();

  private ImageButton writeButton;

  RelativeLayout mainLayout;

  PullToRefreshListView listView = null;

  private RelativeLayout noNetworkLayout;

  StatusAdapter adapter = null;

  private ImageButton loginButton;

  AdapterView.OnItemLongClickListener itemLongClickListener = new StatusItemLongClickListener(
      this);

  AdapterView.OnItemClickListener itemClickListener = new StatusItemClickListener(WeiboActivity.this);

  private String[] menuItems = null;

  /**
   * Index into menuValues of the feed to load; 0, the first entry, until a menu item is chosen.
   */
  int featureIndex = 0;

  /**
   * onResume reads null here as nothing loaded yet and starts a load.
   */
  List statuses = null;

  String[] menuValues = null;

  /** Shown until the first timeline load ends. */
  View loadingView;

  private void initViews() {
    menuItems = getResources().getStringArray(R.array.weibo_list_menu_items);
    menuValues = getResources().getStringArray(R.array.weibo_list_menu_values);
    noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network);
    loginButton = (ImageButton) findViewById(R.id.login_button);
    writeButton = (ImageButton) findViewById(R.id.write_button);
    writeButton.setOnClickListener(new WriteOpenListener(this));
    mainLayout = (RelativeLayout) findViewById(R.id.weibo_main_layout);
    listView = (PullToRefreshListView) findViewById(R.id.status_list);
    loadingView = findViewById(R.id.weibo_loading);
    listView.setOnRefreshListener(new StatusLoadListener(this));
    adapter = new StatusAdapter(WeiboActivity.this);
    listView.setAdapter(adapter);
    listView.setOnItemLongClickListener(itemLongClickListener);
    listView.setOnItemClickListener(itemClickListener);
  }

  public void refresh() {
    if (NetworkUtil.isSessionValid(WeiboActivity.this)) {
      new LoadStatusesTask(WeiboActivity.this).execute();
    } else {
      WeiboNavigator.startLogin(WeiboActivity.this);
    }
  }

  /** The feed menu: an item loads the timeline of its feature (menuValues). */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Each item's id and order are its array index, so onOptionsItemSelected can use the id
    // directly as featureIndex; for example the third label gets id 2, selecting menuValues[2].
    for (int i = 0; i < menuItems.length; i++) {
      menu.add(0, i, i, menuItems[i]);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    featureIndex = item.getItemId();
    refresh();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weibo_main);
    initViews();
    refresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (NetworkUtil.isSessionValid(WeiboActivity.this)) {
      if (statuses == null) {
        new LoadStatusesTask(WeiboActivity.this).execute();
      }
      noNetworkLayout.setVisibility(View.GONE);
      mainLayout.setVisibility(View.VISIBLE);
      listView.setVisibility(View.VISIBLE);
    } else {
      mainLayout.setVisibility(View.GONE);
      noNetworkLayout.setVisibility(View.VISIBLE);
      // The login button's listener is attached only when the panel is shown, and a new one is
      // attached on each such resume.
      loginButton.setOnClickListener(new LoginClickListener(WeiboActivity.this));
      listView.setVisibility(View.GONE);
    }
  }
}
