/*
 * Hosts the app's bottom tab bar and shows the chosen child activity's view inside a content
 * frame. onCreate wires the buttons and sets up the map location manager. It then registers the
 * notification broadcast receiver and starts the notification check service when a user id is
 * stored. Finally it either opens the user tab, if a head image path is stored, or runs an update
 * check. Static fields hold the badge, the bottom bar and the running instance, so other screens
 * can call updateBadge, showBottomBar and hideBottomBar, but only after initViews has run.
 * Location updates follow onResume and onPause, and onDestroy stops the service and unregisters
 * the receiver.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.update.UpdateChecker;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;
import com.mirito.szrb.ui.weibo.WeiboActivity;

/**
 * 应用程序的主Activity,管理标签页的切换和各个子Activity的生存周期
 */
public class MainActivity extends TabGroupActivity {

    //获取活动活着的实例
    private static MainActivity instance = null;

    /**
     * Returns the activity assigned at the very end of onCreate, so this is null until the first
     * onCreate finishes.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    final String tag = getClass().getSimpleName();

    //tab页面的各个按钮
    private ImageButton newsButton;
    private ImageButton searchButton;
    private ImageButton publishButton;
    private ImageButton userButton;
    private ImageButton activitiesButton;
    private ImageButton weiboButton;

    //显示下部导航条动画
    private static Animation slideInAnim;
    private static Animation slideOutAnim;
    /**
     * Static so updateBadge can reach it from any screen; it is assigned in initViews, which must
     * have run before any badge update.
     */
    static TextView badgeView; // tips on the user button
    private static LinearLayout bottomBar;

    private FrameLayout contentFrame;
    //地图相关
    private BMapManager mapManager;
    private MKLocationManager locationManager;

    /**
     * Badge rule: 0 hides the badge; any other count below 50, including a negative one, is shown
     * as text on the small badge shape; 50 or more shows the large background with no text. For
     * example, 7 shows "7" and 120 shows a blank large badge.
     */
    public static final void updateBadge(int count) {
        if (count != 0) {
            if (count < 50) {
                badgeView.setText(String.valueOf(count));
                badgeView.setBackgroundResource(R.drawable.shape_badge);
            } else {
                badgeView.setText("");
                badgeView.setBackgroundResource(R.drawable.tips_on_large);
            }
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public static final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public static final void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    //菜单的点击事件
    View.OnClickListener tabClickListener = new NavClickListener(this);
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    //根据id给各个按钮绑定点击事件，并且切换到默认的tab
    private void initViews() {
        // bottomBar is static and assigned here, which is what lets PageLayoutActivity call
        // showBottomBar and hideBottomBar.
        bottomBar = (LinearLayout) findViewById(R.id.bottombar);
        contentFrame = (FrameLayout) findViewById(R.id.layout_tab_title_content);
        newsButton = (ImageButton) findViewById(R.id.btn_tabs1);
        searchButton = (ImageButton) findViewById(R.id.btn_tabs3);
        publishButton = (ImageButton) findViewById(R.id.btn_tabs4);
        userButton = (ImageButton) findViewById(R.id.btn_tabs5);
        activitiesButton = (ImageButton) findViewById(R.id.btn_tabs2);
        weiboButton = (ImageButton) findViewById(R.id.btn_tabs6);
        badgeView = (TextView) findViewById(R.id.btn_users_tip);

        // The slide animations go into static fields and the fades into instance fields; none of
        // them is started in this file.
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

        //绑定点击响应
        newsButton.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        publishButton.setOnClickListener(tabClickListener);
        userButton.setOnClickListener(tabClickListener);
        activitiesButton.setOnClickListener(tabClickListener);
        weiboButton.setOnClickListener(tabClickListener);

        //必须调用switchTab启动其中一个子Activity
        switchTab("search");
        overridePendingTransition(R.anim.fade_in, 0);
    }

    //每点击到一个子页面时先恢复所有按钮的默认图标
    private void resetTabIcons() {
        newsButton.setImageResource(R.drawable.icon_paper_tab);
        newsButton.setBackgroundResource(R.drawable.btn_footicon_bg);

        searchButton.setImageResource(R.drawable.icon_theme_tab);
        searchButton.setBackgroundResource(R.drawable.btn_footicon_bg);

        userButton.setImageResource(R.drawable.icon_profile_tab);
        userButton.setBackgroundResource(R.drawable.btn_footicon_bg);

        activitiesButton.setImageResource(R.drawable.icon_activities_tab);
        activitiesButton.setBackgroundResource(R.drawable.btn_footicon_bg);

        weiboButton.setImageResource(R.drawable.icon_weibo);
        weiboButton.setBackgroundResource(R.drawable.btn_footicon_bg);
    }

    //判断是否登录
    private boolean isLoggedIn() {
        // Logged in means a non-empty "user_id" preference, the same key that gates
        // startCheckService and MoreActivity's logout row.
        return StringUtils.isNotEmpty(PrefsHelper.getString(this, "user_id"));
    }

    private void initMap() {
        // The location manager can only be taken from the map manager after init; onPause and
        // onResume null-check both fields before using them.
        mapManager = new BMapManager(getApplication());
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        locationManager = mapManager.getLocationManager();
        locationManager.enableProvider(1);
    }

    /**
     * Location callbacks go to MapLocationListener, which is registered in onResume and removed in
     * onPause, so updates arrive only while this screen is in the foreground.
     */
    LocationListener locationListener = new MapLocationListener(this);

    /**
     * Receives broadcasts with the action "com.mirito.szrb.noti"; it is registered in onCreate and
     * unregistered in onDestroy, and that pairing matters because unregistering a receiver that
     * was never registered throws.
     */
    BroadcastReceiver notiReceiver = new MessageCountReceiver(this);

    //注册广播接收器
    private void registerNotiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirito.szrb.noti");
        registerReceiver(notiReceiver, filter);
    }

    //解绑广播接收器
    private void unregisterNotiReceiver() {
        unregisterReceiver(notiReceiver);
    }

    //启动消息推送
    private void startCheckService() {
        // Does nothing without a stored user id; otherwise it passes the id as "notiUserId". It is
        // called again after a successful login, and starting a service that is already running
        // delivers a new start command rather than a second instance.
        String userId = PrefsHelper.getString(this, "user_id");
        if (StringUtils.isNotEmpty(userId)) {
            Intent intent = new Intent(this, CheckNotificationService.class);
            intent.putExtra("notiUserId", userId);
            startService(intent);
        }
    }

    //停止消息推送
    private void stopCheckService() {
        // Stops the service whether or not it was started.
        Intent intent = new Intent(this, CheckNotificationService.class);
        stopService(intent);
    }

    /**
     * The tag is matched case-insensitively. Each tab branch resets the icons, marks its own
     * button pressed, clears the frame and adds the view returned by startTab for that tab's
     * activity. "edit" starts PublishActivity as a normal activity and leaves the current tab as
     * it is. "user" without a login opens LoginActivity with request code 0, which
     * onActivityResult handles. An unknown tag does nothing, and a null tag throws
     * NullPointerException.
     */
    public void switchTab(String tag) {
        if (tag.equalsIgnoreCase("news")) {
            resetTabIcons();
            newsButton.setImageResource(R.drawable.icon_paper_tab_pressed);
            newsButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            Intent intent = new Intent(this, PageLayoutActivity.class);
            // Clearing the frame before addView keeps exactly one tab's view in it.
            contentFrame.removeAllViews();
            contentFrame.addView(startTab(tag, intent));
        } else if (tag.equalsIgnoreCase("search")) {
            resetTabIcons();
            searchButton.setImageResource(R.drawable.icon_theme_tab_pressed);
            searchButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            Intent intent = new Intent(this, HomeActivity2.class);
            contentFrame.removeAllViews();
            contentFrame.addView(startTab(tag, intent));
        } else if (tag.equalsIgnoreCase("edit")) {
            Intent intent = new Intent(this, PublishActivity.class);
            startActivity(intent);
        } else if (tag.equalsIgnoreCase("user")) {
            if (isLoggedIn()) {
                resetTabIcons();
                userButton.setImageResource(R.drawable.icon_profile_tab_pressed);
                userButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                contentFrame.removeAllViews();
                contentFrame.addView(startTab(tag, intent));
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 0);
            }
        } else if (tag.equalsIgnoreCase("activities")) {
            resetTabIcons();
            activitiesButton.setImageResource(R.drawable.icon_activities_tab_pressed);
            activitiesButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            Intent intent = new Intent(this, CityActivity.class);
            contentFrame.removeAllViews();
            contentFrame.addView(startTab(tag, intent));
        } else if (tag.equalsIgnoreCase("weibo")) {
            resetTabIcons();
            weiboButton.setImageResource(R.drawable.icon_weibo_pressed);
            weiboButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            Intent intent = new Intent(this, WeiboActivity.class);
            contentFrame.removeAllViews();
            contentFrame.addView(startTab(tag, intent));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is consumed: it shows the exit confirmation and returns
        // true so the key goes no further. The back key's press, and every other key, still reach
        // super.
        boolean withBack = true;
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确定退出?")
                    .setPositiveButton("退出", new LogoutClickListener(this))
                    .setNegativeButton("取消", new LogoutCancelListener(this)).show();
        } else {
            withBack = super.dispatchKeyEvent(event);
        }
        return withBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(tag, "MainActivity onActivityResult");
        // Request code 0 is the login started by switchTab("user"). On success this repeats that
        // method's logged-in branch, sets "login_back", and starts the notification check now that
        // a user id exists.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            resetTabIcons();
            userButton.setImageResource(R.drawable.icon_profile_tab_pressed);
            userButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            PrefsHelper.putBoolean(this, "login_back", true);
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            contentFrame.removeAllViews();
            contentFrame.addView(startTab("user", intent));
            // check notification in login
            startCheckService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initMap();
        registerNotiReceiver();
        // Safe to call unconditionally, because startCheckService returns without action when no
        // user id is stored.
        startCheckService();
        //人像图标不为空，跳转到个人信息，否则检查更新
        if (StringUtils.isNotEmpty(PrefsHelper.getString(this, "head_img_path"))) {
            resetTabIcons();
            userButton.setImageResource(R.drawable.icon_profile_tab_pressed);
            userButton.setBackgroundResource(R.drawable.btn_footicon_bg_pressed);
            PrefsHelper.putBoolean(this, "login_back", true);
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            contentFrame.removeAllViews();
            contentFrame.addView(startTab("user", intent));

        } else {
            UpdateChecker update = new UpdateChecker(this, false);
            String url = SocialService.getNewestVersionFileUrl();
            update.checkUpdate(url);
        }
        //程序单例赋值
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the main screen ends the notification check service and stops listening for its
        // broadcasts.
        stopCheckService();
        unregisterNotiReceiver();
    }

    @Override
    protected void onPause() {
        // The map is stopped and the listener removed before super.onPause, and onResume does the
        // reverse: it requests updates, then starts the map.
        if (mapManager != null) {
            mapManager.stop();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (locationManager != null) {
            locationManager.requestLocationUpdates(locationListener);
        }
        if (mapManager != null) {
            mapManager.start();
        }
        super.onResume();
    }
}
